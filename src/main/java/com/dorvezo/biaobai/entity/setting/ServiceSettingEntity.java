/*
 * Parsed by SettingCommon.readServiceConfigFromJson; uid and sp are kept as parsed, not
 * Base64-decoded.
 */
package com.dorvezo.biaobai.entity.setting;

public class ServiceSettingEntity {
	public int sp = 0;
	public String uid = null;
	public AddressEntity address = null;
	public ServiceSettingExt ext = null;
}
