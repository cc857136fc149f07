/*
 * Each branch works on fields of the map activity it was built with. The search codes pass a
 * keyword, a type filter and a radius to searchPoi, record a category number, and show the home
 * view when showOverlay is set. Message 7 removes the POI overlay, re-adds the location marker if
 * a position is known, and binds the keyword button.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.Toast;

import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.melvavan.ziyouhui.R;

/**
 * Runs map actions by message code; 1 switches to category 2 and queues 3, codes 2 to 6 run a
 * keyword search with a type filter and radius, 7 clears the overlay and binds the keyword search
 * button.
 */
class MapMessageHandler extends Handler {
	final GaodeMapActivity activity;

	MapMessageHandler(GaodeMapActivity activity) {
		this.activity = activity;
	}

	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		try {
			if (msg.what == 1) {
				// The listener is attached before the first radio button is checked, so that check
				// can reach it if it changes the selection.
				activity.radioGroup.setOnCheckedChangeListener(activity);
				activity.category = 2;
				activity.searchBar.setVisibility(View.GONE);

				// 更新布局
				((RadioButton) activity.findViewById(R.id.radio_solution1)).setChecked(true);
				// The food search is sent as message 3 to the activity's handler rather than run
				// inside this branch.
				activity.handler.sendEmptyMessage(3);

			} else if (msg.what == 2) {
				String keyWord = "旅游景点";
				String poitype = "110000|110201|110202|110203|110208";

				activity.searchPoi(keyWord, poitype, 20000);

				if (activity.showOverlay) {
					activity.homeView.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 3) {
				String keyWord = "餐饮";
				String poitype =
						"050100|" + "050101|050102|050103|050104|050105|050106|050107|050108|050109|050110|050111|050112|050113|050114|050115|050116|050117|050118|050119|050120|050120|050121|050122|050123" + "|050200" + "|050500";

				activity.searchPoi(keyWord, poitype, 10000);
				// Code 3 sets category 2, the same value message 1 set; code 2 leaves category as
				// it was.
				activity.category = 2;

				if (activity.showOverlay) {
					activity.homeView.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 4) {
				String keyWord = "商场";
				String poitype = "060101|060102|060103|" + "060400";

				activity.searchPoi(keyWord, poitype, 5000);

				activity.category = 3;
				System.out.println("++++++++点击了购物");

				if (activity.showOverlay) {
					activity.homeView.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 5) {
				String keyWord = "银行";
				// No type codes are passed here or for code 6, unlike codes 2 to 4.
				String poitype = "";

				activity.searchPoi(keyWord, poitype, 5000);
				activity.category = 4;
				System.out.println("++++++++点击了银行");

				if (activity.showOverlay) {
					activity.homeView.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 6) {
				String keyWord = "加油站";
				String poitype = "";

				activity.searchPoi(keyWord, poitype, 20000);

				activity.category = 5;

				if (activity.showOverlay) {
					activity.homeView.setVisibility(View.VISIBLE);
				}
			} else if (msg.what == 7) {
				activity.poiOverlay.removeFromMap();
				// Without a known current position, no location marker is added after the overlay
				// is cleared.
				if (activity.currentPoint != null) {
					activity.aMap.addMarker(new MarkerOptions().position(new LatLng(activity.currentPoint.getLatitude(), activity.currentPoint.getLongitude()))
									.title("我的位置").icon(BitmapDescriptorFactory.fromResource(R.drawable.my_location_marker64)).perspective(true).draggable(true).setFlat(true));
				}
				
				
				
				// Each message 7 attaches a new listener, replacing the one already on the button.
				activity.geocodeButton.setOnClickListener(new KeywordSearchClickListener(this));

				
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads the keyword field when pressed. Null or empty text shows a short toast and stops.
	 * Otherwise the trimmed text is searched with no type filter and radius 20000, and the home
	 * view is shown when showOverlay is set.
	 */
	static class KeywordSearchClickListener implements android.view.View.OnClickListener {
	    final MapMessageHandler handler;

	    KeywordSearchClickListener(MapMessageHandler messageHandler) {
	        handler = messageHandler;
	    }

	    @Override
	    public void onClick(View view) {
	        // The null check comes first so toString() is never called on a null text.
	        if(handler.activity.keywordEdit.getText() == null || TextUtils.isEmpty(handler.activity.keywordEdit.getText().toString()))
	        {
	            Toast.makeText(handler.activity, "\u641C\u7D22\u5185\u5BB9\u4E3A\u7A7A", 0).show();
	            return;
	        } else
	        {
	            handler.activity.searchPoi(handler.activity.keywordEdit.getText().toString().trim(), "", 20000);
	            if (handler.activity.showOverlay)
	            {
	                handler.activity.homeView.setVisibility(View.VISIBLE);
	            }
	            return;
	        }
	    }
	}
}
