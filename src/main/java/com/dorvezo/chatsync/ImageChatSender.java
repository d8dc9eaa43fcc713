package com.dorvezo.chatsync;

import android.text.TextUtils;
import android.util.Base64;

import com.dorvezo.bbservice.credential.CredentialCache;
import com.dorvezo.util.config.AppConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Images of chats and posts on Aliyun OSS, addressed path-style as http://host/bucket/key.
 * Requests are signed with the OSS keys of the server config (CredentialCache) and dated with the
 * OSS host's clock (getServerTime). When AppConfig.serverUrl is set, requests go to that server
 * in place of the OSS host, path kept.
 */
public final class ImageChatSender {
    private static final String OSS_HOST = "oss-cn-beijing.aliyuncs.com";
    private static ImageChatSender instance = null;

    public static ImageChatSender saveEntity() {
        if (instance == null) {
            instance = new ImageChatSender();
        }
        return instance;
    }

    public static String objectUrl(String ossHost, String bucket, String key) {
        return "http://" + ossHost + "/" + bucket + "/" + key;
    }

    /**
     * The OSS host's time (its Date header), which signed requests must carry. Falls back to the
     * local clock when the host cannot be reached. Blocking.
     */
    public static long getServerTime() {
        long time = 0L;
        try {
            HttpURLConnection connection = open("http://" + OSS_HOST + "/", "HEAD");
            connection.getResponseCode();
            time = connection.getDate();
            connection.disconnect();
        } catch (Exception e) {
            e.toString();
        }
        return time > 0L ? time : System.currentTimeMillis();
    }

    /**
     * Returns key when the object exists, or when it did not and the file at localPath has been
     * uploaded under it; null otherwise. Blocking.
     */
    public String checkObject(String ossHost, String bucket, String key, String localPath, long serverTime) {
        if (TextUtils.isEmpty(bucket) || TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            if (request(ossHost, bucket, key, "HEAD", null, serverTime) == HttpURLConnection.HTTP_OK) {
                return key;
            }
            if (TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
                return null;
            }
            if (request(ossHost, bucket, key, "PUT", new File(localPath), serverTime) == HttpURLConnection.HTTP_OK) {
                return key;
            }
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    private static int request(String ossHost, String bucket, String key, String method, File body,
            long serverTime) throws Exception {
        HttpURLConnection connection = open(objectUrl(ossHost, bucket, key), method);
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = format.format(new Date(serverTime));
        String contentType = body == null ? "" : "application/octet-stream";
        connection.setRequestProperty("Date", date);
        String accessKey = CredentialCache.getOssAccessKey();
        String secretKey = CredentialCache.getOssSecretKey();
        if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(secretKey)) {
            // OSS signature: HMAC-SHA1 over verb, Content-MD5 (none), type, date and resource
            String toSign = method + "\n\n" + contentType + "\n" + date + "\n/" + bucket + "/" + key;
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secretKey.getBytes("UTF-8"), "HmacSHA1"));
            connection.setRequestProperty("Authorization", "OSS " + accessKey + ":"
                    + Base64.encodeToString(mac.doFinal(toSign.getBytes("UTF-8")), Base64.NO_WRAP));
        }
        if (body != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", contentType);
            connection.setFixedLengthStreamingMode((int) body.length());
            InputStream in = new FileInputStream(body);
            try {
                OutputStream out = connection.getOutputStream();
                try {
                    byte[] buffer = new byte[32 * 1024];
                    int length;
                    while ((length = in.read(buffer)) != -1) {
                        out.write(buffer, 0, length);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        }
        int code = connection.getResponseCode();
        connection.disconnect();
        return code;
    }

    private static HttpURLConnection open(String url, String method) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(AppConfig.redirect(url)).openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(20000);
        connection.setReadTimeout(30000);
        return connection;
    }
}
