/*
 * Parses the bundled address asset into a three-level province, city and district tree, and
 * records the names and code the user picks. loadAreas clears any earlier selection on every call
 * and parses only while the list is still empty. selectArea fills one of three name slots by the
 * item's level and overwrites the code each time. getFullAddress joins the names for display. A
 * caller therefore picks a province, then a city, then optionally a district, and getCode returns
 * the code of the last accepted pick.
 */
package com.dorvezo.biaobai.activity.setting.setarea;

import android.text.TextUtils;

import com.dorvezo.BiaoBaiApplication;
import com.c.util.ListUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/** 地址管理器，保存用户选择的地址和解析出来的地址列表 */
public final class AreaManager
{
	/** 单例对象 */
	private static AreaManager instance = null;

	/**
	 * Creates the shared instance on first call; every caller after that shares the same selection
	 * and parsed list.
	 */
	public static AreaManager getInstance()
	{
		if (instance == null)
		{
			instance = new AreaManager();
		}
		return instance;
	}

	/** 选择的省级 */
	private String province;

	/** 选择的市级 */
	private String city;

	/** 选择的区级 */
	private String district;

	/** 编码 */
	private String code;

	/** 解析之后的列表 */
	private List<AreaItem> areaList;

	/** 默认的构造函数 */
	public AreaManager()
	{
		province = null;
		city = null;
		district = null;
		code = null;
		areaList = null;
	}

	/** 选择一个地址 */
	public void selectArea(AreaItem item)
	{
		// 传入的参数不合法
		if (item == null || TextUtils.isEmpty(item.name) || TextUtils.isEmpty(item.code))
		{// 不处理
			return;
		}
		// The code is overwritten on every accepted pick, so after choosing a province and then a
		// city, getCode returns the city's code.
		code = item.code;
		// Levels other than 1 and 2, such as 3, fill the district slot.
		if (item.level == 1)
		{// 省
			province = item.name;
		}
		else if (item.level == 2)
		{// 市
			city = item.name;
		}
		else
		{// 区
			district = item.name;
		}
	}

	/** 清空用户选择 */
	public void clearSelection()
	{
		province = null;
		city = null;
		district = null;
		code = null;
	}

	/** 获取完整的地址 */
	public String getFullAddress()
	{
		String add = null;
		// A result needs both province and city; with only a province picked this returns null.
		// Example: province A and city B give "A B", and adding district C gives "A B C".
		if (!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city))
		{
			StringBuffer buffer = new StringBuffer();
			buffer.append(province);
			buffer.append(" ");
			buffer.append(city);
			if (!TextUtils.isEmpty(district))
			{
				buffer.append(" ");
				buffer.append(district);
			}
			add = buffer.toString();
		}
		return add;
	}

	/** 获取编码 */
	public String getCode()
	{
		return code;
	}

	/** 获取列表 */
	public List<AreaItem> getAreaList()
	{
		return areaList;
	}

	/** 加载列表 */
	public void loadAreas()
	{
		// 清空
		this.clearSelection();
		// 已经加载出来
		if (!ListUtils.isEmpty(areaList))
		{// 不处理
			// The selection was already cleared above, so even a previously parsed tree starts
			// with no choice.
			return;
		}
		// 加载文件
		try
		{
			InputStream input = BiaoBaiApplication.getContext().getAssets().open("address");
			if (input != null)
			{
				// 解析文件
				InputStreamReader reader = new InputStreamReader(input);
				BufferedReader bufReader = new BufferedReader(reader);
				String line = null;
				AreaItem provinceItem = null;
				AreaItem cityItem = null;
				AreaItem districtItem = null;
				// The list is created before parsing, so a file whose first line is empty yields
				// an empty but non-null list.
				areaList = new ArrayList<AreaItem>();
				// Reading stops at end of file or at the first empty line; each line is classified
				// by the markers tested below, in this order.
				while (!TextUtils.isEmpty((line = bufReader.readLine())))
				{
					// 解析省
					int index = line.indexOf(" 00");
					// A line containing " 00" after at least one leading character is a province,
					// named by the text before the marker; for example, "X 00" gives the name "X".
					if (index > 0)
					{
						provinceItem = new AreaItem(this);
						provinceItem.level = 1;
						// Every province gets the fixed code "00" rather than a value read from
						// the line.
						provinceItem.code = "00";
						provinceItem.name = line.substring(0, index);
						areaList.add(provinceItem);
						continue;
					}
					// 解析区县
					index = line.indexOf("\u3000\u3000");
					// The doubled separator is tested before the single one because a district
					// line also contains the single separator and would otherwise be read as a
					// city.
					if (index >= 0)
					{
						index += 2;
						// Drops everything up to and including the two separator characters,
						// leaving the name and code split by a space.
						line = line.substring(index, line.length());
						String[] array = line.split(" ");
						// Lines with fewer than two space-separated fields add no node.
						if (array != null && array.length >= 2)
						{
							districtItem = new AreaItem(this);
							districtItem.level = 3;
							districtItem.name = array[0];
							districtItem.code = array[1];
							// A district attaches to the most recent city; one seen before any
							// city is not added to the tree.
							if (cityItem != null)
							{
								if (cityItem.children == null)
								{
									cityItem.children = new ArrayList<AreaItem>();
								}
								cityItem.children.add(districtItem);
							}
						}
						continue;
					}
					// 解析市
					index = line.indexOf("\u3000");
					if (index >= 0)
					{
						// Skips past the single separator character.
						index++;
						line = line.substring(index, line.length());
						String[] array = line.split(" ");
						if (array != null && array.length >= 2)
						{
							cityItem = new AreaItem(this);
							cityItem.level = 2;
							cityItem.name = array[0];
							cityItem.code = array[1];
							// A city attaches to the most recent province; one seen before any
							// province is not stored in the list.
							if (provinceItem != null)
							{
								if (provinceItem.children == null)
								{
									provinceItem.children = new ArrayList<AreaItem>();
								}
								provinceItem.children.add(cityItem);
							}
						}
					}
				}
				bufReader.close();
				reader.close();
				input.close();
			}
		}
		catch (Exception e)
		{
			e.toString();
		}
	}
}
