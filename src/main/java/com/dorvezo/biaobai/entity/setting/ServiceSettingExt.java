/*
 * Nested part of ServiceSettingEntity; its nick and both SubLoginEntity entries are
 * Base64-decoded.
 */
package com.dorvezo.biaobai.entity.setting;

public class ServiceSettingExt {
	public String nick = null;
	public SubLoginEntity weixin = null;
	public SubLoginEntity qq = null;
}
