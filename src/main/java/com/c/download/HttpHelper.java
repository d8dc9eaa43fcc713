/*
 * Wraps HTTP GET and POST around an encrypted request envelope, in sync and async forms. getAsync
 * and postAsync wrap the call in an AsyncRequest, which calls back into getSync or postSync on a
 * worker thread. Both sync paths encrypt the parameter map through RequestEncryptor and send it as
 * ky and pm values. They then try to decrypt the reply with the payload's random key, fall back to
 * the raw text, and parse the result into a fresh HttpResult. doGet and executePost each build a
 * new client per call with a proxy lookup, 15-second timeouts and redirects turned off.
 */
package com.c.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dorvezo.util.EncryptedPayload;
import com.dorvezo.util.RequestEncryptor;
import com.dorvezo.util.config.AppConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * 对网络库的封装 封装同步和异步方法
 */
public final class HttpHelper
{

    /**
     * 异步的http get 请求
     *
     * @param URL 网络请求的URL
     * @param currentParm 请求参数
     * @param callback 回调处理器
     */
    public static AsyncRequest getAsync(String URL, Map<String, String> currentParm, ResultCallback callback)
    {
        // The map goes in as getParams with null post params, so doInBackground takes the GET
        // path.
        AsyncRequest request = new AsyncRequest(URL, callback, currentParm, null);
        request.execute(currentParm);
        return request;
    }

    /**
     * 同步接口 发送一个网络请求
     *
     * @param context
     * @param url
     * @param key
     * @return
     */
    public static HttpResult getSync(Context context, String url, Map<String, String> key)
    {
        // A new result starts with errno -1001, so a null url, a failed or incomplete encryption,
        // or an empty response all return that default.
        HttpResult result = new HttpResult();

        if (url != null)
        {
            result.url = url;

            // The returned payload carries the encrypted key and body plus the random key that is
            // later passed to decryptBody for the reply.
            EncryptedPayload encryptedResult = RequestEncryptor.buildEncryptedParams(key);

            if (encryptedResult != null && !encryptedResult.isIncomplete())
            {
                StringBuffer urlBuffer = new StringBuffer();
                // ky and pm are appended directly after url with no separator, so url must already
                // end in "?" or "&"; a url ending in "?" becomes url?ky=K&pm=B.
                urlBuffer.append(url).append("ky=").append(encryptedResult.encryptedKey).append("&")
                        .append("pm=").append(encryptedResult.encryptedBody);
                String requestUrl = urlBuffer.toString();

                final String urlLog = "http get url = " + requestUrl;

                // Replaces the plain url so the result records the exact address that was
                // requested.
                result.url = requestUrl;

                String transportResult = doGet(context, requestUrl);

                final String resultLog = "网络请求返回(get)：" + requestUrl + " result=" + transportResult;

                if (!TextUtils.isEmpty(transportResult))
                {
                    // If decryption gives an empty string, the raw response is kept, so a reply
                    // that is not encrypted is still parsed as plain text.
                    String resultStr = RequestEncryptor.decryptBody(encryptedResult.randomKey, transportResult);

                    if (TextUtils.isEmpty(resultStr))
                    {
                        resultStr = transportResult;
                    }

                    final String parsedLog = "Http get result = " + resultStr;

                    if (!TextUtils.isEmpty(resultStr))
                    {
                        result.parse(resultStr);
                    }
                }
            }
        }

        return result;
    }

