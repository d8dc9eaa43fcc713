/*
 * Loads question data from the server when the screen opens and shows it in one of two stacked
 * views: a question pager or an answer summary. If the launching intent carries no extra
 * parameter, the list of questions is requested; otherwise a single question is requested with
 * that parameter. The static handlers parse the JSON response into ChatEntityZhenXinHua objects
 * and decide which view becomes visible. The extra parameter is also handed to the question view,
 * where it decides whether the user's answer fills fa or ta. Message results reach the question
 * view through onMessage, and the broadcast receiver registered in onCreate is unregistered in
 * onDestroy.
 */
package com.dorvezo.biaobai.activity.zhenxinhua;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.base.FullScreenLoadingCustomTitleActivity;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;
import com.dorvezo.biaobai.activity.login.LoginManager;
import com.dorvezo.biaobai.dialog.ActionDialog;
import com.dorvezo.biaobai.entity.chat.ChatEntityZhenXinHua;
import com.dorvezo.biaobai.view.animation.ViewAnimator;
import com.dorvezo.request.session.SessionCallback;
import com.dorvezo.user.callback.SecondResultCallback;
import com.c.download.HttpHelper;
import com.c.download.HttpResult;
import com.c.util.Base64Helper;
import com.c.util.DeviceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("HandlerLeak")
public class ZhenXinHuaActivity extends FullScreenLoadingCustomTitleActivity {

    /**
     * Both views are hidden in onCreate, and a response handler makes one of them visible once the
     * response has been parsed.
     */
    ZhenXinHuaQuestionView questionView = null;
    ZhenXinHuaAnswerView answerView = null;

    /**
     * Value of the zxh_ext_param intent extra. Null or empty selects the question-list request;
     * any other value selects the single-question request and is sent as its ext parameter.
     */
    String extParam = null;

    protected final BroadcastReceiver chatUploadReceiver = new UploadProgressReceiver(this);

    /**
     * Listeners attached to the request callbacks built in onCreate: the first for the
     * question-list request, the second for the single-question request.
     */
    private SessionCallback questionListCallback = new ChatEntityListener(this);
    private SessionCallback oneQuestionCallback = new ChatStateListener(this);

