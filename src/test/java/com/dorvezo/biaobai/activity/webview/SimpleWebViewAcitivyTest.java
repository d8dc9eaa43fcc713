package com.dorvezo.biaobai.activity.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorvezo.biaobai.R;
import com.dorvezo.biaobai.activity.ActivityLauncher;
import com.dorvezo.biaobai.activity.Screens;
import com.dorvezo.biaobai.activity.login.activity.UserRegActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class SimpleWebViewAcitivyTest {
    private ReplacementServer server;

    @Before
    public void setUp() throws Exception {
        server = Screens.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static WebView webView(SimpleWebViewAcitivy activity) {
        return (WebView) activity.findViewById(R.id.webView_simple_coin_consume_guide);
    }

    private static String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    @Test
    public void declarationThenHelpThenBack() throws Exception {
        Screens.open(UserRegActivity.class).findViewById(R.id.user_xieyi_view).performClick();
        SimpleWebViewAcitivy web = Screens.openNext(SimpleWebViewAcitivy.class);
        String declare = server.url() + "/index/declare";
        assertEquals(declare, shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(fetch(declare).contains("</html>"));

        String help = "http://api.app.example/an/system/problem?sv=1&";
        shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), help);
        assertEquals(server.url() + "/an/system/problem?sv=1&", shadowOf(webView(web)).getLastLoadedUrl());
        assertTrue(fetch(server.url() + "/an/system/problem").contains("</html>"));

        // without the server setting links load as they are: one to another site goes to the browser
        System.clearProperty("biaobai.server");
        try {
            shadowOf(webView(web)).getWebViewClient().shouldOverrideUrlLoading(webView(web), "https://other.example/page");
        } finally {
            System.setProperty("biaobai.server", server.url());
        }
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://other.example/page", browser.getDataString());
        assertEquals(server.url() + "/an/system/problem?sv=1&", shadowOf(webView(web)).getLastLoadedUrl());

        shadowOf(webView(web)).pushEntryToHistory(declare);
        shadowOf(webView(web)).pushEntryToHistory(server.url() + "/an/system/problem?sv=1&");
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(webView(web)).getGoBackInvocations());
    }

    @Test
    public void offlineShowsRetry() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        ActivityLauncher.openWebView(null, "http://api.service.example/index/declare");
        SimpleWebViewAcitivy web = Screens.openNext(SimpleWebViewAcitivy.class);
        View retry = web.findViewById(R.id.layout_net_error_retry_comm);
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertNull(shadowOf(webView(web)).getLastLoadedUrl());

        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(server.url() + "/index/declare", shadowOf(webView(web)).getLastLoadedUrl());

        // online, the page itself fails: the web view's client gets the error, then the finish
        WebViewClient client = shadowOf(webView(web)).getWebViewClient();
        client.onReceivedError(webView(web), WebViewClient.ERROR_CONNECT, "refused", server.url() + "/index/declare");
        client.onPageFinished(webView(web), server.url() + "/index/declare");
        assertEquals(View.VISIBLE, retry.getVisibility());
    }
}
