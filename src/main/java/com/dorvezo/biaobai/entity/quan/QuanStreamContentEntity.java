/*
 * Parsed stream page: an optional topic and post, a timeline and a filtered item list.
 */
package com.dorvezo.biaobai.entity.quan;

import java.util.List;

public class QuanStreamContentEntity {
	public QuanStreamTopicEntity topic = null;
	public QuanStreamPostEntity post = null;
	public long timeline = 0;
	public List<QuanStreamTypeEntity> list = null;
}
