/*
 * Click listener on a row's click area. It reads the row's menuId and clickCallback at click time,
 * so later setter calls take effect. With no callback the click is ignored, and the remaining
 * arguments are always null, 0 and 0.
 */
package com.dorvezo.biaobai.meun;

import android.view.View;

final class MenuItemClickListener implements View.OnClickListener
{
    final CustomMenuItemView menuItem;

    MenuItemClickListener(CustomMenuItemView customMenuItemView)
    {
        this.menuItem = customMenuItemView;
    }

    @Override
    public final void onClick(View v)
    {
        if (menuItem.clickCallback != null)
        {
            menuItem.clickCallback.onMenuItemClick(menuItem.menuId, null, 0, 0);
        }
    }

}
