/*
 * Address inside ServiceSettingEntity; SettingCommon Base64-decodes area, street and name, not id
 * or phone.
 */
package com.dorvezo.biaobai.entity.setting;

public class AddressEntity {
	public String addr_id = null;
	public String addr_area = null;
	public String addr_street = null;
	public String name = null;
	public String phone = null;
}
