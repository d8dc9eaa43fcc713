/*
 * Caches one blacklist row's avatar, name and unblock button plus the friend the row shows now.
 * The constructor attaches one UnblockClickListener bound to this holder, so a click uses whatever
 * friend getView assigned last, not the friend at creation. The row layout must contain the
 * unblock button's id.
 */
package com.dorvezo.biaobai.activity.setting.blacklist;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.entity.friend.FriendEntity;

public final class BlackListViewHolder {
    final BlackListAdapter adapter;
    public ImageView avatarView = null;
    public TextView nameView = null;
    public Button unblockButton = null;
    public FriendEntity friend = null;

    public BlackListViewHolder(BlackListAdapter paramAdapter, View convertView) {
        super();
        adapter = paramAdapter;
        avatarView = (ImageView) convertView.findViewById(R.id.session_avatar);
        nameView = (TextView) convertView.findViewById(R.id.blacklist_name_view);
        unblockButton = (Button) convertView.findViewById(R.id.blacklist_unblock_button);
        unblockButton.setOnClickListener(new UnblockClickListener(this, paramAdapter));
    }
}
