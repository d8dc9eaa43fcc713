/*
 * Shows questions page by page in a ViewPager with previous and next arrows and two action
 * buttons, and turns the current page's answer into a chat message. setQuestions installs a
 * ZhenXinHuaPagerAdapter over the list and resets to page 0. sendAnswer reads the entity at
 * currentPage, writes the answer into fa or ta depending on extParam, stores it as an outgoing
 * chat message and shows the activity's loading indicator. onMessageSent, called from the
 * activity's message handler, later hides the indicator and either reports the error or ends the
 * flow. currentPage, sentMessage and currentQuestion carry state between these steps.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.bbservice.chat.ChatMessageSender;
import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.friend.FriendTable;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.dorvezo.biaobai.entity.chat.ChatEntityZhenXinHua;
import com.dorvezo.util.ActivityHelper;
import com.c.download.Downloader;
import com.c.util.DeviceHelper;
import com.c.util.ListUtils;

import java.util.List;

@SuppressLint("HandlerLeak")
public class ZhenXinHuaQuestionView extends FrameLayout {

    private View confirmButton = null;
    private View skipButton = null;

    ZhenXinHuaActivity activity = null;

    private TextView titleText = null;
    private View prevButton = null;
    private View nextButton = null;
    ViewPager pager;
    ZhenXinHuaPagerAdapter pagerAdapter;

    /**
     * Index into pagerAdapter.questions, updated by setSelectedPage; sendAnswer checks that it is
     * in range before use.
     */
    int currentPage = 0;
    List<ChatEntityZhenXinHua> questions = null;

    /**
     * Copied from the activity. Empty stores the answer in fa and closes the activity after a
     * successful send; non-empty stores it in ta and shows the answer view instead.
     */
    String extParam = null;
    /**
     * Outgoing message of the last send, matched by local id in onMessageSent; currentQuestion is
     * the entity it carries.
     */
    ChatEntity sentMessage = null;
    ChatEntityZhenXinHua currentQuestion = null;

    // Stores the answer of the current page and sends it as a chat message.
    static void sendAnswer(ZhenXinHuaQuestionView view) {
        // The keyboard is hidden first, even when the checks below reject the send.
        ActivityHelper.hideSoftInput(view.activity);
        if (view.pagerAdapter != null && !ListUtils.isEmpty(view.pagerAdapter.questions)
                && view.activity != null && view.currentPage >= 0
                && view.currentPage < view.pagerAdapter.questions.size()) {
            view.currentQuestion = view.pagerAdapter.questions.get(view.currentPage);
            if (view.currentQuestion != null) {
                if (TextUtils.isEmpty(view.currentQuestion.mUserAnswer)) {
                    // No answer yet: the pager is shaken with a hint, and nothing is stored or
                    // sent.
                    DeviceHelper.shakeViewWithResId(view.pager, R.string.infomation_209);
                } else {
                    // The answer is written into fa or ta before the network check. Without a
                    // connection the entity is still changed, but no message is created and no
                    // loading is shown.
                    if (TextUtils.isEmpty(view.extParam)) {
                        view.currentQuestion.fa = view.currentQuestion.mUserAnswer;
                    } else {
                        view.currentQuestion.ta = view.currentQuestion.mUserAnswer;
                    }
                    if (Downloader.isNetworkAvailable()) {
                        String content = view.currentQuestion.createSendZhenXinHuaChatContent();
                        // The friend record is resolved from the session id returned by
                        // TypeJsonDao.getValueNine and the logged-in uid, and the chat entity is
                        // built for that friend.
                        String frontSessionId = TypeJsonDao.getValueNine();
                        view.sentMessage = FriendChatActivity.createChatEntity(content,
                                FriendTable.getFriendBySession(BiaoBaiApplication.getContext(), frontSessionId,
                                        LoginManager.getUid()));
                        if (view.sentMessage != null) {
                            view.sentMessage.zhenxinhua_info = view.currentQuestion;
                            view.sentMessage.chat_type = 3;
                            view.sentMessage.ext_param = view.extParam;
                            view.sentMessage.upload_code = -2;
                            // The message is written to the database by local id before the sent
                            // broadcast. Loading then shows until onMessageSent hides it, which
                            // also keeps closeActivity from finishing in the meantime.
                            ChatMessageDao.upsertByLocalMsgId(BiaoBaiApplication.getContext(), view.sentMessage);
                            ChatMessageSender.sendMessageSentBroadcast(BiaoBaiApplication.getContext(),
                                    view.sentMessage.local_msg_id);
                            view.activity.showLoading();
                        }
                    }
                }
            }
        }
    }

    public ZhenXinHuaQuestionView(Context context) {
        super(context);

        initViews(context);
    }

    public ZhenXinHuaQuestionView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initViews(context);
    }

    public ZhenXinHuaQuestionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initViews(context);
    }

    private void initViews(Context context) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater)context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            inflater.inflate(R.layout.zhen_xin_hua_question, this);

            titleText = (TextView)findViewById(R.id.question_title);
            prevButton = findViewById(R.id.question_title_prev);
            prevButton.setOnClickListener(new PrevQuestionClickListener(this));
            nextButton = findViewById(R.id.question_title_next);
            nextButton.setOnClickListener(new NextQuestionClickListener(this));

            pager = (ViewPager)findViewById(R.id.question_pager);
            pager.setOnPageChangeListener(new QuestionPageChangeListener(this));

            confirmButton = findViewById(R.id.question_btn_sure);
            confirmButton.setOnClickListener(new RetryClickListener(this));
            skipButton = findViewById(R.id.question_btn_skip);
            skipButton.setOnClickListener(new ConfirmClickListener(this));
        }
    }

    public final void setQuestions(List<ChatEntityZhenXinHua> ques, ZhenXinHuaActivity act,
            String ext) {
        // A null activity or an empty list is ignored, and the previous state is kept.
        if (act != null && !ListUtils.isEmpty(ques)) {
            extParam = ext;
            questions = ques;
            activity = act;

            pagerAdapter = new ZhenXinHuaPagerAdapter(ques, activity);
            pager.setAdapter(pagerAdapter);
            // Keeps up to three pages on each side of the current one alive, so the adapter
            // rebuilds pages less often.
            pager.setOffscreenPageLimit(3);

            if (TextUtils.isEmpty(extParam)) {
                titleText.setText(R.string.zhen_xin_hua);
            } else {
                titleText.setText(R.string.zhen_xin_hua_friend);
            }

            // Resets currentPage and the arrows for the first page.
            setSelectedPage(0);
        }
    }

    /**
     * Records the page and updates the arrows only; it does not scroll the pager. With three
     * questions, page 0 hides prev and shows next, page 1 shows both, and page 2 shows prev and
     * hides next. With one question both stay hidden.
     */
    final void setSelectedPage(int page) {
        if (pager != null && pagerAdapter != null) {
            if (prevButton != null && nextButton != null) {
                currentPage = page;

                if (ListUtils.isEmpty(pagerAdapter.questions)) {
                    prevButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                } else {
                    int prevVisibility = View.GONE;
                    int nextVisibility = View.GONE;

                    if (pagerAdapter.questions.size() > 1) {
                        if (page > 0) {
                            prevVisibility = View.VISIBLE;
                        }

                        if (page < pagerAdapter.questions.size() - 1) {
                            nextVisibility = View.VISIBLE;
                        }
                    }

                    prevButton.setVisibility(prevVisibility);
                    nextButton.setVisibility(nextVisibility);
                }
            }
        }
    }

    public final void onMessageSent(int localMsgId) {
        // Ignored until sendAnswer has created a message. Loading is hidden before the id check,
        // so it is hidden even when the id belongs to another message.
        if (sentMessage != null && activity != null) {
            activity.hideLoading();

            ChatEntity entity = ChatMessageDao.getByLocalMsgId(BiaoBaiApplication.getContext(),
                    localMsgId);
            if (entity != null) {
                if (sentMessage.local_msg_id == entity.local_msg_id) {
                    // A non-zero error code removes the local row and shows the server's message,
                    // falling back to the generic loading-error text.
                    if (entity.ser_net_err_code != 0) {
                        ChatMessageDao.deleteByLocalMsgId(BiaoBaiApplication.getContext(),
                                entity.local_msg_id);

                        String errorText = entity.ser_net_err_msg;
                        if (TextUtils.isEmpty(errorText)) {
                            errorText = BiaoBaiApplication.getContext().getResources()
                                    .getString(R.string.bb_loading_err);
                        }

                        ActionDialog dlg = ActionDialog.createSingle(activity, errorText, null);
                        dlg.show();
                    } else {
                        // On success the message is appended to the chat and the flow ends. List
                        // mode closes the activity, which works because loading was hidden above;
                        // single-question mode shows the answer view for currentQuestion.
                        FriendChatActivity.sendAppendChatBroadcast(BiaoBaiApplication.getContext(),
                                entity);

                        if (TextUtils.isEmpty(extParam)) {
                            activity.closeActivity();
                        } else {
                            activity.showAnswer(currentQuestion);
                        }
                    }
                }
            }
        }
    }
}
