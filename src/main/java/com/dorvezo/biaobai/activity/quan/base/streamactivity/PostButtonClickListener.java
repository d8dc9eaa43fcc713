/*
 * Click handler for the post button that opens the new-post panel for the activity's current
 * topic, then registers the activity's statPrefix followed by "post" with PushRegistry.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import android.view.View;

import com.dorvezo.push.PushRegistry;

final class PostButtonClickListener implements View.OnClickListener {

    final QuanStreamListBottomMenuActivity activity;
    PostButtonClickListener(QuanStreamListBottomMenuActivity activity) {
        this.activity = activity;
     }

     @Override
     public final void onClick(View v) {

         activity.openNewPostPanel(activity.topic);

         PushRegistry.register(activity.statPrefix + "post");

     }
 }
