/*
 * Abstract base for rows of a sectioned list, with type marking a row as SECTION or ITEM. A row is
 * built either from a key-value map, whose tags are described on mapData, or from day fields: day
 * text, day type, item index and description. Each constructor fills only its own group, leaving
 * the other group null or zero. Subclasses must supply toString.
 */
package com.melvavan.ziyouhui.model;

import java.util.HashMap;

public abstract class  ListViewItemWithSection{

	public static final int SECTION = 1;
	public static final int ITEM = 0;
	
	public int type;
	/**
	 * key支持的标签有：<br>
	 * 必填项：varType, 值分别为0,1,2 分别代表item，section，divider类型：<br>
	 * item用标签：value, key1, key2, key3, key4等等<br>
	 * section用标签：text<br>
	 */
	public HashMap<String, Object> mapData;
	public int sectionPosition;
	public int listPosition;
	
	public ListViewItemWithSection(int type, HashMap<String, Object> data) {
        this.type = type;
        this.mapData = data;
    }

	public String mDay;
	public int dayType;
	public int dayitem;
	public String desc;

	/**
	 * Leaves mapData null, so rows built this way cannot be read through the map tags.
	 */
	public ListViewItemWithSection(int type, String day) {
		this.type = type;
		this.mDay = day;
	}

	public ListViewItemWithSection(int type, String day, int dayType, int dayitem, String desc, int resource) {
		this(type, day);
		this.dayType = dayType;
		this.dayitem = dayitem;
		this.desc = desc;
	}

	/**
	 * Delegates to the six-argument form, which in turn sets type, day, dayType, dayitem and desc.
	 */
	public ListViewItemWithSection(int type, String day, int dayType, int dayitem, String desc, String resource1, int count) {
		this(type, day, dayType, dayitem, desc, 0);
	}

	@Override
	public abstract String toString();
}
