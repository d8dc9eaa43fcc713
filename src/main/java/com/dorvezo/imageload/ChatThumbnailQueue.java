package com.dorvezo.imageload;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.text.TextUtils;

import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.chat.ChatImageEntity;
import com.c.util.BitmapUtils;

import java.io.File;

/**
 * Thumbnails of chat images: fetching a received message's thumbnail from OSS, and writing the
 * thumbnail of a picked picture on a background thread.
 */
public final class ChatThumbnailQueue {

    /**
     * Fetches the message's thumbnail into local_path_thumb_image and marks it as present.
     * Blocking; returns whether the thumbnail is there.
     */
    public static boolean prepareThumbnail(ChatEntity chat) {
        ChatImageEntity image = chat == null ? null : chat.chat_image;
        if (image == null || TextUtils.isEmpty(image.local_path_thumb_image) || TextUtils.isEmpty(image.oss_host)
                || TextUtils.isEmpty(image.oss_bucket) || TextUtils.isEmpty(image.key_thumb_image)) {
            return false;
        }
        if (new File(image.local_path_thumb_image).exists() || ImageLoadQueue.fetch(image.oss_host, image.oss_bucket,
                image.key_thumb_image, image.local_path_thumb_image)) {
            image.is_send_thumb_image = true;
        }
        return image.is_send_thumb_image;
    }

    /**
     * Writes a width x height thumbnail of srcPath to destPath on a background thread.
     */
    public static void createThumbnail(final String srcPath, final String destPath, final int width,
            final int height) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap source = BitmapUtils.decodeBitmap(srcPath);
                if (source == null) {
                    return;
                }
                Bitmap thumb = ThumbnailUtils.extractThumbnail(source, width, height);
                if (thumb != null) {
                    BitmapUtils.saveBitmap(thumb, destPath);
                    thumb.recycle();
                }
                source.recycle();
            }
        }).start();
    }
}
