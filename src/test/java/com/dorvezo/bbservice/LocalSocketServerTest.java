package com.dorvezo.bbservice;

import static com.dorvezo.bbservice.ServiceTests.app;
import static com.dorvezo.biaobai.activity.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.c.util.Base64Helper;
import com.c.util.DesCipher;
import com.dorvezo.bbservice.credential.CredentialCache;
import com.dorvezo.biaobai.activity.maintab.MainTabActivity;
import com.dorvezo.biaobai.db.typejson.TypeJsonDao;
import com.dorvezo.biaobai.dialog.ShareSendDialog;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import replacement.ReplacementServer;
import replacement.UserRoutes;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LocalSocketServerTest {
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
    public void aSharePageRequestIsStoredOpensTheMainScreenWithTheSendDialogAndIsAnswered() throws Exception {
        final UserRoutes.User me = ServiceTests.login(server, "13800000041");
        ServiceTests.startService();
        String key = CredentialCache.getPushKey();
        JSONObject share = new JSONObject();
        share.put("name", DesCipher.encryptString(Base64Helper.encodeBase64("Xiao Ming"), key));
        share.put("phone", DesCipher.encryptString("13900000042", key));
        final String line = "GET /xxb?json=" + URLEncoder.encode(share.toString(), "UTF-8")
                + "&callback=shareDone&_=1 HTTP/1.1";

        FutureTask<String> answer = new FutureTask<String>(() -> {
            try (Socket socket = new Socket("127.0.0.1", 8959)) {
                new PrintWriter(socket.getOutputStream(), true).println(line);
                return new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8)).readLine();
            }
        });
        new Thread(answer).start();

        assertTrue(answer.get(10, TimeUnit.SECONDS).matches("shareDone\\(\\{.*\"error\":0.*\"errmsg\":\"ok\".*\\}\\)"));
        JSONObject stored = new JSONObject(TypeJsonDao.getEntity(app(), "43_" + me.uid).value);
        assertEquals("Xiao Ming", stored.getString("name"));
        assertEquals("13900000042", stored.getString("phone"));

        Intent main = null;
        for (Intent next; main == null && (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            main = MainTabActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }
        Robolectric.buildActivity(MainTabActivity.class, main).setup();
        assertTrue(waitFor(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the tabs show, then the share check, after delays
            return ShadowDialog.getLatestDialog() instanceof ShareSendDialog;
        }));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
    }
}
