package com.c.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CipherTest {

    @Test
    public void desEncryptStringDecryptsWithTheSameKey() {
        String sealed = DesCipher.encryptString("hello 你好", "k3y4Des8");
        byte[] plain = DesCipher.decrypt(Base64.decode(sealed, Base64.DEFAULT), "k3y4Des8".getBytes());
        assertEquals("hello 你好", new String(plain));
        assertNull(DesCipher.decrypt(Base64.decode(sealed, Base64.DEFAULT), "otherKey".getBytes()));
        assertEquals("", DesCipher.encryptString("", "k3y4Des8"));
    }

    @Test
    public void base64RoundTripsPlainAndJsonValues() throws Exception {
        String encoded = Base64Helper.encodeBase64("nick 昵称");
        assertEquals("nick 昵称", Base64Helper.decodeBase64(encoded));
        assertEquals("nick 昵称", Base64Helper.decodeBase64(new JSONObject().put("nick", encoded), "nick"));
        assertNull(Base64Helper.decodeBase64(new JSONObject(), "nick"));
    }
}
