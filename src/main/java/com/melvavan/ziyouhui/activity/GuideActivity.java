/*
 * Shows the first-run guide as a swipeable row of full-screen images. Every touch goes to a
 * gesture detector before normal dispatch, and a page listener keeps currentIndex equal to the
 * visible page. flingDistance is derived from the screen width. finishGuide records that the guide
 * has been seen, opens the main screen and closes this one.
 */
package com.melvavan.ziyouhui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.mainfragment.MainFragmentActivity;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

/**
 * 引导页, shown on the first run; a left fling on the last page opens the home.
 */
public class GuideActivity extends Activity {

	final int[] pages = { R.drawable.guide_page1, R.drawable.guide_page2, R.drawable.guide_page3 };
	int currentIndex;
	int flingDistance;
	private GestureDetector gestureDetector;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		// A quarter of the screen width, e.g. a 1080 px wide screen gives 270 px.
		flingDistance = getResources().getDisplayMetrics().widthPixels / 4;
		gestureDetector = new GestureDetector(this, new GuideFlingListener(this));
		ViewPager pager = (ViewPager) findViewById(R.id.guide_pager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView page = new ImageView(GuideActivity.this);
				page.setScaleType(ImageView.ScaleType.FIT_XY);
				page.setImageResource(pages[position]);
				// The pager does not add the page view itself; it must be added here and removed
				// again in destroyItem.
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				currentIndex = position;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The detector sees each event before the pager handles it, so gestures are tracked even
		// when the pager consumes the swipe.
		gestureDetector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	void finishGuide() {
		SharePrefUtil.saveBoolean(this, "guideShown", true);
		startActivity(new Intent(this, MainFragmentActivity.class));
		// Closing the guide means Back from the home screen does not return to it.
		finish();
	}
}
