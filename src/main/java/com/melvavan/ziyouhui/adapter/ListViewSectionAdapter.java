/*
 * Adapts a list of ListViewItemWithSection items for a PinnedSectionListView, reporting each
 * item's type field as its view type and treating type 1 as a pinned header. It also serves
 * section lookups for fast scrolling. Callers first call prepareSections with the header count,
 * then onSectionAdded once per header at its section index. Until prepareSections runs,
 * getSections returns null and getPositionForSection returns 0.
 */
package com.melvavan.ziyouhui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;

import com.melvavan.ziyouhui.defineview.pinnedSection.PinnedSectionListView;
import com.melvavan.ziyouhui.model.ListViewItemWithSection;

import java.util.List;

/**
 * ListView adapter extension for pinned sections (headers)
 * Uses {@link ListViewItemWithSection} model as input model for list. 
 *
 */
public class ListViewSectionAdapter<T extends ListViewItemWithSection> extends ArrayAdapter<T> implements 
	View.OnClickListener, 
	SectionIndexer, 
	PinnedSectionListView.PinnedSectionListAdapter {
		
	/**
	 * Header items indexed by section number; slots that onSectionAdded does not fill stay null.
	 */
	private ListViewItemWithSection[] aSections;

	
	public ListViewSectionAdapter(Context context, int resource, int textViewResourceId, List<T> objects) {
		super(context, resource, textViewResourceId, objects);		
	}
	
	
	/**
	 * Two view types: regular items and pinned items (type 1).
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	
	@Override
	public int getItemViewType(int position) {
		// Android requires each view type to lie in 0 to getViewTypeCount()-1, so item types here
		// are 0 or 1.
		return ((ListViewItemWithSection) getItem(position)).type;
	}

	
	@Override
	public boolean isItemViewTypePinned(int viewType) {
		return viewType == 1;
	}
	

	@Override
	public void onClick(View v) {
	}
	
		
	/**
	 * Used to collect all sections
	 */
	public void onSectionAdded(ListViewItemWithSection section, int sectionPosition) {
		aSections[sectionPosition] = section;		
	}

	
	/**
	 * Recreates the array holding the sections.
	 */
	public void prepareSections(int headersCount) {
		aSections = new ListViewItemWithSection[headersCount];
	}
	
	
	@Override
	public int getPositionForSection(int section) {
		if (aSections == null)
			return 0;
		
		// Section numbers past the end clamp to the last header, e.g. with 3 headers, section 5
		// reads aSections[2].
		if (section >= aSections.length)
			section = aSections.length - 1;
		
		return aSections[section].listPosition;
	}
	
	
	@Override
	public int getSectionForPosition(int position) {
		// Positions past the end clamp to the last item, e.g. position 12 with 10 items reads item
		// 9.
		if (position >= getCount())
			position = getCount() - 1;
		
		return getItem(position).sectionPosition;
	}


	@Override
	public Object[] getSections() {
		return aSections;
	}
	 
}
