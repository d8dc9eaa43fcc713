package com.app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ImageCacheTest {

    @Test
    public void downloadedFileIsFoundByItsUrl() throws Exception {
        ImageCache cache = ImageCache.getInstance();
        String url = "http://img.example/a/b/photo123.jpg";
        assertNull(cache.getCachedPath(url));
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 100000, 50000, 50000);
        FileOutputStream out = new FileOutputStream(cache.getTempPathForUrl(url));
        out.write("jpeg".getBytes());
        out.close();

        String path = cache.commitUrl(url);

        assertEquals(path, cache.getCachedPath(url));
        assertEquals("jpeg", new String(Files.readAllBytes(new File(path).toPath())));
        assertFalse(new File(cache.getTempPathForUrl(url)).exists());
    }
}
