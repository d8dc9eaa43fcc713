package com.dorvezo.biaobai.activity.maintab.session;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.util.TimeFormatter;
import com.image.loader.ImageLoader;
import com.image.options.DisplayOptions;

/**
 * One row of the message tab. A tap opens the chat of a session, or the first-message screen for
 * a phone friend that has no session yet.
 */
public final class SessionViewHolder implements View.OnClickListener {

	FriendEntity friend = null;

	ImageView avatarView = null;
	TextView unreadView = null;
	TextView nameView = null;
	TextView timeView = null;
	TextView chatView = null;

	SessionViewHolder(View rowView) {
		avatarView = (ImageView) rowView.findViewById(R.id.session_head_image);
		unreadView = (TextView) rowView.findViewById(R.id.session_red_point);
		nameView = (TextView) rowView.findViewById(R.id.session_friend_name);
		timeView = (TextView) rowView.findViewById(R.id.session_chat_time);
		chatView = (TextView) rowView.findViewById(R.id.session_chat_info);
		rowView.setOnClickListener(this);
	}

	final void bind(FriendEntity inFriend, DisplayOptions avatarOptions) {
		friend = inFriend;

		nameView.setText(getDisplayName(friend));
		chatView.setText(friend.last_chat);
		timeView.setText(friend.last_chat_time > 0 ? TimeFormatter.formatDateLabel(friend.last_chat_time) : "");

		if (friend.unread_counts > 0) {
			unreadView.setVisibility(View.VISIBLE);
			unreadView.setText(String.valueOf(friend.unread_counts));
		} else {
			unreadView.setVisibility(View.GONE);
		}

		// The other side of a session I created, and a phone friend, are known by number only.
		if (friend.isPhoneFriend() || friend.isMeCreater()) {
			avatarView.setImageResource(R.drawable.phone_friend_avatar_image);
		} else if (friend.friend_status == 2) {
			avatarView.setImageResource(R.drawable.weixin_friend_avatar_image);
		} else {
			loadAvatar(avatarView, friend.service_set_avatar, avatarOptions);
		}
	}

	@Override
	public final void onClick(View v) {
		if (friend == null) {
			return;
		}
		if (friend.isSessionFriend()) {
			ActivityLauncher.openFriendChat(friend.session_id, false, 0);
		} else if (friend.isPhoneFriend()) {
			ActivityLauncher.openGotoBiaobai(friend.friend_ys_phone, friend.friend_phone_book_name, false);
		}
	}

	/**
	 * The name a session is shown under: for a session I created or a phone friend the name I gave
	 * the number, otherwise my remark for the friend or else the nick the server set.
	 */
	public static String getDisplayName(FriendEntity friend) {
		if (friend == null) {
			return null;
		}
		if (friend.isPhoneFriend() || friend.isMeCreater()) {
			return TextUtils.isEmpty(friend.friend_phone_book_name) ? friend.me_create_session_friend_nick
					: friend.friend_phone_book_name;
		}
		return TextUtils.isEmpty(friend.friend_byname) ? friend.service_set_name : friend.friend_byname;
	}

	/**
	 * An empty url shows the options' empty-address image.
	 */
	public static void loadAvatar(ImageView imageView, String url, DisplayOptions options) {
		if (imageView != null) {
			ImageLoader.displayImage(url, imageView, options);
		}
	}
}
