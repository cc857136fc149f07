/*
 * Keyword search page. Once located, it shows the search bar. Each tap of the search button runs
 * an AMap search for the trimmed text within 20000 metres of the fix. Blank input only shows a
 * toast and starts no search.
 */
package com.melvavan.ziyouhui.fragment.nativebaidu;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;

/**
 * 按关键字搜索周边地点（高德）
 */
public class GaoDeAllFragment extends BaseBaiduMapFragment {

	@Override
	public void initData(View baiduSearch) {
		baiduSearch.setVisibility(View.VISIBLE);
		final EditText geocodekey = (EditText) baiduSearch.findViewById(R.id.geocodekey);
		baiduSearch.findViewById(R.id.geocode).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(geocodekey.getText().toString().trim())) {
					Toast.makeText(getActivity(), "搜索内容为空", Toast.LENGTH_SHORT).show();
					return;
				}
				searchGaode(geocodekey.getText().toString().trim(), "", 20000);
			}
		});
	}

}
