package com.dorvezo.biaobai.activity.setting.setarea;

import java.util.List;

/**
 * 地址的单个条目
 * 
 */
public final class AreaItem
{
	/** 地址等级；其中：1 省级；2 市级；3 县级；默认是 1 */
	public int level;

	/** 地址名称 */
	public String name;

	/** 地址编码 */
	public String code;

	/** 子级地址列表 */
	public List<AreaItem> children;

	/** 所属的管理器 */
	final AreaManager owner;

	/** 默认的构造函数 */
	public AreaItem(AreaManager owner)
	{
		this.owner = owner;
		// Level defaults to 1, so an item whose level is never set counts as a province; children
		// stay null until a first child is added.
		level = 1;
		name = null;
		code = null;
		children = null;
	}
}
