package com.dorvezo.biaobai.activity.maintab.friend;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.maintab.MainTabItem;
import com.dorvezo.biaobai.activity.maintab.session.SessionViewHolder;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.c.util.DeviceHelper;
import com.c.util.ListUtils;
import com.image.loader.ImageLoader;
import com.image.options.DisplayOptions;

import java.util.List;

/**
 * Rows of the friend tab. Every row has a FriendHeaderHolder whose switch, action and contact
 * parts are all built; binding shows the one part the item's type needs and clears the item of
 * the others, so the row's click listener acts only on that part.
 */
public final class MessageListAdapter extends BaseAdapter
{
    View emptyView = null;
    DisplayOptions avatarOptions = ImageLoader.createOptions(R.drawable.default_image, R.drawable.default_image, R.drawable.default_image);
    Handler handler = null;
    Activity activity = null;
    private List<MainTabItem> items = null;

    public MessageListAdapter(final Activity inActivity, final Handler inHandler)
    {
        activity = inActivity;
        handler = inHandler;
    }

    @Override
    public final int getCount()
    {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public final Object getItem(final int position)
    {
        return (!ListUtils.isEmpty(items) && position >= 0 && position < items.size()) ? items.get(position) : null;
    }

    @Override
    public final long getItemId(final int position)
    {
        return position;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View result = (convertView == null) ? LayoutInflater.from(activity).inflate(
                R.layout.activity_main_tab_friend_list_item, parent, false) : convertView;
        FriendHeaderHolder holder = (FriendHeaderHolder)result.getTag();
        if (holder == null)
        {
            holder = new FriendHeaderHolder(this, result);
            result.setTag(holder);
        }

        MainTabItem item = (MainTabItem)getItem(position);
        int type = (item == null) ? 0 : item.type;

        bindSwitch(holder.switchViews, (type == 1 || type == 7) ? item : null);
        holder.contactActions.bind((type == 2 || type == 3 || type == 6 || type == 9) ? item : null);
        bindContact(holder.contactViews, (type == 4 || type == 5) ? item : null);

        // An open group with nothing under it shows the empty hint below its switch.
        MainTabItem next = (MainTabItem)getItem(position + 1);
        boolean emptyGroup = (type == 1 || type == 7) && item.visible
                && (next == null || (next.type != 4 && next.type != 5));
        holder.actionViews.emptyView.setVisibility(emptyGroup ? View.VISIBLE : View.GONE);

        return result;
    }

    private void bindSwitch(final SwitchViews inViews, final MainTabItem inItem)
    {
        inViews.friend = inItem;
        if (inItem == null)
        {
            inViews.container.setVisibility(View.GONE);
            return;
        }

        inViews.container.setVisibility(View.VISIBLE);
        inViews.switchLabel.setText((inItem.type == 1) ? R.string.friend_group_friends : R.string.title_contacts);
        // The arrow points down while the group is open.
        inViews.switchIcon.setRotation(inItem.visible ? 90f : 0f);
    }

    private void bindContact(final ContactViews inViews, final MainTabItem inItem)
    {
        inViews.friend = inItem;
        if (inItem == null)
        {
            inViews.container.setVisibility(View.GONE);
            return;
        }

        inViews.container.setVisibility(View.VISIBLE);
        inViews.timeView.setVisibility(View.GONE);
        inViews.badgeView.setVisibility(View.GONE);
        if (inItem.friend != null)
        {
            FriendEntity friend = inItem.friend;
            inViews.nameView.setText(SessionViewHolder.getDisplayName(friend));
            if (friend.isMeCreater())
            {
                inViews.subtitleView.setText(DeviceHelper.formatPhoneNumber(friend.friend_ys_phone));
                inViews.avatarView.setImageResource(R.drawable.phone_friend_avatar_image);
            }
            else
            {
                inViews.subtitleView.setText(R.string.session_friend_phone_default);
                SessionViewHolder.loadAvatar(inViews.avatarView, friend.service_set_avatar, inViews.session);
            }
            inViews.badgeView.setVisibility(friend.unread_counts > 0 ? View.VISIBLE : View.GONE);
        }
        else if (inItem.phone != null)
        {
            inViews.nameView.setText(inItem.phone.friend_phone_book_name);
            inViews.subtitleView.setText(DeviceHelper.formatPhoneNumber(inItem.phone.friend_ys_phone));
            inViews.avatarView.setImageResource(R.drawable.phone_friend_avatar_image);
        }
    }

    /**
     * Replaces the rows. force rebuilds every row view and, when the phone-book group is open,
     * scrolls its switch to the top of the list.
     */
    public final void setItems(final ListView inListView, final List<MainTabItem> inItems, final boolean force)
    {
        items = inItems;
        if (!force)
        {
            notifyDataSetChanged();
            return;
        }

        notifyDataSetInvalidated();
        for (int i = 0; inListView != null && i < getCount(); i++)
        {
            if (items.get(i).type == 7 && items.get(i).visible)
            {
                inListView.setSelection(i);
                break;
            }
        }
    }

    /**
     * Binds the rows again with the items held, e.g. after names or unread counts changed.
     */
    public final void refresh()
    {
        notifyDataSetChanged();
    }
}
