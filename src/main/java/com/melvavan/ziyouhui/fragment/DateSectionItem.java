/*
 * A list row whose text is its date: toString returns the "date" entry of the inherited mapData as
 * a string, or "" when that key is absent.
 */
package com.melvavan.ziyouhui.fragment;

import com.melvavan.ziyouhui.model.ListViewItemWithSection;

import java.util.HashMap;

public class DateSectionItem extends ListViewItemWithSection
{


	public DateSectionItem(int paramInt, HashMap<String, Object> paramHashMap)
	{
		super(paramInt, paramHashMap);
	}

	@Override
	public String toString(){
		String str = "";
		if (!mapData.containsKey("date"))
			return str;
		return mapData.get("date").toString();
	}
}
