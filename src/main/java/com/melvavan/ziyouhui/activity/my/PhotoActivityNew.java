package com.melvavan.ziyouhui.activity.my;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.melvavan.ziyouhui.R;

/**
 * Shows one photo of a post full screen (extra "img": drawable id); a tap closes it.
 */
public class PhotoActivityNew extends Activity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photo_activity_new);
		ImageView photo = (ImageView) findViewById(R.id.iv_photo);
		// "img" must be a drawable id; without it the launcher icon is shown.
		photo.setImageResource(getIntent().getIntExtra("img", R.drawable.ic_launcher));
		photo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
