/*
 * List adapter for one level of a region tree. It shows the names from the AreaItem list it was
 * given, and through AreaViewHolder and AreaItemClickListener a click either descends into that
 * item's children or ends the pick. The constructor clears any earlier selection in the
 * AreaManager singleton, so every new adapter starts with nothing chosen. setAreas replaces the
 * whole list and reattaches the adapter, which is how the list moves down one level.
 */
package com.dorvezo.biaobai.activity.setting.setarea;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.c.util.ListUtils;

import java.util.List;

public final class AreaAdapter extends BaseAdapter {

    /**
     * Null until setAreas receives a non-empty list; getCount and getItem treat null and empty the
     * same way.
     */
    private List<AreaItem> areas = null;

    /**
     * The application context is used only to inflate row layouts.
     */
    private Context context = BiaoBaiApplication.getContext();

    Activity activity;

    private ListView listView;

    public AreaAdapter(ListView list, Activity activity) {
        this.listView = list;
        this.activity = activity;
        AreaManager.getInstance().clearSelection();
    }

    @Override
    public final int getCount() {
        return ListUtils.isEmpty(areas) ? 0 : areas.size();
    }

    @Override
    public final Object getItem(int position) {
        if (!ListUtils.isEmpty(areas)) {
            if (position >= 0 && position < areas.size()) {
                return areas.get(position);
            }
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.setting_set_area_item_layout, parent, false);
        }
        if (convertView != null) {
            // A holder is created only when a row view has none yet. A reused row keeps its holder
            // and click listener, and getView only rebinds the area and name.
            AreaViewHolder viewHolder = (AreaViewHolder) convertView.getTag();
            if (viewHolder == null
                    || !(viewHolder instanceof AreaViewHolder)) {
                viewHolder = new AreaViewHolder(this, convertView);
                convertView.setTag(viewHolder);
            }

            final AreaItem area = (AreaItem) this.getItem(position);
            if (viewHolder.contentView != null) {
                if (area != null && !ListUtils.isEmpty(viewHolder.adapter.areas)) {
                    // 装配View
                    viewHolder.area = area;
                    viewHolder.nameText.setText(viewHolder.area.name);
                }
            }
        }
        return convertView;
    }

    public final void setAreas(List<AreaItem> newArea) {
        // A null or empty list is ignored, so the current level is never cleared here. Leaf items
        // are handled instead by the click listener finishing the activity.
        if (!ListUtils.isEmpty(newArea)) {
            this.areas = newArea;
            // Reattaching the adapter makes the ListView rebuild its rows from the new level.
            this.listView.setAdapter(this);
            this.notifyDataSetChanged();
        }
    }
}
