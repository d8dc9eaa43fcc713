/*
 * Click listener that hides the owner's image preview and clears selectedImage, so a later send
 * goes out without an image; it does nothing if the container is null.
 */
package com.dorvezo.biaobai.view.quan;

import android.view.View;

final class PostViewRemoveImageClickListener implements View.OnClickListener {
PostViewRemoveImageClickListener(CreateNewPostView owner) {
    this.owner = owner;
}

// 监听移除图片预览
@Override
public final void onClick(View v) {
	// 判断图片预览控件是否存在
    if (owner.imageContainer != null) {
    	// 隐藏图片预览控件
        owner.imageContainer.setVisibility(View.GONE);
        // 将此时的选择图片清空
        owner.selectedImage = null;
    }
}

final CreateNewPostView owner;
}
