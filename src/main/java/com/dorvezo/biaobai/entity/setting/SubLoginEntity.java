/*
 * Linked login account; SettingCommon Base64-decodes nick and avatar but leaves id unchanged.
 */
package com.dorvezo.biaobai.entity.setting;

public class SubLoginEntity {
	public String id = null;
	public String nick = null;
	public String avatar = null;
}
