/*
 * Holds the views of one area row and the AreaItem shown in it. The constructor finds the views
 * and attaches one AreaItemClickListener to the content view, so later rebinding only has to
 * change area.
 */
package com.dorvezo.biaobai.activity.setting.setarea;

import android.view.View;
import android.widget.TextView;

import com.dorvezo.biaobai.R;

public final class AreaViewHolder {

    public View contentView = null;

    public View divider = null;

    public TextView nameText = null;

    final AreaAdapter adapter;
    public AreaItem area;

    public AreaViewHolder(AreaAdapter adapter, View item) {
        this.adapter = adapter;
        this.contentView = null;
        this.divider = null;
        this.nameText = null;

        this.contentView = item.findViewById(R.id.content_view);
        this.divider = item.findViewById(R.id.divider);
        // nameText is looked up inside contentView, so the layout must nest area_name within
        // content_view.
        this.nameText = (TextView) contentView.findViewById(R.id.area_name);

        this.contentView.setOnClickListener(new AreaItemClickListener(this, adapter));
    }

}
