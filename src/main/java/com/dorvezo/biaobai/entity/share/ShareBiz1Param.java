/*
 * Result of ShareCommon.getShareBiz1Param: a name and an 11-digit phone.
 */
package com.dorvezo.biaobai.entity.share;

public class ShareBiz1Param {
	public String name = null;
	public String phone = null;
}
