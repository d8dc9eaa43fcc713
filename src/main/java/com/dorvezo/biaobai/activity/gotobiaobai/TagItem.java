/*
 * Tag read from a danciitem element, holding a key, a display label, its phrase list and the
 * PhraseLoader that owns it.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import java.util.ArrayList;

/**
 * 表白标签
 */
public final class TagItem {
	public ArrayList<String> phrases; // 短语数组
	public String key; // 标签key
	public String label; // 标签显示内容
	final PhraseLoader owner;

	public TagItem(PhraseLoader o) {
		owner = o;
		key = null;
		label = null;
		phrases = new ArrayList<String>();
	}
}
