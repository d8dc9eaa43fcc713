package com.dorvezo.biaobai.activity.zhenxinhua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.chat.ChatFixture;
import com.dorvezo.biaobai.activity.chat.FriendChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import replacement.ChatRoutes;

@RunWith(RobolectricTestRunner.class)
public class ZhenXinHuaActivityTest {
    private ChatFixture f;

    @Before
    public void setUp() throws Exception {
        f = new ChatFixture();
    }

    @After
    public void tearDown() {
        f.stop();
    }

    /** Opens the game from the chat's '+' panel and waits for the question list. */
    private ZhenXinHuaActivity openFromPanel() throws Exception {
        FriendChatActivity chat = f.friendWrites("hi").openChat();
        chat.findViewById(2131034789).performClick();
        chat.findViewById(R.id.zhen_xin_hua_btn).findViewById(R.id.button_image_view_container).performClick();
        ZhenXinHuaActivity game = Screens.openNext(ZhenXinHuaActivity.class);
        assertTrue(Screens.waitFor(() -> game.questionView.pagerAdapter != null));
        return game;
    }

    private static AnswerPanel panel(ZhenXinHuaQuestionView view, int page) {
        for (int i = 0; i < view.pager.getChildCount(); i++) {
            AnswerPanel panel = (AnswerPanel) view.pager.getChildAt(i).getTag();
            if (panel.entity == view.questions.get(page)) {
                return panel;
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void chosenAnswerIsSentAsChatMessageAndScreenCloses() throws Exception {
        ZhenXinHuaActivity game = openFromPanel();
        ZhenXinHuaQuestionView view = game.questionView;
        assertEquals(f.server.chat.questions.size(), view.pagerAdapter.getCount());
        for (int i = 0; i < 7; i++) {
            view.findViewById(R.id.question_title_next).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(7, view.pager.getCurrentItem());
        assertEquals(View.GONE, view.findViewById(R.id.question_title_next).getVisibility());
        for (int i = 0; i < 6; i++) {
            view.findViewById(R.id.question_title_prev).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        assertEquals(1, view.pager.getCurrentItem());

        panel(view, 1).option2View.performClick();
        view.findViewById(R.id.question_btn_sure).performClick();
        assertTrue(Screens.waitFor(game::isFinishing));
        ChatRoutes.Message sent = f.server.chat.messages(f.sid).get(1);
        assertEquals(3, sent.type);
        ChatRoutes.Ask ask = f.server.chat.ask(sent.ext);
        assertEquals(f.server.chat.questions.get(1).qid, ask.qid);
        assertEquals("A walk by the river", ask.fa);
        assertNull(ask.ta);
    }

    @Test
    public void sureWithoutAnswerSendsNothingAndSkipCloses() throws Exception {
        ZhenXinHuaActivity game = openFromPanel();
        game.questionView.findViewById(R.id.question_btn_sure).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(game.isFinishing());
        game.questionView.findViewById(R.id.question_btn_skip).performClick();
        assertTrue(game.isFinishing());
        assertEquals(1, f.server.chat.messages(f.sid).size());
    }

    @Test
    public void openedFromFriendsQuestionAnswersItAndShowsBothAnswers() throws Exception {
        f.friendWrites("hi");
        ChatRoutes.Question q = f.server.chat.questions.get(0);
        JSONObject content = new JSONObject().put("qid", q.qid).put("fuid", f.friend.uid)
                .put("title", ChatFixture.b64(q.title)).put("answer", ChatFixture.b64("Your smile"));
        String ext = f.server.chat.sendAs(f.friend.uid, f.sid, 3, content.toString(), null).ext;
        f.openChat();
        assertTrue(Screens.waitFor(() -> f.shown().size() == 2));

        View bubble = f.row(1).findViewById(R.id.view_biaobai_chat_info_left).findViewById(R.id.camera_chat_bubble_click);
        long now = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bubble.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper();
        ZhenXinHuaActivity game = Screens.openNext(ZhenXinHuaActivity.class);
        assertTrue(Screens.waitFor(() -> game.questionView.getVisibility() == View.VISIBLE));

        AnswerPanel panel = panel(game.questionView, 0);
        panel.inputView.requestFocus();
        panel.inputView.setText("Your laugh");
        game.questionView.findViewById(R.id.question_btn_sure).performClick();
        assertTrue(Screens.waitFor(() -> game.answerView.getVisibility() == View.VISIBLE));
        assertEquals("Your laugh", f.server.chat.ask(ext).ta);
        assertEquals("Your smile", game.answerView.leftAnswerText.getText().toString());
        assertEquals("Your laugh", game.answerView.rightAnswerText.getText().toString());
    }
}
