/*
 * Recomputes the save button each time a page is selected, so it shows only when the newly
 * selected page's file exists locally; scroll callbacks are left empty.
 */
package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowOssHttpBigImageActivity activity;

    PageChangeListener(ShowOssHttpBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageSelected(int position) {
        activity.updateSaveButton();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
