/*
 * Data holder for one entry of QuanNotifyStreamEntity.list, with a post id, text and an image.
 */
package com.dorvezo.biaobai.entity.quan.notify;

import com.dorvezo.biaobai.entity.quan.QuanStreamImageEntity;

public class QuanNotifyEntity {
	public long update_time = 0;
	public String post_id = null;
	public String notify_title = null;
	public String notify_info = null;
	public QuanStreamImageEntity image = null;
}
