/*
 * Opens the selected image full screen when the preview is tapped. It wraps the image's rawPath,
 * not the thumbnail shown in the preview, in a single DownloadTask. It stores that one-item list
 * in the ImageList singleton and only then launches the big-image screen, so the list is in place
 * before the screen opens. With no image selected, a tap does nothing.
 */
package com.dorvezo.biaobai.view.quan;

import android.view.View;

import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.DownloadTask;
import com.dorvezo.biaobai.activity.showbigimage.osshttpimg.ImageList;
import com.dorvezo.biaobai.activity.ActivityLauncher;

import java.util.ArrayList;
import java.util.List;

final class PostViewPreviewClickListener implements View.OnClickListener {
PostViewPreviewClickListener(CreateNewPostView owner) {
    this.owner = owner;
}

/**
 * 当点击图片预览图片的时候做出如下的操作：
 * 点击图片全屏显示
 */
@Override
public final void onClick(View v) {
    // 判断此时有图片放在图片预览控件中显示
    if (owner.selectedImage != null) {
    	//建立一个图片任务的list
        List<DownloadTask> images = new ArrayList<DownloadTask>();
        //新建一个图片任务
        DownloadTask downloadTask = new DownloadTask();
        // 指向选中的图片
        downloadTask.localPath = owner.selectedImage.rawPath;
        //将这个图片任务添加到list中
        images.add(downloadTask);
        //为下一个Activity设定数据源
        ImageList.getInstance().setItems(images);
        // 启动大图显示的Activity
        ActivityLauncher.openOssHttpBigImage();
    }
}

final CreateNewPostView owner;
}
