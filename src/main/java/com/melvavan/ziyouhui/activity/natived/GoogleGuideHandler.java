/*
 * Dispatches messages to the guide activity on the handler's thread. Codes 1 to 3 pass the
 * message's object as a string plus arg1; codes 4 to 7 pass the activity's current category and
 * keyword; code 8 clears the map.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.os.Handler;
import android.os.Message;

class GoogleGuideHandler extends Handler {
	final GoogleGuideActivity activity;

	GoogleGuideHandler(GoogleGuideActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		try {

			switch (msg.what) {
				case 1:
					activity.checkPlaces(msg.obj.toString(), msg.arg1);
					break;

				case 2:
					activity.getDriving(msg.obj.toString(), msg.arg1);
					break;

				case 3:
					activity.drawWalking(msg.obj.toString(), msg.arg1);
					break;

				case 4:
					activity.getNearByPlaceJson(activity.category, activity.keyword);
					break;

				case 5:
					activity.checkNearByPlaces(activity.category, activity.keyword);
					break;

				case 6:
					activity.loadPlaces(activity.category, activity.keyword);
					break;

				case 7:
					activity.showPlaces(activity.category, activity.keyword);
					break;

				case 8:
					activity.clearMap();
					break;

			}
		} catch (Exception e) {
			// Any exception, including a null obj for codes 1 to 3, is only printed, and the
			// message is dropped.
			e.printStackTrace();
		}
	}
}
