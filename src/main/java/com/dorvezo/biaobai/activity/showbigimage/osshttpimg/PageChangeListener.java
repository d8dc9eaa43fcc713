package com.dorvezo.biaobai.activity.showbigimage.osshttpimg;

import android.support.v4.view.bt;

/**
 * Set on the pager in onCreate.
 */
final class PageChangeListener implements bt {
    final ShowOssHttpBigImageActivity activity;

    PageChangeListener(ShowOssHttpBigImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(int position) {
        activity.updateSaveButton();
    }

    @Override
    public final void a(int position, float positionOffset) {
    }

    @Override
    public final void b(int state) {
    }
}
