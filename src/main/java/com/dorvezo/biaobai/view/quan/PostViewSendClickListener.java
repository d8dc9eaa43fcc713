package com.dorvezo.biaobai.view.quan;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.quan.QuanStreamImageEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;
import com.c.download.Downloader;
import com.c.util.DeviceHelper;

/**
 * Builds a post from the text, topic and image and hands it to owner.handler; an empty or tag-only
 * post without an image is refused with a shake.
 */
final class PostViewSendClickListener implements View.OnClickListener {
PostViewSendClickListener(CreateNewPostView owner) {
    this.owner = owner;
}

// 点击发送按钮
@Override
public final void onClick(View v) {
    // 判断控件是否存在
    if (owner.handler != null && owner.contentEdit != null && owner.contentEdit != null) {
        // 获取编辑框中的内容
        String info = owner.getPostInfo();
        // 去除内容的前后空格
        if (!TextUtils.isEmpty(info)) {
            // After trimming, text made only of spaces counts as empty.
            info = info.trim();
        }
        // 判断编辑框中有无文字并且有无选择图片
        if (TextUtils.isEmpty(info) && owner.selectedImage == null) {
            //将编辑框中的内容设置为空，然后震动
            owner.contentEdit.setText("");
            // With no text and no image, the field is cleared and shaken and nothing is sent.
            DeviceHelper.shakeViewWithMessage(owner.contentEdit, null);
        } else {
            // 创建一个待发送的Item实体类对象
            QuanStreamPostEntity post = new QuanStreamPostEntity();
            post.post_type = 1;
            //编辑框中的内容传给实体类的postinfo
            post.post_info = info;
            //设置主题的字段
            // 判断此时的主题标题不能为空并且是存在的
            if (owner.topic != null && !TextUtils.isEmpty(owner.topic.topic_title)) {
                // 内容是否以话题标签开头
                boolean isPureTopic = false;
                //判断编辑框里面的内容不为空
                if (!TextUtils.isEmpty(post.post_info)) {
                	//话题标签
                    String temp1 = "#" + owner.topic.topic_title + "# ";
                    // For title "abc", temp1 is "#abc# " as inserted by show(), and temp2 is
                    // "#abc#". The test below holds when the trimmed text equals temp1 trimmed,
                    // that is "#abc#". Without an image that post is refused.
                    String temp2 = "#" + owner.topic.topic_title + "#";
                    //判断编辑框中的内容是否只有话题标签
                    if (temp1.trim().equals(post.post_info)) {
                    	//判断界面中有无图片
                        if (owner.selectedImage == null) {
                        	//震动提示
                            DeviceHelper.shakeViewWithResId(owner.contentEdit, R.string.post_create_view_error);
                            // 直接返回
                            return;
                        } else {
                            // 如果只有话题标签但是没有输入文本，则设置为话题标签
                            post.post_info = temp2;
                        }
                    }
                    //判断内容是否以话题标签开头
                    if (post.post_info.indexOf(temp2) == 0) {
                        // A leading tag is cut off, so "#abc# hi" becomes " hi", which is trimmed
                        // to "hi" further down.
                        try {
                            //去掉开头的话题标签
                            post.post_info = post.post_info.substring(temp2.length(), post.post_info.length());
                            // Only text that starts with the tag gets topic_id and topic_title. A
                            // tag placed later in the text leaves the post without a topic.
                            isPureTopic = true;
                        } catch (Exception e) {
                            post.post_info = info;
                            isPureTopic = true;
                        }
                    }
                }

                // 内容以话题标签开头时，帖子归属于该话题
                if (isPureTopic) {
                    // 设定主题帖子id = 所创建的主题id
                    post.topic_id = owner.topic.topic_id;
                    // 帖子的标题 = 创建的主题的标题
                    post.topic_title = owner.topic.topic_title;
                }
            }

            //判断有无选择图片 不为空
            if (owner.selectedImage != null) {
                // The dimensions are the source image size, not the thumbnail size.
                post.image = new QuanStreamImageEntity();
                post.image.image_bucket = "sampleapp-circle";
                post.image.image_key = owner.selectedImage.key;
                post.image.image_height = owner.selectedImage.srcHeight;
                post.image.image_width = owner.selectedImage.srcWidth;
                //如果没有文字内容，则使用默认文字
                if (TextUtils.isEmpty(post.post_info)) {
                    // A picture post with no text gets the default string. A tag-only post such as
                    // "#abc#" ends here as "" after the tag is stripped.
                    post.post_info = BiaoBaiApplication.getContext().getString(R.string.post_create_view_picpost);
                }
            }

            //去除post info内容的前后空白位
            if (!TextUtils.isEmpty(post.post_info)) {
                // This trim removes the space left after the tag was stripped.
                post.post_info = post.post_info.trim();
            }

            // When Downloader.isNetworkAvailable() is false, nothing is sent, no feedback is shown and
            // the view stays open. The post travels in msg.obj.
            if (Downloader.isNetworkAvailable()) {
                // 创建发送给主界面的消息
                Message msg = new Message();
                //消息类型
                msg.what = 301;
                // 消息携带待发送的帖子
                msg.obj = post;
                // 发送消息
                owner.handler.sendMessage(msg);

            }
        }
    }
}

final CreateNewPostView owner;
}
