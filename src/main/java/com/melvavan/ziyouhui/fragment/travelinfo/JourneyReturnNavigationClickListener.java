/*
 * On tap, starts navigation towards the chosen return place. A non-zero AppConfig.returnPlaceLat
 * opens NavigationModeSelectGDMapActivityNew; otherwise a toast asks the user to set a return
 * place first.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;

// 开始导航
class JourneyReturnNavigationClickListener implements View.OnClickListener {
	final JourneyFragmentForLinearlayoutNewNew journeyFragment;

	JourneyReturnNavigationClickListener(JourneyFragmentForLinearlayoutNewNew jourOurneyFragmentForlinearlayoutNewNew) {
		super();
		this.journeyFragment = jourOurneyFragmentForlinearlayoutNewNew;
	}

	@Override
	public void onClick(View v) {

		// A latitude of exactly 0.0 is taken to mean that no return place has been chosen.
		if (AppConfig.returnPlaceLat != 0.0) {
			// The navigation centre, AppConfig.travelActivityCenterLat/Lng, is switched to the
			// return place only when the static address label has text. With a blank label the
			// previous centre stays, and navigation still opens.
			if (!TextUtils.isEmpty(JourneyFragmentForLinearlayoutNewNew.tv_backTrackingAddress.getText().toString().trim())) {
				AppConfig.travelActivityCenterLng = AppConfig.returnPlaceLng;
				AppConfig.travelActivityCenterLat = AppConfig.returnPlaceLat;
			}

			Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, NavigationModeSelectGDMapActivityNew.class);
			journeyFragment.startActivity(intent);
		} else {
			Toast.makeText(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew, "请设置返程地点", Toast.LENGTH_SHORT).show();
		}

	}
}
