/*
 * Handles taps on rows of the right journey column by sending the user towards the matched
 * activity's places. As in the left column, the view id must lie between 1 and the activity count,
 * and the row's hidden tv_isMarkRight text is matched to TravelActivityCode. For a matched
 * activity of type 1, 2, 4, 6 or 7, the place list and info URL are copied onto the fragment. A
 * single place becomes the navigation centre and the navigation screen opens. Several places are
 * left in AppState with a list-type code, and JourneyRestaurantSelectLists opens. Types 3 and 5,
 * and an empty list, do nothing.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.JourneyRestaurantSelectLists;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;

/**
 * Keeps only the fragment reference. Each tap overwrites the fragment's activityInfoUrl and
 * place-list fields and the static AppConfig and AppState fields it sets.
 */
class JourneyRightItemClickListener implements View.OnClickListener {
	final JourneyFragmentForLinearlayoutNewNew journeyFragment;

	JourneyRightItemClickListener(JourneyFragmentForLinearlayoutNewNew gd) {
		super();
		this.journeyFragment = gd;
	}

	@Override
	public void onClick(View v) {
		// 首先获取先左侧点击线路实体的个数
		for (int j = 1; j <= journeyFragment.bkJourney.activitys.size(); j++) {
			// Only ids 1 to the activity count get through. With 4 activities, a view with id 7 is
			// ignored. The id only gates the tap; the activity itself is chosen by its code.
			if (v.getId() == j) {
				// 通过id获取点击这个view的code值,然后在TravelActivityCode中匹配，如果相等取到对应的Code,然后取出对应实体的TravelActivity.java
				LinearLayout layout = (LinearLayout) v;

				// The tapped view must be a LinearLayout whose tv_isMarkRight child holds the
				// activity code as text.
				TextView code = (TextView) layout.findViewById(R.id.tv_isMarkRight);

				String key = code.getText().toString();
				for (int i = 0; i < journeyFragment.bkJourney.activitys.size(); i++) {
					String hhh = journeyFragment.bkJourney.activitys.get(i).TravelActivityCode;
					// Every activity with an equal code is handled in turn, so duplicate codes can
					// start more than one screen from one tap.
					if (key.equals(hhh)) {
						String activitytypecode = journeyFragment.bkJourney.activitys.get(i).TravelActivityTypeCode;
						System.out.println("++++++++++++activitytypecode = " + activitytypecode);

						// TravelActivityTypeCode must be non-null, because equals is called on it.
						// Codes 1, 2, 4, 6 and 7 each follow the same one-or-many rule with their
						// own list.
						if (activitytypecode.equals("1")) {
							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;
							// The copied restaurant list must be non-null, because size() is
							// called on it next.
							journeyFragment.restaurantList = journeyFragment.bkJourney.activitys.get(i).restaurantList;

							// Exactly one restaurant: its lng and lat strings are parsed and
							// become the navigation centre before the navigation screen opens. For
							// example, lng "116.40" and lat "39.90" give the centre 116.40, 39.90.
							// A non-numeric string throws NumberFormatException, and no screen
							// opens.
							if (journeyFragment.restaurantList.size() == 1) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
								double Longitude = Double.parseDouble(journeyFragment.restaurantList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.restaurantList.get(0).lat);
								// The intent carries no extras. The target is passed only by
								// setting these static AppConfig fields before the screen starts,
								// so this order matters.
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							} else if (journeyFragment.restaurantList.size() > 1) {
								// 进入餐厅选择列表界面
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, JourneyRestaurantSelectLists.class);
								// Several restaurants: the list, the info URL and list type "1"
								// are left in AppState for the selection screen, because the
								// intent itself carries nothing.
								AppState.restaurantSelectList = journeyFragment.restaurantList;
								AppState.restaurantInfoUrl = journeyFragment.activityInfoUrl;
								AppState.selectListType = "1";
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							} else if (!journeyFragment.restaurantList.isEmpty()) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);

								double Longitude = Double.parseDouble(journeyFragment.restaurantList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.restaurantList.get(0).lat);
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							}

						} else if (activitytypecode.equals("2")) {// 酒店
							// The hotel list must be non-null for the size checks below.
							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;

							journeyFragment.hoteList = journeyFragment.bkJourney.activitys.get(i).hoteList;

							// Hotels follow the same rule. One hotel's parsed coordinates become
							// the centre; several hotels go to AppState.hotelSelectList and
							// hotelInfoUrl with list type "2".
							if (journeyFragment.hoteList.size() == 1) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
								double Longitude = Double.parseDouble(journeyFragment.hoteList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.hoteList.get(0).lat);
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							} else if (journeyFragment.hoteList.size() > 1) {
								// 进入餐厅选择列表界面
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, JourneyRestaurantSelectLists.class);
								AppState.hotelSelectList = journeyFragment.hoteList;
								AppState.hotelInfoUrl = journeyFragment.activityInfoUrl;
								AppState.selectListType = "2";
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							} else if (!journeyFragment.hoteList.isEmpty()) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
								double Longitude = Double.parseDouble(journeyFragment.hoteList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.hoteList.get(0).lat);
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							}

						} else if (activitytypecode.equals("3")) {

						} else if (activitytypecode.equals("4")) {// 景点
							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;
							System.out.println("+++++++++activityInfoUrl=" + journeyFragment.activityInfoUrl);
							// The scenic list must be non-null for the size checks that follow.
							journeyFragment.scenicList = journeyFragment.bkJourney.activitys.get(i).scenicList;

							// One sight goes straight to navigation. Several sights go to
							// AppState.scenicSelectList and scenicInfoUrl with list type "4".
							if (journeyFragment.scenicList.size() == 1) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
								double Longitude = Double.parseDouble(journeyFragment.scenicList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.scenicList.get(0).lat);
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							} else if (journeyFragment.scenicList.size() > 1) {
								// 进入餐厅选择列表界面
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, JourneyRestaurantSelectLists.class);
								AppState.scenicSelectList = journeyFragment.scenicList;
								System.out.println("+++++++++++++有的size=" + AppState.scenicSelectList.size());
								AppState.scenicInfoUrl = journeyFragment.activityInfoUrl;
								AppState.selectListType = "4";
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							} else if (!journeyFragment.scenicList.isEmpty()) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
								double Longitude = Double.parseDouble(journeyFragment.scenicList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.scenicList.get(0).lat);
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							}

						} else if (activitytypecode.equals("5")) {

						} else if (activitytypecode.equals("6")) {// 娱乐
							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;
							// The entertainment list must be non-null. One place is navigated to
							// directly, in the same way as a single restaurant.
							journeyFragment.funPlaceList = journeyFragment.bkJourney.activitys.get(i).funPlaceList;
							if (journeyFragment.funPlaceList.size() == 1) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
								double Longitude = Double.parseDouble(journeyFragment.funPlaceList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.funPlaceList.get(0).lat);
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							} else if (journeyFragment.funPlaceList.size() > 1) {
								// 进入餐厅选择列表界面
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, JourneyRestaurantSelectLists.class);
								// Entertainment places share the restaurant slots in AppState
								// (restaurantSelectList and restaurantInfoUrl) and are told apart
								// only by list type "6". A later tap on a restaurant or leisure
								// row overwrites these slots.
								AppState.restaurantSelectList = journeyFragment.funPlaceList;
								AppState.restaurantInfoUrl = journeyFragment.activityInfoUrl;
								AppState.selectListType = "6";
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);

							} else if (!journeyFragment.funPlaceList.isEmpty()) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
								double Longitude = Double.parseDouble(journeyFragment.funPlaceList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.funPlaceList.get(0).lat);
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							}
						} else if (activitytypecode.equals("7")) {// 休闲
							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;
							// The leisure list must be non-null. One place sets the navigation
							// centre from its parsed lng and lat.
							journeyFragment.restPlaceList = journeyFragment.bkJourney.activitys.get(i).restPlaceList;
							if (journeyFragment.restPlaceList.size() == 1) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
								double Longitude = Double.parseDouble(journeyFragment.restPlaceList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.restPlaceList.get(0).lat);
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							} else if (journeyFragment.restPlaceList.size() > 1) {
								// 进入餐厅选择列表界面
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, JourneyRestaurantSelectLists.class);
								// Leisure places also reuse the restaurant slots in AppState,
								// marked with list type "7", so the selection screen must rely on
								// selectListType to know what the list holds.
								AppState.restaurantSelectList = journeyFragment.restPlaceList;
								AppState.restaurantInfoUrl = journeyFragment.activityInfoUrl;
								AppState.selectListType = "7";
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							} else if (!journeyFragment.restPlaceList.isEmpty()) {
								Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
								double Longitude = Double.parseDouble(journeyFragment.restPlaceList.get(0).lng);
								double Latitude = Double.parseDouble(journeyFragment.restPlaceList.get(0).lat);
								AppConfig.travelActivityCenterLng = Longitude;
								AppConfig.travelActivityCenterLat = Latitude;
								System.out.println("===" + Longitude + "====" + Latitude);
								JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
							}
						}

					}
				}

			}

		}
	}
}
