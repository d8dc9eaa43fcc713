package com.dorvezo.request.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dorvezo.biaobai.entity.typejson.SelfUpgradeEntity;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Base64;

import replacement.ReplacementServer;

@RunWith(RobolectricTestRunner.class)
public class UpgradeRequestTest {
    ReplacementServer server;
    Integer errno;
    SelfUpgradeEntity entity;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start(0);
        System.setProperty("biaobai.server", server.url());
        System.setProperty("biaobai.server.key", ReplacementServer.publicKey());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    void check() throws Exception {
        new UpgradeRequest().checkUpgrade(new UpgradeCallback() {
            public void onResult(int errno, String errmsg, SelfUpgradeEntity entity) {
                UpgradeRequestTest.this.errno = errno;
                UpgradeRequestTest.this.entity = entity;
            }
        });
        for (int i = 0; i < 200 && errno == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void theUpgradeTheServerHoldsReachesTheCallback() throws Exception {
        JsonObject upgrade = new JsonObject();
        upgrade.addProperty("url", server.url() + "/apk/app-2.apk");
        upgrade.addProperty("version", 2);
        upgrade.addProperty("md5", "0123456789abcdef0123456789abcdef");
        upgrade.addProperty("info", Base64.getEncoder().encodeToString("faster".getBytes()));
        server.upgrade = upgrade;

        check();

        assertEquals(Integer.valueOf(0), errno);
        assertEquals(2, entity.version);
        assertEquals("faster", entity.info);
        assertEquals(server.url() + "/apk/app-2.apk", entity.url);
    }

    @Test
    public void noUpgradeOnTheServerGives1034() throws Exception {
        check();

        assertEquals(Integer.valueOf(ReplacementServer.NO_UPGRADE), errno);
        assertNull(entity);
    }
}
