package com.dorvezo.biaobai.activity.maintab.session;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.c.util.ListUtils;
import com.image.loader.ImageLoader;
import com.image.options.DisplayOptions;

import java.util.List;

/**
 * Rows of the message tab, one per session, as MainTabSessionManager lists them.
 */
final class SessionListAdapter extends BaseAdapter {

	private final Context context;

	List<FriendEntity> sessions = null;

	private DisplayOptions avatarOptions = ImageLoader.createOptions(R.drawable.default_image, R.drawable.default_image, R.drawable.default_image);

	SessionListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public final int getCount() {
		return ListUtils.isEmpty(sessions) ? 0 : sessions.size();
	}

	@Override
	public final Object getItem(int position) {
		return (!ListUtils.isEmpty(sessions) && position >= 0 && position < sessions.size()) ? sessions.get(position) : null;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View result = (convertView == null) ? LayoutInflater.from(context).inflate(
				R.layout.activity_main_tab_message_list_item, parent, false) : convertView;
		SessionViewHolder holder = (SessionViewHolder) result.getTag();
		if (holder == null) {
			holder = new SessionViewHolder(result);
			result.setTag(holder);
		}
		FriendEntity friend = (FriendEntity) getItem(position);
		if (friend != null) {
			holder.bind(friend, avatarOptions);
		}
		return result;
	}
}
