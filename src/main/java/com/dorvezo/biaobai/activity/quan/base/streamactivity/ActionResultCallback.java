/*
 * Handles the outcome of an upload check for a bottom-menu stream activity. A failed result hides
 * the loading view and shows an upload-failure toast. A successful one stores the returned key in
 * the activity's cachedImageKey and then calls submitPost.
 */
package com.dorvezo.biaobai.activity.quan.base.streamactivity;

import com.dorvezo.biaobai.R;
import com.dorvezo.request.quan.OssCheckCallback;
import com.dorvezo.util.ToastUtils;

final class ActionResultCallback implements OssCheckCallback {

    final QuanStreamListBottomMenuActivity activity;
    ActionResultCallback(QuanStreamListBottomMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean success, String key) {

        if(success == false) {

            //Hide loading view
            activity.hideLoading();

            //Show post fail message
            ToastUtils.showToast(R.string.quanpost_toast_upload_fail);

        } else {

            //Cache the image key
            activity.cachedImageKey = key;

            //Submit post
            activity.submitPost();

        }
    }
}
