/*
 * Image reference; QuanCommon.hasImage needs bucket, key and positive width and height.
 */
package com.dorvezo.biaobai.entity.quan;

public class QuanStreamImageEntity {
	public String image_bucket = null;
	public String image_key = null;
	public int image_width = 0;
	public int image_height = 0;
}
