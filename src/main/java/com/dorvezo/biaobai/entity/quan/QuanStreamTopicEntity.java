/*
 * Topic item whose title and info QuanCommon Base64-decodes after parsing.
 */
package com.dorvezo.biaobai.entity.quan;

public class QuanStreamTopicEntity {
	public long topic_time = 0;
	public String topic_id = null;
	public String topic_title = null;
	public String topic_info = null;
	public QuanStreamImageEntity image = null;
}
