// Stand-in for the push SDK's XGPushTextMessage (com.tencent.android.tpush): a pushed text message.
package com.tencent.android.tpush;

public class XGPushTextMessage {
	private final String title;
	private final String content;

	XGPushTextMessage(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
