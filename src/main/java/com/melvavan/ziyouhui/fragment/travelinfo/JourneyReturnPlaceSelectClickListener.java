/*
 * On tap, opens GDMapSelectPositionActivityNew to pick a place on the map, asking for a result
 * under request code 1000.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.activity.qualityline.GDMapSelectPositionActivityNew;

// 在地图上选择地点
class JourneyReturnPlaceSelectClickListener implements View.OnClickListener {
	final JourneyFragmentForLinearlayoutNewNew journeyFragment;

	JourneyReturnPlaceSelectClickListener(JourneyFragmentForLinearlayoutNewNew jourOurneyFragmentForlinearlayoutNewNew) {
		super();
		this.journeyFragment = jourOurneyFragmentForlinearlayoutNewNew;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew,GDMapSelectPositionActivityNew.class);
		
		// Started through the fragment, so the picked result comes back to the fragment's
		// onActivityResult with request code 1000.
		journeyFragment.startActivityForResult(intent , 1000);
	}
}
