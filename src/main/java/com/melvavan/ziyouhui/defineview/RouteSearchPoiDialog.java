/*
 * Builds all content in the constructor: a plain ListView whose rows join each PoiItem's title and
 * snippet with a line break, in list order. A row tap closes the dialog and then passes the
 * PoiItem at that position to the listener set through setOnListClickListener, if one is set.
 */
package com.melvavan.ziyouhui.defineview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listing found POIs (name and address); a tap hands the POI to the OnListItemClick and
 * closes the dialog.
 */
public class RouteSearchPoiDialog extends Dialog {

	public interface OnListItemClick {
		void onListItemClick(RouteSearchPoiDialog dialog, PoiItem item);
	}

	private OnListItemClick mOnClickListener;

	public RouteSearchPoiDialog(Context context, final List<PoiItem> poiItems) {
		super(context);
		List<String> rows = new ArrayList<String>();
		// Rows keep the order of poiItems, which lets onItemClick map a position straight back to
		// its item.
		for (PoiItem item : poiItems) {
			rows.add(item.getTitle() + "\n" + item.getSnippet());
		}
		ListView listView = new ListView(context);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, rows));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The dialog closes even when no listener is set.
				dismiss();
				if (mOnClickListener != null) {
					mOnClickListener.onListItemClick(RouteSearchPoiDialog.this, poiItems.get(position));
				}
			}
		});
		setContentView(listView);
	}

	public void setOnListClickListener(OnListItemClick listener) {
		mOnClickListener = listener;
	}
}
