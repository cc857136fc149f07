/*
 * Lists the languages from the static LanguageBean.langList array in a ListView, showing each
 * one's flag image and title, under the fixed title "翻译". The adapter reads the array directly, so
 * the row count is always the array's length. The back icon closes the page.
 */
package com.melvavan.ziyouhui.activity.asr;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.LanguageBean;

/**
 * 翻译: the languages of LanguageBean with their flags.
 */
public class LanguageActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language);
		((TextView) findViewById(R.id.tv_title)).setText("翻译");
		// The back icon simply finishes the activity; nothing is returned to the caller.
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lv_language = (ListView) findViewById(R.id.lv_language);
		// Both the count and the items come from LanguageBean.langList, so entries added to that
		// array appear here with no change to this adapter.
		lv_language.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return LanguageBean.langList.length;
			}

			@Override
			public Object getItem(int position) {
				return LanguageBean.langList[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				if (convertView == null) {
					// A row is inflated only when no recycled view is given. The flag and title
					// are set on every bind, so a reused row never keeps stale data.
					convertView = LayoutInflater.from(LanguageActivity.this).inflate(R.layout.language_item, null);
				}
				((ImageView) convertView.findViewById(R.id.iv_flag)).setImageResource(LanguageBean.langList[position].getRes());
				((TextView) convertView.findViewById(R.id.tv_language)).setText(LanguageBean.langList[position].getTitle());
				return convertView;
			}
		});
	}
}
