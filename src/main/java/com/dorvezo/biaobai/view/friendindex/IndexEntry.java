package com.dorvezo.biaobai.view.friendindex;

/**
 * 索引关键点
 * 
 * 
 */
public final class IndexEntry {

	/** FriendIndexView */
	final FriendIndexView owner;

	int section = 0;
	/** 标题 */
	String title = null;
	/** 列表位置 */
	int position = 0;

	/**
	 * 构造器
	 * 
	 * @param owner
	 */
	public IndexEntry(FriendIndexView owner) {
		// title and position are filled in by FriendIndexView.setData.
		this.owner = owner;
	}
}
