/*
 * Checks the submitted text of a TextInputDialog, then either sends it and closes the dialog or
 * keeps the dialog open.
 */
package com.dorvezo.biaobai.dialog;

import android.os.Message;
import android.text.TextUtils;

import com.animation.effect.ChatAnimType;
import com.animation.effect.AnimLoader;
import com.animation.effect.AnimRequest;

final class ValidateInputRunnable implements Runnable {
	
	final TextInputDialog owner;
	
	ValidateInputRunnable(TextInputDialog owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		if (this.owner.resultHandler != null && this.owner.inputView != null) {
			String text = this.owner.inputView.getEditText().trim();
			
			// Whitespace-only input trims to empty, so the field shakes, is cleared, and the
			// dialog stays open.
			if (TextUtils.isEmpty(text)) {
				// 显示抖动效果
				try {
					AnimRequest shake = AnimLoader.create(ChatAnimType.Shake);
					shake.duration = 700L;
					shake.play(this.owner.inputView);
				} catch (Exception e) {
					// Ignore exception
				}
				
				this.owner.inputView.setEditText("");
				
				return;
			}
			
			// 前置条件不满足时不做处理
			if (!com.c.download.Downloader.ensureNetwork()) {
				// A failed network check also returns before dismiss, leaving the text in place
				// for another try.
				return;
			}

			Message resultMessage = new Message();
			resultMessage.what = 382;
			resultMessage.obj = text;
			// Message 382 carries the trimmed text; for example, "  abc " arrives as "abc".
			this.owner.resultHandler.sendMessage(resultMessage);
		}
		
		// Reached after sending, or directly when the handler or input view is null.
		this.owner.hideInputAndDismiss();
	}
}
