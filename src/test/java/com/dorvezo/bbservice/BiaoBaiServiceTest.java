package com.dorvezo.bbservice;

import static com.dorvezo.bbservice.ServiceTests.app;
import static com.dorvezo.biaobai.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dorvezo.bbservice.chat.ChatMessageSender;
import com.dorvezo.biaobai.db.chat.ChatMessageDao;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.entity.chat.ChatEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import replacement.ReplacementServer;
import replacement.UserRoutes;

@RunWith(RobolectricTestRunner.class)
public class BiaoBaiServiceTest {
    ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = ServiceTests.start();
    }

    @After
    public void tearDown() {
        ServiceTests.stop(server);
    }

    @Test
    public void theServiceBindsAndResendsAStoredMessageOnTheSendBroadcast() throws Exception {
        final UserRoutes.User me = ServiceTests.login(server, "13800000011");
        BiaoBaiService service = ServiceTests.startService();
        assertSame(BiaoBaiService.getInstance(), service);
        assertTrue(service.onBind(new Intent(app(), BiaoBaiService.class)) instanceof BiaoBaiServiceStub);

        final ChatEntity failed = new ChatEntity();
        failed.chat_receiver_phone = "13800000012";
        failed.content = "are you there?";
        failed.local_msg_id = TypeJsonDao.incrementSequence();
        failed.upload_code = -3;
        ChatMessageDao.upsertByLocalMsgId(app(), failed);

        ChatMessageSender.sendMessageSentBroadcast(app(), failed.local_msg_id);

        assertTrue(waitFor(() -> ChatMessageDao.getByLocalMsgId(app(), failed.local_msg_id).upload_code == 0));
        String sid = server.chat.sessionsOf(me.uid).get(0).sid;
        assertEquals("are you there?", server.chat.messages(sid).get(0).content);
        assertEquals(server.chat.messages(sid).get(0).mid, ChatMessageDao.getByLocalMsgId(app(), failed.local_msg_id).msg_id);
    }
}
