package com.dorvezo.biaobai.entity.setting;

/**
 * Plain field holder; every field stays null until a caller assigns it.
 */
public class SettingEntity {
	public String uid = null;
	public String ser_json = null;
	public String local_json = null;
}
