/*
 * Link item; link_open_by defaults to LINK_OPEN_BY_WEBVIEW, and stream parsing Base64-decodes url
 * and title.
 */
package com.dorvezo.biaobai.entity.quan;

public class QuanStreamLinkEntity {
	public long link_time = 0;
	public String link_id = null;
	public int link_open_by = 1;
	public String link_url = null;
	public String link_title = null;
	public QuanStreamImageEntity image = null;
}
