/*
 * List adapter for the comment rows of one post. setData replaces the list, appendItems adds a
 * page at the end and prependItem puts one entry first. Each mutator also stores the content
 * entity, because getView binds every row against content.post, and each one notifies the view and
 * returns the live list. Rows are CommentListHodlerView instances, reused when the recycled view
 * has that type.
 */
package com.dorvezo.biaobai.activity.quan.comment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.entity.quan.QuanStreamContentEntity;
import com.dorvezo.biaobai.entity.quan.QuanStreamTypeEntity;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public final class CommentListAdapter extends BaseAdapter {
    private QuanStreamContentEntity content;

    private List<QuanStreamTypeEntity> items;

    private Activity activity;

    /**
     * Read from LoginManager once in the constructor and passed to every row bind; later login
     * changes do not update it.
     */
    private String userId;

    public CommentListAdapter(Activity a) {
        content = null;
        items = null;
        activity = null;
        userId = null;
        activity = a;
        userId = LoginManager.getUid();
    }

    @Override
    public final int getCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Empty lists and out-of-range positions return null instead of throwing: with 3 items,
        // position 3 and position -1 both give null.
        return (ListUtils.isEmpty(items)) || (position < 0) || (position >= items.size()) ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View result = convertView;
        // A recycled view of any other type is replaced, because the cast below needs a
        // CommentListHodlerView.
        if (convertView == null || !(convertView instanceof CommentListHodlerView)) {
            result = new CommentListHodlerView(activity);
        }
        // If no content has been set yet, content.post throws, and the catch returns the row
        // without binding it.
        try {
            CommentListHodlerView holder = (CommentListHodlerView) result;
            Object item = getItem(position);
            holder.bind(content.post, (QuanStreamTypeEntity) item, userId);
        } catch (Exception e) {
        }
        return result;
    }

    public final List<QuanStreamTypeEntity> setData(QuanStreamContentEntity data) {
        content = data;
        // The adapter keeps data.list itself, so later appends and prepends also change that
        // entity's list.
        items = data.list;
        notifyDataSetChanged();
        return items;
    }

    public final List<QuanStreamTypeEntity> appendItems(QuanStreamContentEntity data, List<QuanStreamTypeEntity> additions) {
        // A null or empty page leaves content and the list unchanged and skips the notify.
        if (!ListUtils.isEmpty(additions)) {
            content = data;
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(additions);
            notifyDataSetChanged();
        }
        return items;
    }

    public final List<QuanStreamTypeEntity> prependItem(QuanStreamContentEntity data, QuanStreamTypeEntity item) {
        // Both the item and the content must be non-null; otherwise nothing changes and the
        // current list is returned.
        if (item != null) {
            if (data != null) {
                if (items == null) {
                    items = new ArrayList<>();
                }
                content = data;
                items.add(0, item);
                notifyDataSetChanged();
            }
        }
        return items;
    }
}
