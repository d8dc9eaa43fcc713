/*
 * TextView that shows a post's text with a clickable "#topic# " prefix. setTopicText stores the
 * topic id, title, clickable flag and listener in package-private fields that TopicClickSpan and
 * QuanLinkMovementMethod read at click time, so each call replaces what earlier spans act on. A
 * single QuanLinkMovementMethod instance is shared for the life of the view.
 */
package com.dorvezo.biaobai.view.quan;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class QuanTextViewEx extends TextView {

public QuanTextViewEx(Context context) {
    super(context);
}

public QuanTextViewEx(Context context, AttributeSet attrs) {
    super(context, attrs);
}

public QuanTextViewEx(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
}

// 话题的唯一ID
String linkUrl = null;
// 话题标题
String topicTitle = null;
// 是否可以被点击
boolean clickable = true;
private QuanLinkMovementMethod movementMethod = new QuanLinkMovementMethod(this);
// 点击事件监听
View.OnClickListener clickListener = null;

/**
 * 设置Item的内容
 * @param topicID  话题的唯一ID
 * @param topic  话题标题（也就是#话题#里面的内容）
 * @param postInfo 话题动态的内容
 * @param canClick 话题是否可以被点击
 * @param listener 点击事件监听
 */
public final void setTopicText(String topicID, String topic, String postInfo, boolean canClick,
                               View.OnClickListener listener) {
    linkUrl = topicID;
    topicTitle = topic;
    clickable = canClick;
    clickListener = listener;
    // 有点击监听时，点击事件统一交给 QuanLinkMovementMethod 分发
    if (listener != null) {
        setClickable(true);
        setMovementMethod(movementMethod);
    }
    // For the topic "abc", topicPart is "#abc# " (length 6) and end is 5, so the span covers
    // "#abc#" but not the trailing space; with the postInfo "hi" the text becomes "#abc# hi".
    int end = 0;
    // 组装话题部分   #话题#
    String topicPart = null;
    if (!TextUtils.isEmpty(topic)) {
        topicPart = "#" + topic + "# ";
        end = topicPart.length() - 1;
    }

    if (!TextUtils.isEmpty(topicPart)) {
        // 话题 + 话题的动态
        postInfo = topicPart + postInfo;
    }
    // With no topic and an empty postInfo, the view is cleared to an empty string.
    if (TextUtils.isEmpty(postInfo)) {
        setText("");
    } else {
        // 设置文字显示格式
        if (!TextUtils.isEmpty(topic) && end > 0) {
            SpannableString spannable = new SpannableString(postInfo);
            spannable.setSpan(new TopicClickSpan(this, (byte) 0), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            setText(spannable);
            // The span is always attached when there is a topic, but the movement method that
            // makes it respond to taps is installed only here or when a listener was given above.
            if (clickable) {
                setClickable(true);
                setMovementMethod(movementMethod);
            }
        } else {
            setText(postInfo);
        }
    }
}
}
