/*
 * Handles the share dialog. Confirming copies the share text and the user's phone to the clipboard
 * as share parameters, then opens WeChat. A result code of 2 posts message code 381.
 */
package com.dorvezo.biaobai.activity.maintab;

import com.dorvezo.biaobai.dialog.ActionListener;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.entity.share.ShareCommon;
import com.c.util.DeviceHelper;

final class ShareCallback implements ActionListener {
    
    final MainTabActivity activity;
    final String shareText;
    
    ShareCallback(MainTabActivity activity, String shareText2) {
        this.activity = activity;
        this.shareText = shareText2;
    }
    
    @Override
    public final void onResult(int arg1) {
        // Every other result code is ignored.
        if (arg1 == 2) {
            activity.messageHandler.sendEmptyMessage(381);
        }
    }
    
    @Override
    public final void onConfirm() {
        // The clipboard is written before WeChat opens, so the text is ready to paste when the app
        // comes up.
        ShareCommon.createShareBiz1ParamToClipBoard(shareText, LoginManager.getPhone());
        DeviceHelper.openWeChat(activity);
    }
}
