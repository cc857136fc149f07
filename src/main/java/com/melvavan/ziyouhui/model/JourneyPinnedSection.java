/*
 * Represents one row of a pinned-section journey list, either a section header or an item, with
 * its text and an attached RouteActivityBean. A static list collects rows added through addData.
 * getData hands out that same list object, so every caller shares and changes one collection for
 * the life of the class.
 */
package com.melvavan.ziyouhui.model;

import java.util.ArrayList;

public class JourneyPinnedSection{

    public final static int SECTION = 1;
    public final static int ITEM = 0;
    
	/**
	 * Meant to match SECTION or ITEM, but the constructors store any int without checking.
	 */
	public final int type;// 0为景点item，1为行程child
	public final String text;
	public int sectionPosition;
	public int listPosition;
	public final RouteActivityBean activitys;
	
	
	/**
	 * Nothing in this class clears it, so rows from an earlier build remain unless a caller clears
	 * the list returned by getData.
	 */
	public static ArrayList<JourneyPinnedSection> list = new ArrayList<JourneyPinnedSection>();
	public JourneyPinnedSection(int type, String text, int sectionPosition, int listPosition,RouteActivityBean activitys) {
        this.type = type;
        this.text = text;
        this.sectionPosition = sectionPosition;
        this.listPosition = listPosition;
        this.activitys = activitys;
    }
	
	/**
	 * Leaves sectionPosition and listPosition at 0; callers set them afterwards with the setters.
	 */
	public JourneyPinnedSection(int type, String text,RouteActivityBean activitys) {
        this.type = type;
        this.text = text;
        this.activitys = activitys;
    }
	
	public static void addData(int type, String text,RouteActivityBean activitys){
		list.add(new JourneyPinnedSection(type,text,activitys));
	}
	
	/**
	 * Returns the live shared list, not a copy, so additions or removals by the caller change what
	 * later callers see.
	 */
	public static ArrayList<JourneyPinnedSection> getData(){
		return list;
	}
	
	public int getListPosition() {
		return listPosition;
	}
	public int getSectionPosition() {
		return sectionPosition;
	}
	public void setListPosition(int listPosition) {
		this.listPosition = listPosition;
	}
	public void setSectionPosition(int sectionPosition) {
		this.sectionPosition = sectionPosition;
	}
	@Override
	public String toString() {
		return text;
	}

}
