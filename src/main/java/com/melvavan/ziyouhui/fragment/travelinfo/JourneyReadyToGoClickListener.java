/*
 * On tap, opens ReadyToGoNewActivity from the fragment's static travelInfoNewActivityNewNew. It
 * passes a "url" extra: a fixed preparation page address with hidetitlebar=1 and the current route
 * code appended.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.content.Intent;
import android.view.View;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.activity.qualityline.ReadyToGoNewActivity;

// 出行准备点击事件
	class JourneyReadyToGoClickListener implements View.OnClickListener {
		final JourneyFragmentForLinearlayoutNewNew journeyFragment;

		JourneyReadyToGoClickListener(JourneyFragmentForLinearlayoutNewNew jourOurneyFragmentForlinearlayoutNewNew) {
			super();
			this.journeyFragment = jourOurneyFragmentForlinearlayoutNewNew;
		}

        @Override
        public void onClick(View v) {
        	Intent intent = new Intent(JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew,ReadyToGoNewActivity.class);

    		// AppState.routeCode is read at tap time, so the URL follows the route on show then. A
    		// null code is appended as the text "null".
    		intent.putExtra("url", "http://m.travel-app.example/readysetout.html?hidetitlebar=1&routeCode="+AppState.routeCode);
    		JourneyFragmentForLinearlayoutNewNew.travelInfoNewActivityNewNew.startActivity(intent);
        }
    }
