/*
 * Holds one form parameter name and value as a NameValuePair, so HttpHelper can build a
 * URL-encoded POST body from a list of them.
 */
package com.c.download;

import org.apache.http.NameValuePair;

public final class BasicParam implements NameValuePair
{
	// 参数名称
	private String name;
	// 参数值
	private String value;

	public BasicParam(String name, String value)
	{
		this.name = name;
		this.value = value;
	}

	/**
	 * 参数名称
	 */
	public final String getName() 
	{
		return name;
	}

	/**
	 * 参数值
	 */
	public final String getValue() 
	{
		return value;
	}
}
