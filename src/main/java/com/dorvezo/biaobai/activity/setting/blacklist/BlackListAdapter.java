/*
 * Feeds the blacklist ListView from the FriendEntity list handed in through setFriends. Rows reuse
 * convertView and keep a BlackListViewHolder in the view tag. Each bind points the holder at the
 * current friend so its unblock button acts on that row. The constructor's handler is where
 * UnblockClickListener posts unblock requests.
 */
package com.dorvezo.biaobai.activity.setting.blacklist;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.dorvezo.biaobai.activity.setting.setarea.AreaManager;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.c.util.ListUtils;
import com.image.options.DisplayOptions;
import com.image.loader.ImageLoader;

import java.util.List;

public final class BlackListAdapter extends BaseAdapter {
    private List<FriendEntity> friends = null;
    private DisplayOptions avatarOptions = ImageLoader.createOptions(
            R.drawable.default_image, R.drawable.default_image, R.drawable.default_image);
    private Context context = BiaoBaiApplication.getContext();
    /**
     * Handler of SettingBlackListActivity, package-private so UnblockClickListener can post
     * message 1 through it.
     */
    Handler handler = null;

    public BlackListAdapter(Handler paramHandler) {
        super();
        handler = paramHandler;

        // Building the adapter also clears the AreaManager singleton's selection.
        AreaManager.getInstance().clearSelection();
    }

    @Override
    public final int getCount() {
        // A null or empty list counts as zero rows.
        return (ListUtils.isEmpty(friends)) ? 0 : friends.size();
    }

    @Override
    public final Object getItem(int position) {
        // Out-of-range positions, or a null or empty list, return null instead of throwing.
        return ((!ListUtils.isEmpty(friends)) && position >= 0 && position < friends
                .size()) ? friends.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View result = (convertView == null) ? (LayoutInflater.from(context)
                .inflate(R.layout.activity_setting_black_list_item, parent, false))
                : convertView;
        if (result != null) {
            // A view whose tag holds no holder gets a new one; otherwise the holder already in the
            // tag is reused.
            BlackListViewHolder holder = (BlackListViewHolder) result.getTag();
            if (holder == null || !(holder instanceof BlackListViewHolder)) {
                holder = new BlackListViewHolder(this, result);
                result.setTag(holder);
            }
            FriendEntity currentFriend = (FriendEntity) getItem(position);

            if (currentFriend != null && !ListUtils.isEmpty(holder.adapter.friends)) {
                // Reassigned on every bind because recycled rows move between positions, and the
                // click listener reads this field at click time.
                holder.friend = currentFriend;
                // The friend's byname wins; a null or empty byname falls back to service_set_name.
                if (TextUtils.isEmpty(holder.friend.friend_byname)) {
                    holder.nameView.setText(holder.friend.service_set_name);
                } else {
                    holder.nameView.setText(holder.friend.friend_byname);
                }

                SessionViewHolder.loadAvatar(holder.avatarView,
                        holder.friend.service_set_avatar, holder.adapter.avatarOptions);
            }
        }
        return result;
    }

    /**
     * An empty list clears the rows (after the last unblock).
     */
    public final void setFriends(List<FriendEntity> paramFriends) {
        friends = paramFriends;
        notifyDataSetChanged();
    }
}
