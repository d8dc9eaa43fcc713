/*
 * Holds the image messages of one chat for the big-image viewer and shares them through
 * getInstance. init filters a message list down to image entries and finds the starting page. The
 * pager adapter then reads the size and the entries by index, and reset clears everything when the
 * viewer closes.
 */
package com.dorvezo.biaobai.activity.showbigimage.chatimg;

import android.text.TextUtils;

import com.dorvezo.biaobai.entity.chat.ChatEntity;
import com.c.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/** 聊天图片管理器，只保存一个聊天图片列表，供多个页面共用 */
public final class ChatImageManager
{
	/** 单例对象 */
	private static ChatImageManager instance = null;

	/** 获取单例对象 */
	public static ChatImageManager getInstance()
	{
		if (instance == null)
		{
			instance = new ChatImageManager();
		}
		return instance;
	}

	/** 图片列表 */
	private List<ChatEntity> images;

	/** 当前选择的对象 */
	private ChatEntity currentEntity;

	/** 当前选择的对象在列表中的索引 */
	private int currentIndex;

	/** 默认的构造函数 */
	public ChatImageManager()
	{
		images = null;
		currentEntity = null;
		currentIndex = 0;
	}

	/** 初始化某个图片列表 */
	public void init(List<ChatEntity> list, ChatEntity preEntity)
	{
		// Resetting first means an empty or null list leaves no images and index 0.
		this.reset();
		if (ListUtils.isEmpty(list))
		{// 不处理
			return;
		}
		// 传入的当前的聊天对象
		currentEntity = preEntity;
		// 解析传入的列表
		ChatEntity entity = null;
		for (int i = 0; i < list.size(); i++)
		{
			entity = list.get(i);
			// Only entries with chat_type 2 and a non-empty image key are kept.
			if (entity == null || entity.chat_type != 2
					|| entity.chat_image == null || TextUtils.isEmpty(entity.chat_image.key_image))
			{
				continue;
			}
			if (images == null)
			{
				images = new ArrayList<ChatEntity>();
			}
			images.add(entity);// 保存到列表
			if (currentEntity == null || currentEntity.chat_image == null
					|| !entity.chat_image.key_image.equals(currentEntity.chat_image.key_image))
			{
				continue;
			}
			// The index counts positions in the filtered list, not the input list; if the matching
			// image is the third kept entry, currentIndex is 2. A later entry with the same key
			// overwrites an earlier match.
			currentIndex = images.size() - 1;
		}
		// 没有获取到当前的聊天对象
		if (!ListUtils.isEmpty(images) && currentEntity == null)
		{
			// Without a preselected entity, the first image becomes current and currentIndex stays
			// 0.
			currentEntity = images.get(0);
		}
	}

	/** 获取当前的索引 */
	public int getCurrentIndex()
	{
		return currentIndex;
	}

	/** 重置 */
	public void reset()
	{
		images = null;
		currentEntity = null;
		currentIndex = 0;
	}

	/** 是否为空 */
	public boolean isEmpty()
	{
		return ListUtils.isEmpty(images);
	}

	/** 列表的大小 */
	public int size()
	{
		return (ListUtils.isEmpty(images) ? 0 : images.size());
	}

	/** 获取指定的条目 */
	public ChatEntity getEntity(int index)
	{
		// Out-of-range indexes, including any index while the list is empty, return null instead
		// of throwing.
		if (index < 0 || index >= this.size())
		{
			return null;
		}
		return images.get(index);
	}
}
