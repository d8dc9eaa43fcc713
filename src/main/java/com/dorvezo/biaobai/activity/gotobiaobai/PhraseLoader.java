/*
 * Lazily created singleton that parses a phrase XML once, in its constructor, into tag items and a
 * sentence list. The XML comes from the cached help file when OtherCache has fbbhelp.xml, and from
 * the bundled asset otherwise. getItems returns the live list, so a caller that reorders it, such
 * as the tag view's shuffle, changes it for every reader. getRandomSentence draws an index from
 * FriendEntity's shared Random.
 */
package com.dorvezo.biaobai.activity.gotobiaobai;

import android.text.TextUtils;
import android.util.Xml;

import com.app.cache.OtherCache;
import com.dorvezo.BiaoBaiApplication;
import com.dorvezo.biaobai.entity.friend.FriendEntity;
import com.c.util.IoUtils;
import com.c.util.ListUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public final class PhraseLoader {
	// 单例
	private static PhraseLoader instance = null;
	private List<TagItem> items = null; // 表白标签
	private List<String> sentences = null; // 句子列表

	public static PhraseLoader getInstance() {
		if (instance == null)
			instance = new PhraseLoader();
		return instance;
	}

	private PhraseLoader() {
		loadXml();
	}

	public final List<TagItem> getItems() {
		return items;
	}

	public final String getRandomSentence() {
		if (ListUtils.isEmpty(sentences))
			return null;
		// Math.abs(Integer.MIN_VALUE) stays negative, so the remainder can fall below zero; the
		// clamps keep the index within 0..size-1. Returns null when no sentences were loaded.
		int i = Math.abs(FriendEntity.msRandom.nextInt()) % sentences.size();
		if (i < 0)
			i = 0;
		if (i >= sentences.size())
			i = sentences.size() - 1;
		String sentence = sentences.get(i);
		return sentence;
	}

	/**
	 * 加载xml文件
	 */
	private void loadXml() {
		// Skips reloading when both lists already hold entries; otherwise both are replaced with
		// empty lists before parsing.
		if (!ListUtils.isEmpty(items) && !ListUtils.isEmpty(sentences)) {
			return; // 已经有内容
		}
		sentences = new ArrayList<String>();
		items = new ArrayList<TagItem>();
		InputStream is = null;
		try {
			if (OtherCache.hasFile("fbbhelp.xml")) {
				is = new FileInputStream(new File(OtherCache.getHelpFilePath()));
			} else {
				is = BiaoBaiApplication.getContext().getAssets().open("adj/fbbhelp.xml");
			}
			if (is != null) {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(is, "UTF-8");
				int parserStatus = parser.getEventType();
				while (parserStatus != XmlPullParser.END_DOCUMENT) {
					if (parserStatus == XmlPullParser.START_TAG) {
						// In a danciitem, attribute 0 is the key, attribute 1 the label and each
						// later attribute a phrase, with empty ones skipped; e.g. five attributes
						// give at most three phrases.
						if ("danciitem".equals(parser.getName())) {
							TagItem item = new TagItem(this);
							item.key = parser.getAttributeValue(0);
							item.label = parser.getAttributeValue(1);
							int count = parser.getAttributeCount() - 2;
							for (int i = 0; i < count; i++) {
								String value = parser.getAttributeValue(i + 2);
								if (TextUtils.isEmpty(value))
									continue;
								item.phrases.add(value);
							}
							items.add(item);
						} else if ("juziitem".equals(parser.getName())) {
							// In a juziitem only attribute 1 is read, and empty values are
							// dropped.
							String value = parser.getAttributeValue(1);
							if (!TextUtils.isEmpty(value))
								sentences.add(value);
						}
					}
					parserStatus = parser.next();
				}
			}
		} catch (Exception ex) {
			ex.toString();
		} finally {
			// A parse or IO failure stops reading but keeps what was parsed so far; the stream is
			// closed either way.
			IoUtils.closeQuietly(is);
		}
	}
}