    /**
     * 执行 get 方法
     *
     * @param url
     * @return
     */
    public static String doGet(Context context, String url)
    {
        // Stays null unless a body is read; every caught exception falls through to return null.
        String result = null;
        InputStream inputStream = null;
        HttpClient httpClient = null;

        try
        {
            final String urlLog = "doGetHttpResp url = " + url;
            httpClient = new DefaultHttpClient();
            HttpParams httpParams = httpClient.getParams();

            // 代理
            final HttpHost proxy = NetworkUtils.getProxyHost(context);
            if (proxy != null)
            {
                // A proxy is set only when NetworkUtils matches the active network's extra info;
                // otherwise the request goes direct.
                httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            }

            // 设置超时时间 15s
            int timeoutInMillis = 15000;
            // The same 15000 ms limit applies to connecting and to waiting for socket data.
            HttpConnectionParams.setConnectionTimeout(httpParams, timeoutInMillis);
            HttpConnectionParams.setSoTimeout(httpParams, timeoutInMillis);
            // 不自动重定向
            HttpClientParams.setRedirecting(httpParams, false);

            // The url passes through AppConfig.redirect before the request is built, while
            // result.url keeps the unmapped address.
            HttpGet request = new HttpGet(AppConfig.redirect(url));

            request.setHeader("Content-Type", "application/x-www-form-urlencoded");
            request.setHeader("Charset", "UTF-8");

            String cookie = null;
            if (!TextUtils.isEmpty(cookie))
            {
                request.setHeader("Cookie", cookie);
            }
            request.setHeader("User-Agent", "Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/533.4 (KHTML, like Gecko) Chrome/5.0.375.125 Safari/533.4");

            HttpResponse httpResp = httpClient.execute(request);
            if (httpResp != null)
            {
                final String statusLog = "doGetHttpResp st = " + httpResp.getStatusLine().getStatusCode();
                // The body is read whatever the status code is, so an error response comes back as
                // text just like a success.
                inputStream = httpResp.getEntity().getContent();
                byte[] body = HttpClientFactory.readBytes(inputStream);
                if (body != null)
                {
                    result = new String(body, "UTF-8");
                }
            }
        }
        catch (SSLHandshakeException e)
        {
            e.toString();
        }
        catch (UnsupportedEncodingException e)
        {
            e.toString();
        }
        catch (ClientProtocolException e)
        {
            e.toString();
        }
        catch (IOException e)
        {
            e.toString();
        }
        finally
        {
            // Closes the stream first, then shuts down this call's connection manager, so no
            // connection from the per-call client stays open.
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException e)
                {
                    e.toString();
                }
            }
            if (httpClient != null)
            {
                httpClient.getConnectionManager().shutdown();
            }
        }

        return result;
    }

    /**
     * <pre>
     * 异步的http post 请求
     * url 是 需要进行网络请求的服务器地址
     * param http post 请求的参数
     * callback 回调接口，异步方法执行完成之后 回调
     * </pre>
     * @param url
     * @param param
     * @param callback
     * @return
     */
    public static AsyncRequest postAsync(String url, Map<String, String> param, ResultCallback callback)
    {
        // param becomes postParams with null getParams; doInBackground takes the POST path only
        // when the map is non-empty, and a null or empty map goes to getSync with null params.
        AsyncRequest request = new AsyncRequest(url, callback, null, param);
        request.execute(null, param);
        return request;
    }

    /**
     * 将请求参数放置到请求集合中
     * @param params
     * @param key
     * @param value
     */
    private static void addParam(final List<NameValuePair> params, final String key, final String value)
    {
        // Null values are dropped, so no pair with a null value reaches the form entity.
        if (value != null)
        {
            params.add(new BasicParam(key, value));
        }
    }

    public static HttpResult postSync(Context context, String url, Map<String, String> encryptedData)
    {
        HttpResult result = new HttpResult();
        if (url != null)
        {
            result.url = url;

            EncryptedPayload encryptedResult = RequestEncryptor.buildEncryptedParams(encryptedData);
            // Unlike getSync, POST only requires a non-empty encrypted body, not a complete
            // payload.
            if (encryptedResult != null && !TextUtils.isEmpty(encryptedResult.encryptedBody))
            {
                final List<NameValuePair> paramList = new ArrayList<NameValuePair>();
                // ky and pm travel as form fields in the body rather than in the URL; a null
                // encryptedKey means only pm is sent.
                addParam(paramList, "ky", encryptedResult.encryptedKey);
                addParam(paramList, "pm", encryptedResult.encryptedBody);

                final String keyLog = "http post url : post key=" + encryptedResult.randomKey;
                final String encryptedKeyLog = "http post param ks= " + encryptedResult.encryptedKey;
                final String bodyLog = "http post param param= " + encryptedResult.encryptedBody;

                // A null response from executePost gives a null string, which leaves the result at
                // its -1001 default.
                final HttpResponse resp = executePost(context, paramList, url);
                final String transportResult = readResponseString(resp);
                final String resultLog = "网络请求返回(post)：" + url + " result=" + transportResult;
                if (!TextUtils.isEmpty(transportResult))
                {
                    String resultStr = RequestEncryptor.decryptBody(encryptedResult.randomKey, transportResult);
                    if (TextUtils.isEmpty(resultStr))
                    {
                        resultStr = transportResult;
                    }
                    final String parsedLog = "Http post result = " + resultStr;
                    if (!TextUtils.isEmpty(resultStr))
                    {
                        result.parse(resultStr);
                    }
                }
            }
        }
        return result;
    }

    private static String readResponseString(final HttpResponse httpResponse)
    {
        // Returns null for a null response or any read failure; if readBytes returns null, the
        // String constructor throws and the catch turns that into null.
        String result = null;

        if ((httpResponse != null))
        {
            InputStream inputStream = null;
            try
            {
                if (httpResponse != null)
                {
                    inputStream = httpResponse.getEntity().getContent();
                    result = new String(HttpClientFactory.readBytes(inputStream), "UTF-8");
                }
            }
            catch (Exception e)
            {
                Log.e("HttpUtils", "getHttpRespContent ", e);
            }
            finally
            {
                if (inputStream != null)
                {
                    try
                    {
                        inputStream.close();
                    }
                    catch (IOException e)
                    {
                        Log.e("HttpUtils", "", e);
                    }
                }
            }
        }
        return result;
    }

	/**
	 * 执行 post 方法
	 * 
	 * @param url
	 * @param params
	 * @return
	 */
	private static HttpResponse executePost(Context context,
			List<NameValuePair> params, String url) 
	{
		
		// Returns the live response without reading it; readResponseString consumes and closes the
		// entity stream. A caught exception returns null.
		HttpResponse httpResp = null;
		try 
		{
			final HttpClient httpClient = HttpClientFactory
					.createHttpClient();
			final HttpParams httpParams = httpClient.getParams();
		
			// 代理
			final HttpHost proxy = NetworkUtils
					.getProxyHost(context);
			if (proxy != null) 
			{
				httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
			}
		
			// 设置超时时间 15s
			int timeoutInMillis = 15000;
			HttpConnectionParams.setConnectionTimeout(httpParams,
					timeoutInMillis);
			HttpConnectionParams.setSoTimeout(httpParams,
					timeoutInMillis);
			// 不自动重定向
			HttpClientParams.setRedirecting(httpParams, false);

			// Uses the same redirect mapping, headers and timeouts as doGet.
			final HttpPost requst = new HttpPost(AppConfig.redirect(url));
			
			requst.setHeader("Content-Type",
					"application/x-www-form-urlencoded");
			requst.setHeader("Charset", "UTF-8");
			final String cookie = null;
			
			if (!TextUtils.isEmpty(cookie)) 
			{
				requst.setHeader("Cookie", cookie);
			}
			
			requst
					.setHeader("User-Agent",
							"Mozilla/5.0 (Windows; U; Windows NT 6.1; en-US) AppleWebKit/533.4 (KHTML, like Gecko) Chrome/5.0.375.125 Safari/533.4");
			
			if (params != null) 
			{
				// Encoded as UTF-8 form data; with null params the POST is sent with no body.
				requst.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
			}
			httpResp = httpClient.execute(requst);
			
		} 
		catch (SSLHandshakeException e) 
		{
			e.toString();
		} 
		catch (IOException e) 
		{
			e.toString();
		} 
		
		return httpResp;
	}
}
