/*
 * Shows the same screen with a seven-view 3D image switcher in place of a flowing banner, filling
 * the views from the inherited advertismentInfos list. A handler message advances the switcher one
 * step after 1 s and then every 3 s, until onDestroy clears isRunning. The switch listener records
 * which position is in front. Taps on the first three views open the ad at that position through
 * positionSelect, and the other four open a fixed page.
 */
package com.melvavan.ziyouhui.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.JourneyActivity;
import com.melvavan.ziyouhui.activity.qualityLine.WaterFallBaseNewforListview;
import com.melvavan.ziyouhui.defineView.Image3DSwitchView;
import com.melvavan.ziyouhui.defineView.Image3DView;

import java.util.ArrayList;
import java.util.List;

public class QualityLineActivityNewForListView extends WaterFallBaseNewforListview implements View.OnClickListener {
	private Image3DSwitchView imageSwitchView;

	/**
	 * Cleared in onDestroy; the handler checks it before each reschedule, so one already-queued
	 * step may still run before the chain stops.
	 */
	private boolean isRunning = true;
	/**
	 * Updated by the switch listener and starting at 0, so a tap before any switch uses the first
	 * ad.
	 */
	private int currentPosition;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so the base class's onCreate runs with these
		// views already inflated.
		setContentView(R.layout.activity_quality_line_new_listview);
		super.onCreate(savedInstanceState);
		tv_titleTextView = (TextView) findViewById(R.id.tv_title);
		tv_titleTextView.setText("精彩线路");
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(QualityLineActivityNewForListView.this,MainActivity.class);
				startActivity(intent);
				finish();
			}
		});
		initPoster();
		initPosterData();
	}

	private void initPoster() {
		imageSwitchView = (Image3DSwitchView) findViewById(R.id.image_switch_view);
		imageSwitchView
				.setOnImageSwitchListener(new Image3DSwitchView.OnImageSwitchListener() {
					@Override
					public void onImageSwitch(int which) {
						Log.d("TAG", "current image is " + which);
						currentPosition = which;
					}
				});
		// Views are added in order from image1 to image7, so list index i matches ad index i in
		// initPosterData.
		images = new ArrayList<Image3DView>();
		image1 = (Image3DView) findViewById(R.id.image1);
		images.add(image1);
		image1.setOnClickListener(this);
		
		image2 = (Image3DView) findViewById(R.id.image2);
		images.add(image2);
		image2.setOnClickListener(this);
		image3 = (Image3DView) findViewById(R.id.image3);
		images.add(image3);
		image3.setOnClickListener(this);
		image4 = (Image3DView) findViewById(R.id.image4);
		images.add(image4);
		image4.setOnClickListener(this);
		image5 = (Image3DView) findViewById(R.id.image5);
		images.add(image5);
		image5.setOnClickListener(this);
		image6 = (Image3DView) findViewById(R.id.image6);
		images.add(image6);
		image6.setOnClickListener(this);
		image7 = (Image3DView) findViewById(R.id.image7);
		images.add(image7);
		image7.setOnClickListener(this);
	}

	private List<Image3DView> images;
	private Image3DView image1;
	private Image3DView image2;
	private Image3DView image3;
	private Image3DView image4;
	private Image3DView image5;
	private Image3DView image6;
	private Image3DView image7;
	private TextView tv_titleTextView;

	private void initPosterData() {
		// Each view up to the ad count is filled, e.g. 5 ads fill image1 to image5; 7 or more
		// fill all seven.
		if(advertismentInfos.size()!=0){
			for (int i = 0; i < advertismentInfos.size() && i < images.size(); i++) {
				MyApplication.bitmapUtils.display(images.get(i), advertismentInfos.get(i).AdPath);
			}
		}
		
		// Starts the auto-advance whether or not any ads were loaded.
		handler.sendEmptyMessageDelayed(0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		isRunning = false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public static class PlaceholderFragment extends Fragment {
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Each pass moves one step and reschedules itself after 3 s, giving scrolls at 1
				// s, 4 s, 7 s and so on after setup.
				imageSwitchView.scrollToNext();
				if (isRunning) {
					handler.sendEmptyMessageDelayed(0, 3000);
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		// The tapped view's id only picks the branch; for image1 to image3, positionSelect opens
		// the ad at currentPosition, the view in front, not the one tapped.
		Intent intent=new Intent();
		switch (v.getId()) {
		case R.id.image1:
			positionSelect(intent);
			break;
		case R.id.image2:
			positionSelect(intent);
			break;
		case R.id.image3:
			positionSelect(intent);
			break;
		case R.id.image4:
			// image4 to image7 always open JourneyActivity with the same fixed name and address;
			// views with other ids do nothing.
			intent.setClass(this, JourneyActivity.class);
			intent.putExtra("AdName", "凤凰");
			intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
			startActivity(intent);
			break;
		case R.id.image5:
			intent.setClass(this, JourneyActivity.class);
			intent.putExtra("AdName", "凤凰");
			intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
			startActivity(intent);
			break;
		case R.id.image6:
			intent.setClass(this, JourneyActivity.class);
			intent.putExtra("AdName", "凤凰");
			intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
			startActivity(intent);
			break;
		case R.id.image7:
			intent.setClass(this, JourneyActivity.class);
			intent.putExtra("AdName", "凤凰");
			intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	/**
	 * Shows a toast when no ads are loaded; otherwise only an ad with AdType 0 opens anything.
	 */
	private void positionSelect(Intent intent) {
		if(advertismentInfos.size()==0){
			Toast.makeText(QualityLineActivityNewForListView.this,
					"亲！链接不上网络", Toast.LENGTH_SHORT).show();
		}else if(currentPosition < advertismentInfos.size()){
			// AdType and AdID must be numeric strings or parseInt throws; a tap while a view
			// without an ad is in front is ignored.
			int num = Integer.parseInt(advertismentInfos.get(currentPosition).AdType);
		// AdID 1 to 3 forward the ad's own URL and name, and any other id falls back to the fixed
		// page. For example, currentPosition 2 holding AdType "0" and AdID "5" opens the fixed
		// page. A non-zero AdType does nothing.
		if (num==0) {
			int positionImage = Integer.parseInt(advertismentInfos.get(currentPosition).AdID);
			switch (positionImage) {
			case 1:
				intent.setClass(this, JourneyActivity.class);
				intent.putExtra("AdUrl", advertismentInfos.get(currentPosition).AdUrl);
				intent.putExtra("AdName", advertismentInfos.get(currentPosition).AdName);
				startActivity(intent);
				break;
			case 2:
				intent.setClass(this, JourneyActivity.class);
				intent.putExtra("AdUrl", advertismentInfos.get(currentPosition).AdUrl);
				intent.putExtra("AdName", advertismentInfos.get(currentPosition).AdName);
				startActivity(intent);
				break;
			case 3:
				intent.setClass(this, JourneyActivity.class);
				intent.putExtra("AdUrl", advertismentInfos.get(currentPosition).AdUrl);
				intent.putExtra("AdName", advertismentInfos.get(currentPosition).AdName);
				startActivity(intent);
				break;
			default:
				intent.setClass(this, JourneyActivity.class);
				intent.putExtra("AdName", "凤凰");
				intent.putExtra("AdUrl", "http://3g.ifeng.com/3g/index.html");
				startActivity(intent);
				break;
			}

		}
		}
		
	}
}
