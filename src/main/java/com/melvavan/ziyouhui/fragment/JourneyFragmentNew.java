/*
 * Shows a travel line's itinerary as a pinned-section list grouped by day, with a footer for
 * picking a return location and starting navigation. onCreate reads AppState.travelInfo into the
 * static JourneyPinnedSection.list and adds a day header before the first activity of each day
 * from 1 to 7. onCreateView then inflates the layout once, attaches a JourneyAdapter over that
 * data and adds the footer once. The footer works with the static AppConfig coordinates: its left
 * item opens a position picker, and its right item copies the picked point into the return
 * coordinates before opening navigation.
 */
package com.melvavan.ziyouhui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.GDMapSelectPositionActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.defineview.pinnedSection.PinnedSectionListView;
import com.melvavan.ziyouhui.model.CityLineDetailsBean;
import com.melvavan.ziyouhui.model.JourneyPinnedSection;

public class JourneyFragmentNew extends Fragment {

	private LinearLayout rootLayout;
	private PinnedSectionListView listView;
	private String startPlace;
	private String dayCount;
	protected CityLineDetailsBean lineDetails;
	/**
	 * Per-day flags that add each day's header only once per fragment instance; nothing in this
	 * class resets them.
	 */
	private boolean day1Added;
	private boolean day2Added;
	private boolean day3Added;
	private boolean day4Added;
	private boolean day5Added;
	private boolean day6Added;
	private boolean day7Added;
	/**
	 * Stops the footer from being added again when onCreateView runs on a cached rootLayout.
	 */
	private boolean footerAdded;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildJourneyItems();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootLayout == null) {
			rootLayout = (LinearLayout) inflater.inflate(R.layout.fragment_journey, null);
			listView = (PinnedSectionListView) rootLayout.findViewById(R.id.recyclerview);
			// Without travel info no adapter is set, though the footer below is still added.
			if (lineDetails != null) {
				JourneyAdapter adapter = new JourneyAdapter(this, JourneyPinnedSection.getData());
				listView.setAdapter(adapter);
			}
		}

		if (!footerAdded) {
			footerAdded = true;
			addFooter();
		}
			
		// A cached rootLayout may still be attached to its previous container and must be detached
		// before it is returned again.
		ViewGroup parent = (ViewGroup) rootLayout.getParent();
		if (parent != null) {
			parent.removeView(rootLayout);
		}
		return rootLayout;
	}

	// 返程选择
	public static TextView backTrackingView;
	/**
	 * Resets AppConfig.selectedLat to 0, so a return location has to be picked again on this
	 * screen; it uses the activity field set in onCreate as its Context.
	 */
	private void addFooter() {
		AppConfig.selectedLat = 0;
		View view = LayoutInflater.from(activity).inflate(R.layout.journey_item_footer, null);
		view.setId(100001);
		// backTrackingView is static, so the click handler below reads the TextView of the most
		// recently built footer.
		backTrackingView = (TextView) view.findViewById(R.id.tv_backTrackingAddress);
		view.findViewById(R.id.ll_leftitem).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(activity, GDMapSelectPositionActivityNew.class);
				// Request code 1000 marks the position picker's result when it returns to this
				// fragment.
				startActivityForResult(intent, 1000);
			}
		});
		view.findViewById(R.id.ll_leftright).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View side) {
				// A selectedLat of 0 means no point has been picked. The return coordinates are
				// copied only when the footer text is also non-blank, but navigation opens either
				// way once a latitude is set.
				if (AppConfig.selectedLat != 0) {
					if (!TextUtils.isEmpty(backTrackingView.getText().toString().trim())) {
						AppConfig.returnLng = AppConfig.selectedLng;	// 记录选择的返程地点
						AppConfig.returnLat = AppConfig.selectedLat;
					}

					Intent intent = new Intent(activity, NavigationModeSelectGDMapActivityNew.class);	// 导航
					startActivity(intent);					
				} else {
					Toast.makeText(activity, "请设置返程地点", Toast.LENGTH_SHORT).show();
				}
			}
		});
		listView.addFooterView(view);
	}

	/**
	 * Clears the shared list, then walks the activities in order, adding a type-1 header before
	 * the first activity of each day and every activity as type 0. Days 1, 1, 2 give: day-one
	 * header, item, item, day-two header, item. Days 1, 2, 1 give: day-one header, item, day-two
	 * header, item, item, so the last day-one activity appears under day two. Days outside 1 to 7
	 * are skipped, and a null TravelActivityDay throws.
	 */
	private void buildJourneyItems() {
		// getActivity is read during onCreate, while the fragment is attached; addFooter later
		// relies on this field.
		activity = (TravelInfoNoReserveActivityNew) getActivity();
		lineDetails = AppState.travelInfo;

		startPlace = AppState.startPlace;
		dayCount = AppState.dayCount;
		JourneyPinnedSection.list.clear();
		for (int i = 0; lineDetails != null && i < lineDetails.activitys.size(); i++) {
			if (lineDetails.activitys.get(i).TravelActivityDay.equals("1")) {
				if(!day1Added){
					day1Added = true;
					JourneyPinnedSection.addData(1, "第一天", null);
				}
				JourneyPinnedSection.addData(0, null, lineDetails.activitys.get(i));
			} else if (lineDetails.activitys.get(i).TravelActivityDay.equals("2")) {
				if(!day2Added){
					day2Added = true;
					JourneyPinnedSection.addData(1, "第二天", null);
				}
				JourneyPinnedSection.addData(0, null, lineDetails.activitys.get(i));
			} else if (lineDetails.activitys.get(i).TravelActivityDay.equals("3")) {
				if(!day3Added){
					day3Added = true;
					JourneyPinnedSection.addData(1, "第三天", null);
				}
				JourneyPinnedSection.addData(0, null, lineDetails.activitys.get(i));
			} else if (lineDetails.activitys.get(i).TravelActivityDay.equals("4")) {
				if(!day4Added){
					day4Added = true;
					JourneyPinnedSection.addData(1, "第四天", null);
				}
				JourneyPinnedSection.addData(0, null, lineDetails.activitys.get(i));
			} else if (lineDetails.activitys.get(i).TravelActivityDay.equals("5")) {
				if(!day5Added){
					day5Added = true;
					JourneyPinnedSection.addData(1, "第五天", null);
				}
				JourneyPinnedSection.addData(0, null, lineDetails.activitys.get(i));
			} else if (lineDetails.activitys.get(i).TravelActivityDay.equals("6")) {
				if(!day6Added){
					day6Added = true;
					JourneyPinnedSection.addData(1, "第六天", null);
				}
				JourneyPinnedSection.addData(0, null, lineDetails.activitys.get(i));
			} else if (lineDetails.activitys.get(i).TravelActivityDay.equals("7")) {
				if(!day7Added){
					day7Added = true;
					JourneyPinnedSection.addData(1, "第七天", null);
				}
				JourneyPinnedSection.addData(0, null, lineDetails.activitys.get(i));
			}
		}
	}
	/**
	 * The host activity, set in buildJourneyItems and used as the Context for the footer and its
	 * intents.
	 */
	TravelInfoNoReserveActivityNew activity;
	boolean expanded;		// 点击更多的状态

}
