/*
 * Click handler for the top menu that closes its top-menu stream activity through closeActivity on
 * every click.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;

/**
 * 顶部按钮的事件
 */
final class TopMenuClickListener implements View.OnClickListener {

    final QuanStreamListTopMenuActivity activity;
    TopMenuClickListener(QuanStreamListTopMenuActivity activity) {
        this.activity = activity;
     }

     @Override
     public final void onClick(View v) {
         activity.closeActivity();
     }
 }