    // Handles the response of the question list request.
    static void onQuestionListLoaded(ZhenXinHuaActivity activity, HttpResult response) {
        // Hidden first on every path, including failures, so closeActivity is no longer blocked
        // once a response has arrived.
        activity.hideLoading();
        // A current chat friend is required as well as a successful response, because each
        // question's tuid is taken from that friend; otherwise the error dialog is shown.
        if (response != null && response.isSuccess() && FriendChatActivity.getCurrentFriend() != null) {
            activity.questionView.setVisibility(View.VISIBLE);
            String myUid = LoginManager.getUid();
            List<ChatEntityZhenXinHua> questions = new ArrayList<ChatEntityZhenXinHua>();
            try {
                // The body must be a JSON array of question objects. Any exception inside the loop
                // discards everything parsed so far and shows the error dialog.
                JSONArray array = new JSONArray(response.content);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    // Entries that are not JSON objects are skipped silently.
                    if (object != null) {
                        ChatEntityZhenXinHua question = new ChatEntityZhenXinHua();
                        question.fuid = myUid;
                        question.tuid = FriendChatActivity.getCurrentFriend().friend_uid;
                        question.title = Base64Helper.decodeBase64(object, "title");
                        question.qid = object.optString("qid");
                        // A missing type counts as 2.
                        question.type = object.optInt("type", 2);
                        // only questions other than type 2 carry answer options
                        if (question.type != 2) {
                            JSONArray answers = object.optJSONArray("answer");
                            if (answers == null) {
                                // A question of another type with no answer array is dropped from
                                // the list rather than failing the whole load; the single-question
                                // handler shows an error dialog in the same case.
                                continue;
                            }
                            question.answers = new ArrayList<String>();
                            for (int j = 0; j < answers.length(); j++) {
                                String answer = answers.optString(j);
                                // Empty entries are skipped, so later options move up: answers
                                // ["", X, Y] give a list of the decoded X and Y only.
                                if (!TextUtils.isEmpty(answer)) {
                                    String text = Base64Helper.decodeBase64(answer);
                                    question.answers.add(text);
                                }
                            }
                        }
                        questions.add(question);
                    }
                }
            } catch (Exception e) {
                activity.showErrorDialog();
                return;
            }
            // If every entry was skipped the list is empty, and setQuestions then ignores the
            // call.
            activity.questionView.setQuestions(questions, activity, activity.extParam);
        } else {
            activity.showErrorDialog();
        }
    }

    // Handles the response of the single question request.
    static void onOneQuestionLoaded(ZhenXinHuaActivity activity, HttpResult response) {
        activity.hideLoading();
        if (response != null && response.isSuccess()) {
            List<ChatEntityZhenXinHua> questions = new ArrayList<ChatEntityZhenXinHua>();
            ChatEntityZhenXinHua question = new ChatEntityZhenXinHua();
            try {
                // The body is a single object; besides the question it carries fa, ta, fuid and
                // tuid, which the list handler does not read.
                JSONObject object = new JSONObject(response.content);
                question.title = Base64Helper.decodeBase64(object, "title");
                question.qid = object.optString("qid");
                question.type = object.optInt("type", 2);
                if (question.type != 2) {
                    JSONArray answers = object.optJSONArray("answer");
                    if (answers == null) {
                        activity.showErrorDialog();
                        return;
                    }
                    question.answers = new ArrayList<String>();
                    for (int i = 0; i < answers.length(); i++) {
                        String answer = answers.optString(i);
                        if (!TextUtils.isEmpty(answer)) {
                            String text = Base64Helper.decodeBase64(answer);
                            question.answers.add(text);
                        }
                    }
                }
                question.fa = Base64Helper.decodeBase64(object, "fa");
                question.ta = Base64Helper.decodeBase64(object, "ta");
                question.fuid = object.optString("fuid");
                question.tuid = object.optString("tuid");
                questions.add(question);
            } catch (Exception e) {
                activity.showErrorDialog();
                return;
            }
            // Chooses the view. If the current user is fuid, the answer summary is shown.
            // Otherwise, if ta is still empty, the single question is offered in the pager for the
            // user to answer. Otherwise the summary is shown. Example: fuid is another user and ta
            // is empty, so the pager opens with one page.
            if (LoginManager.getUid().equalsIgnoreCase(question.fuid)) {
                activity.answerView.setVisibility(View.VISIBLE);
                activity.answerView.bindAnswer(question, activity);
            } else if (TextUtils.isEmpty(question.ta)) {
                activity.questionView.setVisibility(View.VISIBLE);
                activity.questionView.setQuestions(questions, activity, activity.extParam);
            } else {
                activity.answerView.setVisibility(View.VISIBLE);
                activity.answerView.bindAnswer(question, activity);
            }
        } else {
            activity.showErrorDialog();
        }
    }

    @Override
    protected final String getPageName() {
        return ZhenXinHuaActivity.class.getSimpleName();
    }

    @Override
    protected final void onMessage(Message msg) {
        if (msg != null) {
            // Only message code 18 is acted on. Its arg1 is passed to the question view as a local
            // message id, to be matched against the message that view sent.
            if (msg.what == 18) {
                if (questionView != null) {
                    questionView.onMessageSent(msg.arg1);
                }
            }
        }
    }

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_zhen_xin_hua;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Pairs with the registration at the end of onCreate.
        DeviceHelper.unregisterActionReceiver(chatUploadReceiver);
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        Intent intent = getIntent();
        if (intent != null) {
            // Read before any view work, because it decides which request is made below.
            extParam = intent.getStringExtra("zxh_ext_param");
        }

        hideTitleBar();

        questionView = (ZhenXinHuaQuestionView)findViewById(R.id.answer_question_view);
        questionView.setVisibility(View.GONE);

        answerView = (ZhenXinHuaAnswerView)findViewById(R.id.answer_detail_view);
        answerView.setVisibility(View.GONE);

        if (questionView != null) {
            // Loading stays visible until a response handler hides it, and closeActivity refuses
            // to finish while it shows.
            showLoading();

            // Empty extParam fetches the whole question list with no parameters; otherwise one
            // question is fetched, identified by extParam.
            if (TextUtils.isEmpty(extParam)) {
                SecondResultCallback callback = new SecondResultCallback();
                callback.listener = questionListCallback;


                HttpHelper.getAsync("http://api.app.example/an/question/list?sv=1&", null, callback);
            } else {
                SecondResultCallback callback = new SecondResultCallback();
                callback.listener = oneQuestionCallback;
                Map<String, String> params = new HashMap<String, String>();
                params.put("ext", extParam);


                HttpHelper.getAsync("http://api.app.example/an/question/getOne?sv=1&", params, callback);
            }
        }

        DeviceHelper.registerActionReceiver(chatUploadReceiver,
                "com.dorvezo.biaobai.broadcast_chat_msg_upload");
    }

    /**
     * Single-button dialog showing the loading-error text; both response handlers use it on every
     * failure path.
     */
    final void showErrorDialog() {
        ActionDialog dlg = ActionDialog.createSingle(this, R.string.bb_loading_err,
                new ActivityRefreshListener(this));
        dlg.show();
    }

    @Override
    public final void closeActivity() {
        // Close requests are ignored while the loading indicator shows, for example during a
        // pending request or while a sent answer waits for its result.
        if (!isLoadingShowing()) {
            finish();
        }
    }

    /**
     * Called after a successful send in the single-question flow. It binds the answer and hands
     * both views to ViewAnimator so the answer view replaces the question view. A null answer does
     * nothing.
     */
    public final void showAnswer(ChatEntityZhenXinHua answer) {
        if (answer != null) {
            answerView.bindAnswer(answer, this);

            ViewAnimator.fadeAlpha(questionView, true, 1.0f, 0.0f, 0L, null);
            ViewAnimator.showFromBottom(answerView);
        }
    }
}
