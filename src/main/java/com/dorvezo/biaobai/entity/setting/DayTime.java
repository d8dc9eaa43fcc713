/*
 * Hour and minute, used for LocalSettingEntity's message alert begin and end.
 */
package com.dorvezo.biaobai.entity.setting;

public class DayTime {
	public int hour = 0; // 24制时
	public int minute = 0; // 分
}
