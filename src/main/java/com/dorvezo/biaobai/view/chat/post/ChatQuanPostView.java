/*
 * Renders a post attached to a chat message: the sender's own text, an optional post thumbnail,
 * the post text behind its topic title, and an optional post comment. Each constructor inflates
 * the layout a subclass names and caches its children. bindPost fills them from a ChatEntity and
 * stores it, so the detail area's click listener can later call openDetail on the bound post.
 */
package com.dorvezo.biaobai.view.chat.post;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.biaobai.R;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.entity.quan.QuanCommon;
import com.dorvezo.biaobai.view.quan.QuanTextViewEx;

/**
 * 聊天中展示圈子帖子的视图
 */
public abstract class ChatQuanPostView extends FrameLayout {

    protected TextView contentText = null;
    protected View detailButton = null;
    protected ImageView postImage = null;
    protected QuanTextViewEx topicText = null;
    /**
     * Set only by a successful bindPost; openDetail reads it, so clicks before any binding do
     * nothing.
     */
    protected ChatEntity chatEntity = null;
    protected TextView commentText = null;
    /**
     * Shown for isLeft messages and hidden otherwise; rightContainer always takes the opposite
     * state.
     */
    protected View leftContainer = null;
    protected View rightContainer = null;

    public ChatQuanPostView(Context context, AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    public ChatQuanPostView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ChatQuanPostView(Context context) {
        super(context);

        initViews(context);
    }

    /**
     * Runs during construction, before any subclass field or constructor body; a null context
     * leaves every view field null, which makes bindPost return false.
     */
    private void initViews(Context context) {
        if (context != null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            layoutInflater.inflate(getInflateLayoutId(), this);

            contentText = (TextView) findViewById(R.id.chat_msg_quan_post_chat_msg_text_view);
            detailButton = findViewById(R.id.chat_msg_quan_post_data_view);
            detailButton.setOnClickListener(new ChatQuanPostClickListener(this));
            postImage = (ImageView) findViewById(R.id.chat_msg_quan_post_image);
            topicText = (QuanTextViewEx) findViewById(R.id.chat_msg_quan_post_text);
            leftContainer = findViewById(R.id.chat_msg_quan_post_left_space);
            rightContainer = findViewById(R.id.chat_msg_quan_post_right_space);
            commentText = (TextView) findViewById(R.id.chat_msg_quan_post_comment_text);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        if (isInEditMode()) {

        }
    }

    /**
     * Does nothing until bindPost has stored an entity that carries a post.
     */
    protected final void openDetail() {
        if (chatEntity != null
                && chatEntity.post_info != null
                && chatEntity.post_info.post != null) {
            ActivityLauncher.openCommentList(chatEntity.post_info.post.post_src_id, false);
        }
    }

    protected abstract int getInflateLayoutId();

    /**
     * Returns true only when the post was shown; returns false with visibility untouched if a
     * needed view or argument is null.
     */
    public final boolean bindPost(FriendEntity friendEntity, ChatEntity chatEntity, boolean isLeft) {
        boolean binded = false;
        if (detailButton != null
                && friendEntity != null
                && chatEntity != null
                && contentText != null) {
            if (chatEntity.chat_type == 4
                    && chatEntity.post_info != null
                    && chatEntity.post_info.post != null) {
                this.chatEntity = chatEntity;
                setVisibility(View.VISIBLE);

                // Exactly one of the two side containers is visible, chosen by isLeft.
                leftContainer.setVisibility(isLeft ? View.VISIBLE : View.GONE);
                rightContainer.setVisibility(isLeft ? View.GONE : View.VISIBLE);

                contentText.setText(chatEntity.post_info.my_content);

                // Character budget for the post text: 40 without an image, 25 with one, then
                // reduced by the topic title length plus 3.
                int postTextLimit = 40;
                if (QuanCommon.hasImage(chatEntity.post_info.post.image)) {
                    postTextLimit = 25;

                    postImage.setVisibility(View.VISIBLE);
                    QuanCommon.getStyle168ImageFromBucket(chatEntity.post_info.post.image, postImage);
                } else {
                    postImage.setVisibility(View.GONE);
                }

                if (QuanCommon.hasTopicTitle(chatEntity.post_info.post)) {
                    // Example: an image and a 5-char title give 25 - 5 - 3 = 17; a long title can
                    // push the budget to zero or below.
                    postTextLimit = postTextLimit - chatEntity.post_info.post.topic_title.length() - 3;
                }

                String postText = "";
                // With budget 17, a 30-char post keeps its first 16 chars plus "...", 19 in all; a
                // negative budget cuts to 0 chars, leaving only "...".
                if (chatEntity.post_info.post.post_info.length() <= postTextLimit) {
                    postText = chatEntity.post_info.post.post_info;
                } else {
                    CharSequence pre = chatEntity.post_info.post.post_info.subSequence(0, Math.max(postTextLimit - 1, 0));
                    postText = pre + "...";
                }

                // Without a comment the comment line is cleared and hidden and the topic text uses
                // c_333333; with one it uses c_cccccc.
                if (TextUtils.isEmpty(chatEntity.post_info.post.post_comment)) {
                    commentText.setText("");
                    commentText.setVisibility(View.GONE);
                    topicText.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_333333));
                } else {
                    String content = chatEntity.post_info.post.post_comment;
                    // Comments over 50 chars keep their first 49, e.g. 60 chars become 49, before
                    // being placed into the format_32 string.
                    if (content.length() > 50) {
                        content = chatEntity.post_info.post.post_comment.substring(0, 49);
                    }
                    commentText.setVisibility(View.VISIBLE);
                    commentText.setText(String.format(BiaoBaiApplication.getContext().getString(R.string.format_32), content));
                    topicText.setTextColor(BiaoBaiApplication.getContext().getResources().getColor(R.color.c_cccccc));
                }
                topicText.setTopicText(chatEntity.post_info.post.topic_id, chatEntity.post_info.post.topic_title, postText, false, null);

                binded = true;
            } else {
                // An entity of any chat_type other than 4, or one without a post, hides the whole
                // card and returns false.
                setVisibility(View.GONE);
            }
        }
        return binded;
    }
}
