/*
 * Handles taps on rows of the left journey column. Only views whose id lies between 1 and the
 * activity count are handled. The row's hidden tv_isMark text is matched against each activity's
 * TravelActivityCode. For a match, the activity's type code chooses which place list and info URL
 * are copied onto the fragment, and a message is sent to the fragment's mHandler. Type 1 sends 4
 * when its list is non-null, hotels (2) send 1, sights (4) send 3 when their list has entries,
 * entertainment (6) sends 5 and leisure (7) sends 2. Types 3 and 5 do nothing.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;

// 左侧行程项点击事件,按活动类型通知handler
class JourneyLeftItemClickListener implements View.OnClickListener {
	final JourneyFragmentForLinearlayoutNewNew journeyFragment;

	JourneyLeftItemClickListener(JourneyFragmentForLinearlayoutNewNew journeyfragmentforlinearlayoutnewnew) {
		this.journeyFragment = journeyfragmentforlinearlayoutnewnew;
	} 

	@Override
	public void onClick(View v) {
		// 首先获取先左侧点击线路实体的个数
		for (int j = 1; j <= journeyFragment.bkJourney.activitys.size(); j++) {
			// The loop only checks that the id lies in 1 to size. With 3 activities, ids 1, 2 and
			// 3 are handled and any other id does nothing. The id is not used as an index; the
			// activity is found by its code below.
			if (v.getId() == j) {
				// 通过id获取点击这个view的code值,然后在TravelActivityCode中匹配，如果相等取到对应的Code,然后取出对应实体的TravelActivity.java
				LinearLayout layout = (LinearLayout) v;

				// The tapped view must be a LinearLayout whose tv_isMark child holds the
				// activity's code as text.
				TextView code = (TextView) layout.findViewById(R.id.tv_isMark);

				String key = code.getText().toString();

				for (int i = 0; i < journeyFragment.bkJourney.activitys.size(); i++) {
					String hhh = journeyFragment.bkJourney.activitys.get(i).TravelActivityCode;
					// Every activity whose code equals the key is handled in turn, so duplicate
					// codes send one message each.
					if (key.equals(hhh)) {

						String activitytypecode = journeyFragment.bkJourney.activitys.get(i).TravelActivityTypeCode;

						// TravelActivityTypeCode must be non-null here, because equals is called
						// on it.
						if (activitytypecode.equals("1")) {

							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;
							journeyFragment.restaurantList = journeyFragment.bkJourney.activitys.get(i).restaurantList;
							if (journeyFragment.restaurantList == null) {
								journeyFragment.restaurantList = journeyFragment.bkJourney.activitys.get(i).restaurantList;
								System.out.println("++++++++++++++++点击位置" + i);
							}
							// A type 1 activity with a null list sends no message, although
							// activityInfoUrl and restaurantList have already been replaced above.
							if (journeyFragment.restaurantList != null) {

								journeyFragment.mHandler.sendEmptyMessage(4);
							}
						} else if (activitytypecode.equals("2")) {// 酒店
							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;
							journeyFragment.hoteList = journeyFragment.bkJourney.activitys.get(i).hoteList;
							journeyFragment.mHandler.sendEmptyMessage(1);

						} else if (activitytypecode.equals("3")) {
						} else if (activitytypecode.equals("4")) {// 景点
							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;
							journeyFragment.scenicList = journeyFragment.bkJourney.activitys.get(i).scenicList;
								// An empty scenic list sends nothing. The list must be non-null
								// for this size check.
								if (journeyFragment.scenicList.size() > 0) {
									journeyFragment.mHandler.sendEmptyMessage(3);
								}
						} else if (activitytypecode.equals("5")) {
						} else if (activitytypecode.equals("6")) {// 娱乐
							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;
							journeyFragment.funPlaceList = journeyFragment.bkJourney.activitys.get(i).funPlaceList;
							journeyFragment.mHandler.sendEmptyMessage(5);
						} else if (activitytypecode.equals("7")) {// 休闲
							journeyFragment.activityInfoUrl = journeyFragment.bkJourney.activitys.get(i).ActivityInfoUrl;
							journeyFragment.restPlaceList = journeyFragment.bkJourney.activitys.get(i).restPlaceList;
							journeyFragment.mHandler.sendEmptyMessage(2);
						}
					}

				}
			}

		}
	}
}
