/*
 * For message 2, 3 or 4, marks the route as requested and has JourneyTripMapActivity draw the
 * drive route result it has stored. Any exception is printed and swallowed, and other codes are
 * ignored.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.os.Handler;
import android.os.Message;

class TripMapHandler extends Handler{

		final JourneyTripMapActivity activity;

		TripMapHandler(JourneyTripMapActivity activity) {
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
				case 2:
				case 3:
				case 4:
					activity.routeRequested = true;

					activity.drawDriveRoute(activity.driveRouteResult);
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
