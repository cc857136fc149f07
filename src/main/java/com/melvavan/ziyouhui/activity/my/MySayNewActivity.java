/*
 * Saves a short text post to the preferences and closes. Empty input stays on the page with a
 * prompt. Each post is flattened to one line so that the stored text can separate posts with
 * newlines.
 */
package com.melvavan.ziyouhui.activity.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

/**
 * 发表说说: writes a short post; posts are kept in the preferences ("mySay"), newest first, one a line.
 */
public class MySayNewActivity extends Activity implements View.OnClickListener {

	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_say_new_activity);
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.sure).setOnClickListener(this);
		contentEdit = (EditText) findViewById(R.id.et_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.sure:
			// Trimming first makes input of only spaces count as empty. Inner newlines become
			// spaces because "\n" is the separator between posts.
			String content = contentEdit.getText().toString().trim().replace('\n', ' ');
			if (content.length() == 0) {
				Toast.makeText(this, "说点什么吧", Toast.LENGTH_SHORT).show();
				return;
			}
			String says = SharePrefUtil.getString(this, "mySay", "");
			// For stored "a\nb" and new post "c", the result is "c\na\nb". The first post is
			// stored alone so that no trailing separator is left.
			SharePrefUtil.saveString(this, "mySay", says.length() == 0 ? content : content + "\n" + says);
			Toast.makeText(this, "发表成功", Toast.LENGTH_SHORT).show();
			finish();
			break;
		}
	}
}
