/*
 * Per-user local preferences, saved and read as JSON by SettingCommon under a uid-based key.
 */
package com.dorvezo.biaobai.entity.setting;

public class LocalSettingEntity {
	public boolean local_voice_on = true;
	public boolean local_shake_on = true;
	public boolean local_set_message_alert = false;
	public DayTime local_msg_alert_begin = null;
	public DayTime local_msg_alert_end = null;
}
