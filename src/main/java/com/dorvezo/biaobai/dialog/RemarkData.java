/*
 * Mutable holder for the remark, title and nickname, sent as the payload of message 34.
 */
package com.dorvezo.biaobai.dialog;

public final class RemarkData {

	public String remark = null;
	public String title = null;
	public String nickname = null;
}
