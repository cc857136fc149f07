/*
 * Runs on the main thread and applies results to the fragment's views: message 1 shows
 * areadlyOrderData in the list, message 2 shows the empty text and a toast.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class MyJourneyHandler extends Handler {
	final MyJourneyFragment fragment;

	MyJourneyHandler(MyJourneyFragment fragment) {
		this.fragment = fragment;
	}

	public void handleMessage(Message msg) {
		try {
			if (msg.what == 1) {
				// A non-empty travel list fills the adapter; an empty one clears it and shows the
				// no-data text.
				if (fragment.areadlyOrderData.travelList.size() > 0) {
					fragment.adapter.SetData(fragment.areadlyOrderData);
					fragment.mTextEmpty.setVisibility(View.GONE);
				} else {
					fragment.adapter.SetData(null);
					fragment.mTextEmpty.setText("没有行程数据");
					fragment.mTextEmpty.setVisibility(View.VISIBLE);
				} 
			} else if (msg.what == 2) {
				// The empty text stays visible as a retry target, and the toast shows msg.obj,
				// either a failure string or an exception message.
				fragment.mTextEmpty.setVisibility(View.VISIBLE);
				Toast.makeText(fragment.getActivity(), msg.obj.toString(),
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
