/*
 * Holds a list of QuanNotifyEntity items together with a timeline value.
 */
package com.dorvezo.biaobai.entity.quan.notify;

import java.util.List;

public class QuanNotifyStreamEntity {
	public long timeline = 0;
	public List<QuanNotifyEntity> list = null;
}
