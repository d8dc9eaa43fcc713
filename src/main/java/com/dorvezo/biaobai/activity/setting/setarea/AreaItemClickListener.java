/*
 * Click handler for one area row. It records the row's area as the selection in AreaManager. If
 * that area has no children, it closes the picker and broadcasts the area-update action that the
 * address screen registers for. Otherwise it shows the children as the next level.
 */
package com.dorvezo.biaobai.activity.setting.setarea;

import android.view.View;

import com.c.util.DeviceHelper;
import com.c.util.ListUtils;

final class AreaItemClickListener implements View.OnClickListener {

    final AreaViewHolder holder;

    final AreaAdapter adapter;

    AreaItemClickListener(AreaViewHolder holder, AreaAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // holder.area is set in getView, so a row with no bound area, or an adapter with no
        // activity, ignores the click.
        if (this.holder.area != null && this.holder.adapter.activity != null) {
            AreaManager.getInstance().selectArea(this.holder.area);
            if (ListUtils.isEmpty(this.holder.area.children)) {
                // 选择完毕
                this.holder.adapter.activity.finish();
                DeviceHelper.sendBroadcastAction("com.dorvezo.biaobai.update_address_area_broadcast");
            } else {
                // 选择更新
                this.holder.adapter.setAreas(this.holder.area.children);
            }
        }
    }

}
