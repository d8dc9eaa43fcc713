/*
 * Stream list entry; parsing uses post, else link, else topic, and drops entries with none.
 */
package com.dorvezo.biaobai.entity.quan;

public class QuanStreamTypeEntity {
	public int quan_type = 0;
	public QuanStreamTopicEntity topic = null;
	public QuanStreamPostEntity post = null;
	public QuanStreamLinkEntity link = null;
}
