/*
 * Two check boxes mirror int preferences. Push is checked when MESSAGE_PUSH equals START_PUSH, and
 * Wi-Fi upload is checked when UPLOAD_NETWORK_TYPE equals NETWORK_WIFI. Both defaults make the
 * boxes checked while nothing is saved. Each toggle writes its value back immediately.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.util.Constants;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

/**
 * 通用设置: message push on/off and upload over Wi-Fi only, kept in the preferences.
 */
public class SetNormalActivity extends Activity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener {

	private CheckBox pushCheck;
	private CheckBox wifiCheck;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_normal_activity);
		findViewById(R.id.back).setOnClickListener(this);
		pushCheck = (CheckBox) findViewById(R.id.cb_messagePush);
		wifiCheck = (CheckBox) findViewById(R.id.cb_uploadWifi);
		pushCheck.setChecked(SharePrefUtil.getInt(this, Constants.MESSAGE_PUSH, Constants.START_PUSH) == Constants.START_PUSH);
		wifiCheck.setChecked(SharePrefUtil.getInt(this, Constants.UPLOAD_NETWORK_TYPE, Constants.NETWORK_WIFI) == Constants.NETWORK_WIFI);
		// Listeners are attached only after the saved state is applied, so setting the initial
		// checks writes nothing back.
		pushCheck.setOnCheckedChangeListener(this);
		wifiCheck.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == pushCheck) {
			SharePrefUtil.saveInt(this, Constants.MESSAGE_PUSH, isChecked ? Constants.START_PUSH : Constants.STOP_PUSH);
		} else {
			// Unchecking stores NETWORK_3G.
			SharePrefUtil.saveInt(this, Constants.UPLOAD_NETWORK_TYPE, isChecked ? Constants.NETWORK_WIFI : Constants.NETWORK_3G);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.back) {
			finish();
		}
	}
}
