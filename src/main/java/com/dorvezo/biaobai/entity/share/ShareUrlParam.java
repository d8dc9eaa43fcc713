/*
 * Holds a uid together with a type string.
 */
package com.dorvezo.biaobai.entity.share;

public class ShareUrlParam {
	public String uid = null;
	public String type = null;
}
