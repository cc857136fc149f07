/*
 * Renders a flat list of JourneyPinnedSection items as two kinds of row: day headers, which
 * PinnedSectionListView keeps pinned, and activity rows. An activity row shows the name, time
 * span, description and one text line per place. Expansion is a single flag, fragment.expanded,
 * shared by every activity row. getView reads the flag to decide which place lines show, and
 * ToggleClickListener flips it and updates the tapped row in place. Activity rows cache their
 * child views in a ViewHolder stored as the row tag.
 */
package com.melvavan.ziyouhui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.pinnedSection.PinnedSectionListView;
import com.melvavan.ziyouhui.model.JourneyPinnedSection;
import com.melvavan.ziyouhui.model.POIBean;

import java.util.List;

/**
 * Journey list with pinned day headers; an activity row lists its places, the first two shown and
 * the rest behind "更多".
 */
class JourneyAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
	final JourneyFragmentNew fragment;
	/**
	 * Rows in display order. Each item's type field chooses the header or the activity layout.
	 */
	private final List<JourneyPinnedSection> items;

	JourneyAdapter(JourneyFragmentNew fragment, List<JourneyPinnedSection> items) {
		this.fragment = fragment;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// ListView requires every value returned by getItemViewType to lie between 0 and this
		// count minus one, so the JourneyPinnedSection type values must fit that range.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return items.get(position).type;
	}

	@Override
	public boolean isItemViewTypePinned(int viewType) {
		// Only header rows stay pinned at the top while the list scrolls.
		return viewType == JourneyPinnedSection.SECTION;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JourneyPinnedSection item = items.get(position);
		LayoutInflater inflater = LayoutInflater.from(fragment.getActivity());
		// Header rows need no holder. The recycler only passes back a view of the same type, so a
		// non-null convertView here is already a header layout.
		if (item.type == JourneyPinnedSection.SECTION) {
			if (convertView == null)
				convertView = inflater.inflate(R.layout.journey_new_section, null);
			((TextView) convertView.findViewById(R.id.tv_day)).setText(item.text);
			return convertView;
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.journey_new_item, null);
			holder = new ViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_activityName);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_timeArea);
			holder.descText = (TextView) convertView.findViewById(R.id.tv_activityDesc);
			holder.toggleText = (TextView) convertView.findViewById(R.id.tv_more);
			holder.childContainer = (LinearLayout) convertView.findViewById(R.id.ll_children);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.nameText.setText(item.activitys.TravelActivityName);
		holder.timeText.setText(item.activitys.TravelActivityTimeArea);
		holder.descText.setText(item.activitys.TravelActivityDesc);
		// A recycled row still holds the place lines of the activity it showed before, so those
		// lines are cleared and rebuilt on every bind.
		holder.childContainer.removeAllViews();
		// A null place list counts as zero places, which means no lines and a hidden toggle.
		int count = item.activitys.pois == null ? 0 : item.activitys.pois.size();
		for (int i = 0; i < count; i++) {
			POIBean poi = item.activitys.pois.get(i);
			TextView line = new TextView(fragment.getActivity());
			line.setText(poi.poiName + "  " + poi.address);
			line.setVisibility(i < 2 || fragment.expanded ? View.VISIBLE : View.GONE);
			holder.childContainer.addView(line);
		}
		// The toggle appears only when there are more than two places. With two or fewer, nothing
		// is hidden.
		holder.toggleText.setVisibility(count > 2 ? View.VISIBLE : View.GONE);
		holder.toggleText.setText(fragment.expanded ? "收起" : "更多");
		// A fresh listener is made on every bind so it holds this row's holder, not the holder of
		// a recycled earlier use.
		holder.toggleText.setOnClickListener(new ToggleClickListener(this, holder));
		return convertView;
	}

	static class FirstEmptyClickListener implements View.OnClickListener {
		final JourneyAdapter adapter;

		FirstEmptyClickListener(final JourneyAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(final View view) {
		}
	}

	static class SecondEmptyClickListener implements View.OnClickListener {
		final JourneyAdapter adapter;

		SecondEmptyClickListener(final JourneyAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public void onClick(final View view) {
		}
	}

	// 展开或收起第三个及之后的子项
	static class ToggleClickListener implements View.OnClickListener {
		final JourneyAdapter adapter;
		private final ViewHolder holder;

		ToggleClickListener(final JourneyAdapter adapter, final ViewHolder holder) {
			this.adapter = adapter;
			this.holder = holder;
		}

		@Override
		public void onClick(final View view) {
			// Starts at index 2 because the first two place lines are never hidden. The flag it
			// flips belongs to the fragment, so the new state applies to every activity row. Other
			// rows already on screen change only when getView next rebinds them.
			int i = 2;

			if (!adapter.fragment.expanded) {
				adapter.fragment.expanded = true;
				holder.toggleText.setText("收起");
				for (; i < holder.childContainer.getChildCount(); i++) {
					holder.childContainer.getChildAt(i).setVisibility(View.VISIBLE);
				}
				return;
			}

			adapter.fragment.expanded = false;
			holder.toggleText.setText("更多");
			for (; i < holder.childContainer.getChildCount(); i++) {
				holder.childContainer.getChildAt(i).setVisibility(View.GONE);
			}
		}
	}
}
