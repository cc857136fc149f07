package com.melvavan.ziyouhui.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * ListView of ExpandableLayoutItem rows: a row click opens that row and closes the others.
 */
public class ExpandableLayoutListView extends ListView {

	public ExpandableLayoutListView(Context context) {
		super(context);
	}

	public ExpandableLayoutListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// Rows off screen are not children, so their items keep whatever state they had.
		for (int i = 0; i < getChildCount(); i++) {
			ExpandableLayoutItem item = findItem(getChildAt(i));
			if (item == null) {
				continue;
			}
			// Clicking a row that is already open closes it too, so every row ends closed.
			if (getChildAt(i) == view && !item.isOpened()) {
				item.show();
			} else {
				item.hide();
			}
		}
		return super.performItemClick(view, position, id);
	}

	/**
	 * Depth-first search returning the first ExpandableLayoutItem found, or null.
	 */
	private static ExpandableLayoutItem findItem(View view) {
		if (view instanceof ExpandableLayoutItem) {
			return (ExpandableLayoutItem) view;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ExpandableLayoutItem item = findItem(group.getChildAt(i));
				if (item != null) {
					return item;
				}
			}
		}
		return null;
	}
}
