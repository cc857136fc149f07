// Stand-in for the AMap search SDK: input suggestions (names of stand-in places matching the text in the city); results on the main looper.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	public void requestInputtips(final String keyword, final String city) {
		PoiData.post(new Runnable() {
			public void run() {
				List<Tip> tips = new ArrayList<Tip>();
				for (PoiItem item : PoiData.search(keyword, null, city, null, 0)) {
					tips.add(new Tip(item.getTitle()));
				}
				listener.onGetInputtips(tips, 0);
			}
		});
	}
}
