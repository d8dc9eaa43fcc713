package com.dorvezo.user.chat;

import android.content.Context;
import android.os.Handler;

import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.chat.ChatImageEntity;
import com.dorvezo.chatsync.ImageChatSender;

/**
 * Sends an image message: on a worker thread the thumbnail and the image are put on OSS (each
 * once; the sent flags are stored), then the message itself is sent on the handler's thread with
 * the image JSON as content. A failed upload fails the message.
 */
public final class SpecialChatUploader extends ChatUploader {

    public SpecialChatUploader(Context context, ChatEntity entity, Handler handler) {
        super(context, entity, handler);
    }

    @Override
    public final void upload() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean uploaded = uploadImages();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uploaded) {
                            send();
                        } else {
                            fail(0, null);
                        }
                    }
                });
            }
        }).start();
    }

    private boolean uploadImages() {
        ChatImageEntity image = entity.chat_image;
        // Also fills in the default bucket and host; fails when a key is missing.
        if (!entity.createContentFromSendImage(image == null ? null : image.key_image,
                image == null ? null : image.key_thumb_image)) {
            return false;
        }
        ImageChatSender sender = ImageChatSender.saveEntity();
        long serverTime = ImageChatSender.getServerTime();
        if (!image.is_send_thumb_image) {
            image.is_send_thumb_image = sender.checkObject(image.oss_host, image.oss_bucket,
                    image.key_thumb_image, image.local_path_thumb_image, serverTime) != null;
        }
        if (!image.is_send_image) {
            image.is_send_image = sender.checkObject(image.oss_host, image.oss_bucket,
                    image.key_image, image.local_path_image, serverTime) != null;
        }
        ChatMessageDao.upsertByLocalMsgId(context, entity);
        return image.is_send_thumb_image && image.is_send_image;
    }
}
