/*
 * Holds a post shared into a chat and its accompanying text; both start null.
 */
package com.dorvezo.biaobai.entity.chat;

import com.dorvezo.biaobai.entity.quan.QuanStreamPostEntity;

public class ChatEntityQuanPost {
	public String my_content;
	public QuanStreamPostEntity post;

	public ChatEntityQuanPost() {
		my_content = null;
		post = null;
	}
}
