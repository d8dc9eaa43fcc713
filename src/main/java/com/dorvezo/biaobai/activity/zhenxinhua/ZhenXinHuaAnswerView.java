/*
 * Shows one question with both answers. The left column always holds fa and is labelled for the
 * fuid user. The right column holds ta or, when ta is empty, a gray prompt built from a different
 * string. bindAnswer takes names and avatars from the current chat friend, and the activity calls
 * it either after the single-question response or after an answer has been sent.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.entity.chat.ChatEntityZhenXinHua;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.dorvezo.biaobai.view.chat.ChatInfoBaseView;

public class ZhenXinHuaAnswerView extends FrameLayout {

    private View rootView = null;
    ZhenXinHuaActivity activity = null;
    /**
     * Last bound entity; it is set only when bindAnswer accepts its input.
     */
    private ChatEntityZhenXinHua answerEntity = null;

    public TextView titleText = null;
    public ImageView leftAvatar = null;
    public TextView leftNameText = null;
    public TextView leftAnswerText = null;
    public ImageView rightAvatar = null;
    public TextView rightPromptText = null;
    public TextView rightAnswerText = null;
    /**
     * Original color list of the right prompt, saved at inflation so a later bind with an answer
     * can undo the gray used for an unanswered question.
     */
    private ColorStateList rightPromptColors = null;

    public ZhenXinHuaAnswerView(Context context) {
        super(context);

        initViews(context);
    }

    public ZhenXinHuaAnswerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ZhenXinHuaAnswerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    private void initViews(Context context) {
        // With a null context nothing is inflated, and every view field stays null.
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.zhen_xin_hua_answer, this);

            rootView = findViewById(R.id.answer_root_view);
            rootView.setOnClickListener(new AnswerViewClickListener(this));

            titleText = (TextView)findViewById(R.id.answer_answer_title);

            leftAvatar = (ImageView)findViewById(R.id.answer_left_avatar);
            leftNameText = (TextView)findViewById(R.id.answer_left_name);
            leftAnswerText = (TextView)findViewById(R.id.answer_left_answer);

            rightAvatar = (ImageView)findViewById(R.id.answer_right_avatar);
            rightPromptText = (TextView)findViewById(R.id.answer_right_prompt);
            rightPromptColors = rightPromptText.getTextColors();
            rightAnswerText = (TextView)findViewById(R.id.answer_right_answer);
        }
    }

    public final void bindAnswer(ChatEntityZhenXinHua entity, ZhenXinHuaActivity act) {
        // Does nothing unless both arguments are set, fuid is non-empty and a current chat friend
        // exists; in every other case the views keep their previous content.
        if (act != null && entity != null) {
            if (!TextUtils.isEmpty(entity.fuid)) {
                answerEntity = entity;
                activity = act;

                FriendEntity friend = FriendChatActivity.getCurrentFriend();
                if (friend != null) {
                    titleText.setText(answerEntity.title);

                    // True when the answer's fuid matches the local user's id on this friend
                    // record, compared case-insensitively; it decides whether the left (fa) column
                    // is labelled as me.
                    boolean bMeQa = answerEntity.fuid.equalsIgnoreCase(friend.my_uid);

                    String leftName;
                    String rightName;

                    // Which column gets the loaded avatar and which gets the fixed service icon
                    // depends on isMeCreater, not on who answered: the creator sees the loaded
                    // avatar in the me column, the other side sees it in the friend column. The
                    // friend's name is me_create_session_friend_nick for the creator; otherwise it
                    // is friend_byname, falling back to service_set_name.
                    if (friend.isMeCreater()) {
                        if (bMeQa) {
                            ChatInfoBaseView.loadAvatar(friend, leftAvatar);

                            leftName = BiaoBaiApplication.getContext().getString(
                                    R.string.zhen_xin_hua_me);
                            rightAvatar.setImageResource(R.drawable.bb_service_icon);
                            rightName = friend.me_create_session_friend_nick;
                        } else {
                            leftAvatar.setImageResource(R.drawable.bb_service_icon);
                            leftName = friend.me_create_session_friend_nick;

                            ChatInfoBaseView.loadAvatar(friend, rightAvatar);
                            rightName = BiaoBaiApplication.getContext().getString(
                                    R.string.zhen_xin_hua_me);
                        }
                    } else {
                        if (bMeQa) {
                            leftAvatar.setImageResource(R.drawable.bb_service_icon);
                            leftName = BiaoBaiApplication.getContext().getString(
                                    R.string.zhen_xin_hua_me);

                            ChatInfoBaseView.loadAvatar(friend, rightAvatar);
                            if (TextUtils.isEmpty(friend.friend_byname)) {
                                rightName = friend.service_set_name;
                            } else {
                                rightName = friend.friend_byname;
                            }
                        } else {
                            ChatInfoBaseView.loadAvatar(friend, leftAvatar);
                            if (TextUtils.isEmpty(friend.friend_byname)) {
                                leftName = friend.service_set_name;
                            } else {
                                leftName = friend.friend_byname;
                            }

                            rightAvatar.setImageResource(R.drawable.bb_service_icon);
                            rightName = BiaoBaiApplication.getContext().getString(
                                    R.string.zhen_xin_hua_me);
                        }
                    }

                    // Both labels use the same format string with one name argument; for example,
                    // when bMeQa is true the left label is built from the zhen_xin_hua_me string.
                    String leftLabel = String.format(BiaoBaiApplication.getContext().getString(
                            R.string.zhen_xin_hua_name_do), leftName);
                    leftNameText.setText(leftLabel);
                    leftAnswerText.setText(answerEntity.fa);

                    // Unanswered case: the right prompt uses the do_not format in gray and the
                    // answer line is hidden. Otherwise the saved colors are restored and the
                    // answer is shown, so a view bound twice always ends in the state of the
                    // latest entity.
                    if (TextUtils.isEmpty(answerEntity.ta)) {
                        String rightPrompt = String.format(BiaoBaiApplication.getContext()
                                .getString(R.string.zhen_xin_hua_name_do_not), rightName);
                        rightPromptText.setText(rightPrompt);
                        rightPromptText.setTextColor(BiaoBaiApplication.getContext().getResources()
                                .getColor(R.color.qa_input_solid_clr_gray));
                        rightAnswerText.setVisibility(View.GONE);
                    } else {
                        String rightLabel = String.format(BiaoBaiApplication.getContext()
                                .getString(R.string.zhen_xin_hua_name_do), rightName);
                        rightPromptText.setText(rightLabel);
                        rightPromptText.setTextColor(rightPromptColors);
                        rightAnswerText.setVisibility(View.VISIBLE);
                        rightAnswerText.setText(answerEntity.ta);
                    }
                }
            }
        }
    }
}
