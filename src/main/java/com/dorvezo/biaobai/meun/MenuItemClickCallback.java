/*
 * Receives row clicks from CustomMenuItemView. Both menu dialogs implement it, and the shown
 * listener fills only menuId.
 */
package com.dorvezo.biaobai.meun;

public interface MenuItemClickCallback
{
    public void onMenuItemClick(int menuId, Object extraObject, int positon, int extraId);
}
