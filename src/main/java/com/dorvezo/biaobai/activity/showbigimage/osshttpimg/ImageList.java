/*
 * Holds the shared, lazily created list of DownloadTask items that the pager shows;
 * ImagePagerAdapter, SaveClickListener and the activity read it by position. setItems replaces the
 * list and resets the current index to 0, and the activity's onDestroy calls clear.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import com.c.util.ListUtils;

import java.util.List;

public final class ImageList {
    private static ImageList instance = null;

    public static ImageList getInstance() {
        if (instance == null) {
            instance = new ImageList();
        }
        return instance;
    }

    //////////////////////////////////////////////////////////////////
    //
    // 成员变量、构造函数
    //
    //////////////////////////////////////////////////////////////////

    /**
     * 全部图片列表
     */
    private List<DownloadTask> items = null;
    private DownloadTask current = null;
    private int currentIndex = 0;

    //////////////////////////////////////////////////////////////////
    //
    // current
    //
    //////////////////////////////////////////////////////////////////

    /**
     * 设置大图列表
     *
     * @param items       列表
     */
    public final void setItems(List<DownloadTask> items) {
        // 清空原来的数据
        this.clear();

        // 参数
        if (ListUtils.isEmpty(items)) {
            return;
        }

        // 列表和当前项目
        this.items = items;
        current = null;
        currentIndex = 0;

        // 设置当前项
        if (current == null) {
            // Always the first item, since current was just set to null and currentIndex to 0.
            current = this.items.get(0);
        }
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    //////////////////////////////////////////////////////////////////
    //
    // 操作函数
    //
    //////////////////////////////////////////////////////////////////

    /**
     * 清空数据
     */
    public final void clear() {
        items = null;
        current = null;
    }

    public final int getCount() {
        return ListUtils.isEmpty(items) ? 0 : items.size();
    }

    public final DownloadTask getItem(int position) {
        // Positions outside 0 to getCount() minus 1 return null instead of throwing, and each
        // caller checks for null.
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

}
