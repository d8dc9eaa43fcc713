/*
 * Fills the bubble of a chat_type 3 message, which carries a zhenxinhua_info record. The
 * constructor finds the container and three text views in the chat view. bindSpecial hides the
 * container for other types. For type 3 it paints the bubble white, shows the record's title, and
 * marks the action as agreed in green or disagreed in gray.
 */
package com.dorvezo.biaobai.view.chat;

import android.view.View;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;

public final class ChatInfoSpecialHolder {
	private ChatInfoBaseView		chatInfoView = null;
	private View					container = null;
	private TextView				titleText = null;
	private TextView				actionText = null;
	private TextView				statusText = null;

	protected ChatEntity			chatEntity = null;
	protected FriendEntity			friendEntity = null;

	
	public ChatInfoSpecialHolder(ChatInfoBaseView view) {
		chatInfoView = view;
		container = chatInfoView.findViewById(R.id.chat_special_container);
		titleText = (TextView) chatInfoView.findViewById(R.id.chat_special_text_title);
		statusText = (TextView) chatInfoView.findViewById(R.id.chat_special_text_status);
		actionText = (TextView) chatInfoView.findViewById(R.id.chat_special_text_action);
	}

	public final boolean bindSpecial(FriendEntity friendEntity, ChatEntity chatEntity) {
		boolean result = false;
		// Returns true for a type-3 message whenever these checks pass, even when zhenxinhua_info
		// is null; in that case the title is cleared and the action and status views keep whatever
		// a previous bind left.
		if (container != null && friendEntity != null && chatEntity != null && chatInfoView != null) {
			if (chatEntity.chat_type != 3) {
				container.setVisibility(View.GONE);
			} else {
				chatInfoView.setBubbleBackgrounColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.pure_white));
				this.friendEntity = friendEntity;
				this.chatEntity = chatEntity;
				
				String title = null;
				container.setVisibility(View.VISIBLE);
				
				if (this.chatEntity.zhenxinhua_info != null) {
					title = this.chatEntity.zhenxinhua_info.title;
				}
				
				if (null != titleText) {
					titleText.setText(title);
				}
				
				int acceptColor = BiaoBaiApplication.getContext().getResources().getColor(R.color.accept_green);
				int refuseColor = BiaoBaiApplication.getContext().getResources().getColor(R.color.text_color_gray);
				if (this.chatEntity.zhenxinhua_info != null) {
				if (this.chatEntity.my_uid.equalsIgnoreCase(this.chatEntity.chat_receiver_uid)) {
					if (!this.chatEntity.zhenxinhua_info.fuid.equalsIgnoreCase(this.chatEntity.chat_receiver_uid)) {
						actionText.setText(R.string.agree_title_status_agreed);
						// Only the status view's color changes here; its text is not set in this
						// method.
						statusText.setTextColor(acceptColor);
						actionText.setTextColor(acceptColor);
					} else {
						actionText.setText(R.string.agree_title_status_disagreed);
						statusText.setTextColor(refuseColor);
						actionText.setTextColor(refuseColor);
					}
				} else {
					if (this.chatEntity.zhenxinhua_info.fuid.equalsIgnoreCase(this.chatEntity.my_uid)) {
						actionText.setText(R.string.agree_title_status_agreed);
						statusText.setTextColor(acceptColor);
						actionText.setTextColor(acceptColor);
					} else {
						actionText.setText(R.string.agree_title_status_disagreed);
						statusText.setTextColor(refuseColor);
						actionText.setTextColor(refuseColor);
					}
				}
				}
				
				result = true;
			}
		}

		return result;
	}
	
}
