/*
 * Checks connectivity through the application context and downloads a URL to a file over Apache
 * HttpClient, reporting progress to an optional listener. downloadFile calls isNetworkAvailable
 * first and stops early when no network is connected or connecting. ensureNetwork runs the same
 * check and adds a user-visible toast. A download succeeds only for an HTTP 200 response that has
 * a body, and the body is streamed in 128 KiB chunks straight to the destination path. Bad input,
 * no network, a non-200 status and exceptions are all reported as false rather than thrown.
 */
package com.c.download;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.R;
import com.c.util.IoUtils;
import com.dorvezo.util.ToastUtils;
import com.dorvezo.util.config.AppConfig;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

@SuppressLint("DefaultLocale")
public final class Downloader {

    /**
     * Returns true as soon as any network reports connected or connecting. A missing context,
     * service or network list, or any thrown error, yields false.
     */
    public static boolean isNetworkAvailable() {
        try {
            Context context = BiaoBaiApplication.getContext();
            if (context == null) {
                return false;
            }

            ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr == null) {
                return false;
            }

            NetworkInfo[] nets = mgr.getAllNetworkInfo();
            if (nets == null) {
                return false;
            }

            for (NetworkInfo item : nets) {
                if (item.isConnectedOrConnecting()) {
                    return true;
                }
            }
        } catch (Throwable ex) {
            ex.toString();
        }

        return false;
    }

    /**
     * Runs the same check as isNetworkAvailable, but shows the network-unavailable toast before
     * returning false.
     */
    public static boolean ensureNetwork() {
        if (isNetworkAvailable()) {
            return true;
        }

        ToastUtils.showToast(R.string.prompt_network_unavailable);
        return false;
    }

    public static boolean downloadFile(Context context, String url, String destPath, ProgressListener plistener, Object plistenerCookie) {
        if (context == null) {
            return false;
        }

        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(destPath)) {
            return false;
        }

        if (!isNetworkAvailable()) {
            return false;
        }

        url = url.trim().replace(" ", "");

        long downloadedSize = 0;
        HttpClient httpClient = null;
        HttpGet httpGet = null;
        InputStream inStream = null;
        FileOutputStream outStream = null;

        try {

            httpGet = new HttpGet(AppConfig.redirect(url));
            httpClient = new DefaultHttpClient();
            // When the context supplies a proxy host, the request goes through it as the client's
            // default proxy.
            final org.apache.http.HttpHost proxyHost = NetworkUtils.getProxyHost(context);
            if (proxyHost != null) {
                httpClient.getParams().setParameter(org.apache.http.conn.params.ConnRoutePNames.DEFAULT_PROXY, proxyHost);
            }
            final HttpResponse httpResponse = httpClient.execute(httpGet);
            final org.apache.http.StatusLine statusLine = httpResponse.getStatusLine();
            final org.apache.http.HttpEntity httpEntity = httpResponse.getEntity();
            if (statusLine == null || httpEntity == null) {
                return false;
            }
            // Only a status of exactly 200 goes on to write the file; redirects and partial
            // responses are rejected too.
            if (statusLine.getStatusCode() != org.apache.http.HttpStatus.SC_OK) {
                return false;
            }

            // The destination is opened, and so truncated, only after a 200 response, so earlier
            // failures leave an existing file untouched. A failure while streaming leaves the
            // bytes written so far in place.
            inStream = httpEntity.getContent();

            final int readBufferSize = 128 * 1024;
            byte readBuffer[] = new byte[readBufferSize];

            // 保存文件
            outStream = new FileOutputStream(destPath);
            int length = -1;
            // Progress is reported once with 0 before reading, after every chunk with the running
            // total, and once more with finished set to true.
            notifyProgress(plistener, false, downloadedSize, plistenerCookie);
            while ((length = inStream.read(readBuffer)) != -1) {
                outStream.write(readBuffer, 0, length);
                downloadedSize += length;
                notifyProgress(plistener, false, downloadedSize, plistenerCookie);
            }

            notifyProgress(plistener, true, downloadedSize, plistenerCookie);
            // Closing the streams explicitly lets a close failure fall into the catch and return
            // false. The finally block still closes both streams on every path, including the
            // early returns.
            outStream.close();
            inStream.close();
            return true;
        } catch (Exception ex) {
            ex.toString();
        } finally {
            IoUtils.closeQuietly(outStream);
            IoUtils.closeQuietly(inStream);
            if (httpClient != null) {
                // Shutting down the connection manager releases the connection held by this
                // per-call client.
                httpClient.getConnectionManager().shutdown();
            }
        }

        return false;
    }

    /**
     * Passes -1 as the total size on every call because the response length is never read, so
     * listeners must rely on the running byte count.
     */
    private static void notifyProgress(ProgressListener plistener, boolean finished, long size, Object cookie) {
        if (plistener != null) {
            plistener.onProgress(finished, -1, size, cookie);
        }
    }

}
