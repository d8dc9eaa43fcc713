/*
 * Holds one url-to-bitmap pair for ChatNotification's in-memory avatar cache; both fields start
 * null and are filled in by the creator.
 */
package com.dorvezo.notificationbar.chat;

import android.graphics.Bitmap;

final class CachedBitmap {
    final ChatNotification owner;
    public String key = null;
    public Bitmap bitmap = null;

    private CachedBitmap(ChatNotification chatNotification) {
        owner = chatNotification;
        this.key = null;
        this.bitmap = null;
    }

    CachedBitmap(ChatNotification chatNotification, byte unused) {
        this(chatNotification);
    }
}
