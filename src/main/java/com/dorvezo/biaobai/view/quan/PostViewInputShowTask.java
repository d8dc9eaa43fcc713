/*
 * Runnable that shows the soft keyboard for the owner's activity; adjustKeyboardBar posts it 50 ms
 * after requesting focus on the edit box.
 */
package com.dorvezo.biaobai.view.quan;

import com.dorvezo.util.ActivityHelper;

final class PostViewInputShowTask implements Runnable {
PostViewInputShowTask(CreateNewPostView owner) {
    this.owner = owner;
}

//弹出键盘
@Override
public final void run() {
    ActivityHelper.showSoftInput(owner.activity);
}

final CreateNewPostView owner;
}
