/*
 * On a click, opens the add-contact menu for the activity and then registers the "message_add" key
 * with PushRegistry.
 */
package com.dorvezo.biaobai.activity.maintab;

import android.view.View;

import com.dorvezo.push.PushRegistry;
import com.dorvezo.biaobai.meun.AddContactMenuDialog;

/**
 * 消息页面加号的点击监听器
 */
final class MessageAddClickListener implements View.OnClickListener {
    
    final MainTabActivity activity;
    
    MessageAddClickListener(MainTabActivity activity) {
        this.activity = activity;
    }    
    
    @Override
    public final void onClick(View v) {
        // 显示菜单
        AddContactMenuDialog.showAddContactMenu(activity);
        
        // This runs after the menu is shown, on every click.
        PushRegistry.register("message_add");
    }
}
