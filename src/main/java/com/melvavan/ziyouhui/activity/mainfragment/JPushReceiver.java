package com.melvavan.ziyouhui.activity.mainfragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * A tapped push notification: hands its extras' jpushCode and id to the home, which opens the
 * matching screen (handlerNoticeMessage); a running home gets them through onNewIntent.
 */
public class JPushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			// Extras that can't be parsed throw JSONException, which is caught below, so no screen
			// opens.
			JSONObject extras = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			Intent home = new Intent(context, MainFragmentActivity.class);
			// optInt gives 0 and optString gives "" when the key is missing.
			home.putExtra("jpushCode", extras.optInt("jpushCode"));
			home.putExtra("id", extras.optString("id"));
			// NEW_TASK is needed because a receiver's context is not an activity. SINGLE_TOP hands
			// the extras to a home that is already on top through onNewIntent.
			home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			context.startActivity(home);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
