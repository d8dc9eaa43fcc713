/*
 * Looks up the label container and label text view inside the chat view once, keeping them in
 * package-visible fields; it binds no data itself.
 */
package com.dorvezo.biaobai.view.chat;

import android.view.View;
import android.widget.TextView;

import com.dorvezo.biaobai.R;

public final class ChatInfoLabelHolder {
	private ChatInfoBaseView chatInfoView = null;
	View labelContainer = null;
	TextView labelText = null;
	
	public ChatInfoLabelHolder(ChatInfoBaseView view) {
		chatInfoView = view;
		labelContainer = chatInfoView.findViewById(R.id.chat_label_container);
		labelText = (TextView) chatInfoView.findViewById(R.id.chat_label);
	}
}
