/*
 * Stream state: last time, two counts and three red-point flags held as ints.
 */
package com.dorvezo.biaobai.entity.quan;

public class QuanConfigEntity {
	public long quan_last_time = 0;
	public int topic_ctns = 0;
	public int notify_ctns = 0;
	public int show_xxb_tab_red_point = 0;
	public int show_notify_red_point = 0;
	public int show_friend_quan_red_point = 0;
}
