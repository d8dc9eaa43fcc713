/*
 * Picks an HTTP proxy from the active network's extra info, and both request paths in HttpHelper
 * set it as the default route. getNetworkExtraInfo returns null when there is no context, no
 * available network, or an exception. getProxyHost maps a few name prefixes to fixed proxy hosts
 * on port 80 and returns null for any other name.
 */
package com.c.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import org.apache.http.HttpHost;

public final class NetworkUtils
{
	/**
	 * 得到网络类型
	 * 
	 * @param context
	 * @return
	 */
	public static String getNetworkExtraInfo(Context context)
	{
		String netWorkTypeName = null;
		if (context != null)
		{
			final ConnectivityManager connectMgr = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			try
			{
				NetworkInfo activeNetInfo = connectMgr.getActiveNetworkInfo();
				if (activeNetInfo != null && activeNetInfo.isAvailable()) 
				{
					netWorkTypeName = activeNetInfo.getExtraInfo();
				}
			}
			catch(Exception e)
			{
				e.toString();
			}
		}
		return netWorkTypeName;
	}

	public static HttpHost getProxyHost(Context context)
	{
		final String netWorkTypeName = getNetworkExtraInfo(context);

		if (!TextUtils.isEmpty(netWorkTypeName))
		{
			// Matching is by prefix and ignores case; extra info "CMWAP" lowercases to "cmwap" and
			// gets the first proxy host, and an unmatched name gets null.
			final String networkLowerCase = netWorkTypeName.toLowerCase();
			if (networkLowerCase.startsWith("cmwap") 
					|| networkLowerCase.startsWith("3gwap"))
			{
				return new HttpHost("10.0.0.172", 80);
			}
			else if (networkLowerCase.startsWith("uniwap")) 
			{
				return new HttpHost("10.0.0.172", 80);
			}
			else if (networkLowerCase.startsWith("ctwap")) 
			{
				return new HttpHost("10.0.0.200", 80);
			}
		}
		return null;
	}
}
