/*
 * Creates default HTTP clients and reads a response stream fully into a byte array; HttpHelper
 * uses both for POST and GET.
 */
package com.c.download;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.ByteArrayBuffer;

public final class HttpClientFactory
{
    static HttpClient createHttpClient()
    {
        try
        {
            return new DefaultHttpClient();
        }
        catch (Exception e)
        {
            e.toString();
        }
        // Reached only if construction throws, so callers of this method can get null.
        return null;
    }


    /**
     * 获取 httpResp inputStream 的数据
     *
     * @param instream
     * @return
     */
    public static byte[] readBytes(final InputStream instream)
    {
        ByteArrayBuffer arrayBuffer = new ByteArrayBuffer(0);
        byte[] buffer = new byte[1024];
        int len = -1;
        try
        {
            // Reads in 1024-byte chunks until read returns 0 or -1; a 2500-byte body arrives as
            // 1024, 1024 and 452 bytes, appended in order.
            while ((len = instream.read(buffer)) > 0)
            {
                arrayBuffer.append(buffer, 0, len);
            }
        }
        catch (IOException e)
        {
            Log.e("HttpConnectionFactory", "", e);
            // An I/O error drops any partial data and returns null rather than a truncated array;
            // the stream is left open for the caller to close.
            return null;
        }

        return arrayBuffer.toByteArray();
    }
}
