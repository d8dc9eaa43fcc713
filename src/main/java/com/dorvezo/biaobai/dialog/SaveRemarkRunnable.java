/*
 * Decides whether a FriendRemarkDialog's input is sent as a new remark, then closes the dialog.
 */
package com.dorvezo.biaobai.dialog;

import android.os.Message;
import android.text.TextUtils;

final class SaveRemarkRunnable implements Runnable {

	final FriendRemarkDialog owner;

	SaveRemarkRunnable(FriendRemarkDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		// 前置条件不满足时不做处理
		if (!com.c.download.Downloader.ensureNetwork()) {
			// Returning here skips dismiss, so the dialog stays open when the network check fails.
			return;
		}

		if (this.owner.resultHandler != null && this.owner.inputView != null && this.owner.friend != null) {
			String remark = this.owner.inputView.getEditText();
			boolean unchanged = false;
			if (!TextUtils.isEmpty(remark)) {
				// Example: with nickname "Bob", old remark "Al", input "Bob" and
				// loginUserIsXiuXiaoBai false, the remark becomes null and is still sent; an input
				// equal to "Al" sends nothing.
				if (remark.equals(this.owner.remarkData.remark)) {
					// 原内容，不发送
					unchanged = true;
				} else if (remark.equals(this.owner.remarkData.nickname) && !this.owner.friend.loginUserIsXiuXiaoBai()) {
					// 输入内容与昵称一致，且非修小白，则不设置备注
					remark = null;
				}
			}

			if (!unchanged) {
				this.owner.remarkData.remark = remark;

				Message resultMessage = new Message();
				resultMessage.what = 34;
				resultMessage.obj = this.owner.remarkData;
				this.owner.resultHandler.sendMessage(resultMessage);
			}
		}

		// 关闭对话框
		this.owner.dismiss();
	}
}
