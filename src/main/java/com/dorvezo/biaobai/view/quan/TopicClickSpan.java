/*
 * Clickable span over the "#topic#" part of a QuanTextViewEx. On a click it reads the view's
 * current linkUrl and topicTitle, and opens the topic post list only when linkUrl is non-empty and
 * clickable is true; otherwise the click is ignored. Because updateDrawState does not call super,
 * the span gets the text_blue2 colour but not the default link underline.
 */
package com.dorvezo.biaobai.view.quan;

import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;

final class TopicClickSpan extends ClickableSpan implements View.OnClickListener {
private TopicClickSpan(QuanTextViewEx tex) {
    textView = tex;
}

TopicClickSpan(QuanTextViewEx tex, byte b) {
    this(tex);
}

/**
 * 当点击话题文字的时候，触发监听
 */
@Override
public final void onClick(View tex) {
    if (TextUtils.isEmpty(textView.linkUrl)) {
        return;
    }
    if (textView.clickable) {
    	//打开话题帖子列表
        ActivityLauncher.openTopicPostList(textView.linkUrl, textView.topicTitle);
    }
}

// 设置话题文字的颜色
@Override
public final void updateDrawState(TextPaint ds) {
    ds.setColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.text_blue2));
}
final QuanTextViewEx textView;
}
