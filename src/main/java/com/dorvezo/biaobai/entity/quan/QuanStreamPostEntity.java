/*
 * One stream post; QuanCommon Base64-decodes its five display text fields after parsing and
 * encodes them before writing.
 */
package com.dorvezo.biaobai.entity.quan;

public class QuanStreamPostEntity {
	public long post_time = 0;
	public String topic_id = null;
	public String post_id = null;
	/**
	 * Set from post_id on decode when empty.
	 */
	public String post_src_id = null;
	/**
	 * Default 1 is POST_TYPE_NORMAL; stream lists keep only types 1 to 4.
	 */
	public int post_type = 1;
	public String topic_title = null;
	public String post_info = null;
	public String post_comment = null;
	public int post_comment_ctns = 0;
	public int post_praise_ctns = 0;
	public int post_read_ctns = 0;
	public int is_me_praise = 0;
	public String post_create_uid = null;
	public String post_op_uid = null;
	public String post_show_avatar = null;
	public String post_show_sid = null;
	public String post_show_name = null;
	public QuanStreamImageEntity image = null;
}
