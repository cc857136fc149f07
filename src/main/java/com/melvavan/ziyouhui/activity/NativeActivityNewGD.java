/*
 * Hosts six map place-category fragments in a FragmentTabHost with its tab strip hidden, so a
 * RadioGroup chooses which one shows. Each radio button is tied to a tab tag, a fragment class and
 * a value of the static TravelInfoSaveBean.isPoiNumber, 1 for "monitor" through 6 for "index", so
 * other code can tell which category is active. A selection change detaches every fragment the
 * manager holds under these tags, then attaches the chosen one or adds a new instance, in one
 * transaction. Back returns to the main screen and finishes; the home button opens a separate
 * search screen on top of this one.
 */
package com.melvavan.ziyouhui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.natives.GaoDePoiDefineActivity;
import com.melvavan.ziyouhui.fragment.nativebaidu.GaoDeAllFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.GaoDeRecreationFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.GaoDeRepastFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.GaoDeScenicFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.GaoDeShopFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.GaoDeTrafficFragment;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

/**
 * @Description:高德地图本地页
 */
public class NativeActivityNewGD extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * 要使用 FragmentTabHost的话 必须搞一个TabWidget 和一个TabContent.
	 */

	private FragmentTabHost mTabHost;
	private RadioGroup radioGroup;
	private TextView tv_title;
	private ImageView iv_homeIcon;
	private View iv_home;
	private ImageView iv_back;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hometab);
		initTitle();
		InitView();

	}

	private void initTitle() {
		iv_home = findViewById(R.id.iv_home);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(this);

		iv_homeIcon = (ImageView) findViewById(R.id.iv_homeIcon);
		iv_homeIcon.setImageResource(R.drawable.map_listing);

		findViewById(R.id.iv_back).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("本地");
		tv_title.setOnClickListener(this);
	}

	private void InitView() {
		// setup ties the host to the support fragment manager and the realtabcontent container, so
		// it must run before the tabs are added.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		/* 这行代码 要让TabHost 与 FragmentManager 和 用来显示内容的 FrameLayout绑定到一起. */
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		/* 隐藏 TabHost里 的几个元素 因为用现成的RadioGroup 就不需要 TabWidget和 TabContext来显示内容了 */
		mTabHost.getTabWidget().setVisibility(View.GONE);

		// 增加tab， /tabHost.newTabSpec 里参数是 tag 可以理解为 名字 通过Tag 来识别Tab
		mTabHost.addTab(mTabHost.newTabSpec("monitor").setIndicator("Home"),
				GaoDeScenicFragment.class, null);
		// "index" is registered second, but selection goes by tag, not by position, so its radio
		// button still maps to isPoiNumber 6.
		mTabHost.addTab(mTabHost.newTabSpec("index").setIndicator("Message"),
				GaoDeAllFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("solution").setIndicator("Profile"),
				GaoDeRepastFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("expert").setIndicator("Square"),
				GaoDeShopFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("query").setIndicator("More"),
				GaoDeRecreationFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("more").setIndicator("More"),
				GaoDeTrafficFragment.class, null);

		// Category 1 pairs with the default "monitor" tab and radio_monotor. Later changes go
		// through onCheckedChanged.
		TravelInfoSaveBean.isPoiNumber=1;// 默认poi搜索为景点
		mTabHost.setCurrentTabByTag("monitor");
		((RadioButton)findViewById(R.id.radio_monotor)).setChecked(true);
		// Registered after the default button is checked, so that check does not fire
		// onCheckedChanged during setup.
		radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// Each fragment is found by the tag it was registered or added under. Null means none
		// exists yet.
		FragmentManager fm = getSupportFragmentManager();

		GaoDeScenicFragment monitorFragment = (GaoDeScenicFragment) fm
				.findFragmentByTag("monitor");
		GaoDeRepastFragment solutionFragment = (GaoDeRepastFragment) fm
				.findFragmentByTag("solution");
		GaoDeShopFragment expertFragment = (GaoDeShopFragment) fm
				.findFragmentByTag("expert");
		GaoDeRecreationFragment queryFragment = (GaoDeRecreationFragment) fm
				.findFragmentByTag("query");
		GaoDeTrafficFragment moreFragment = (GaoDeTrafficFragment) fm
				.findFragmentByTag("more");
		GaoDeAllFragment indexFragment = (GaoDeAllFragment) fm
				.findFragmentByTag("index");

		FragmentTransaction ft = fm.beginTransaction();

		// Detaching keeps the fragments in the manager, so revisiting a tab reattaches the
		// existing instance instead of building a new one.
		if (indexFragment != null) {
			ft.detach(indexFragment);
		}

		if (monitorFragment != null) {
			ft.detach(monitorFragment);
		}

		if (solutionFragment != null) {
			ft.detach(solutionFragment);
		}

		if (expertFragment != null) {
			ft.detach(expertFragment);
		}

		if (queryFragment != null) {
			ft.detach(queryFragment);
		}

		if (moreFragment != null) {
			ft.detach(moreFragment);
		}

		// Example: radio_query attaches or creates the "query" fragment, sets isPoiNumber to 4 and
		// selects that tab. An unmatched id leaves all found fragments detached.
		switch (checkedId) {
		case R.id.radio_monotor:
			if (monitorFragment == null) {
				// The new instance is not kept in a local; later switches find it again through
				// the "monitor" tag.
				ft.add(R.id.realtabcontent, new GaoDeScenicFragment(), "monitor");
			} else {
				ft.attach(monitorFragment);
			}
			TravelInfoSaveBean.isPoiNumber=1; 
			mTabHost.setCurrentTabByTag("monitor");
			break;
		case R.id.radio_solution:
			if (solutionFragment == null) {
				ft.add(R.id.realtabcontent, new GaoDeRepastFragment(), "solution");
			} else {
				ft.attach(solutionFragment);
			}
			TravelInfoSaveBean.isPoiNumber=2; 
			mTabHost.setCurrentTabByTag("solution");
			break;
		case R.id.radio_expertOnline:
			if (expertFragment == null) {
				ft.add(R.id.realtabcontent, new GaoDeShopFragment(), "expert");
			} else {
				ft.attach(expertFragment);
			}
			TravelInfoSaveBean.isPoiNumber=3; 
			mTabHost.setCurrentTabByTag("expert");
			break;

		case R.id.radio_query:

			if (queryFragment == null) {
				ft.add(R.id.realtabcontent, new GaoDeRecreationFragment(), "query");
			} else {
				ft.attach(queryFragment);
			}
			TravelInfoSaveBean.isPoiNumber=4; 
			mTabHost.setCurrentTabByTag("query");
			break;

		case R.id.radio_more:
			if (moreFragment == null) {
				ft.add(R.id.realtabcontent, new GaoDeTrafficFragment(), "more");
			} else {
				ft.attach(moreFragment);
			}
			TravelInfoSaveBean.isPoiNumber=5; 
			mTabHost.setCurrentTabByTag("more");
			break;
		case R.id.radio_index:

			if (indexFragment == null) {
				ft.add(R.id.realtabcontent, new GaoDeAllFragment(), "index");
			} else {
				ft.attach(indexFragment);
			}
			TravelInfoSaveBean.isPoiNumber=6; 
			mTabHost.setCurrentTabByTag("index");
			break;
		}
		// commit is asynchronous, so the detach and attach take effect on a later pass of the main
		// thread.
		ft.commit();

	}

	@Override
	public void onClick(View v) {

		// Each case builds a new Intent before setting its target.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_back:
			intent = new Intent();
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		// This case does not finish, so leaving the search screen returns here. tv_title clicks
		// reach default and are ignored.
		case R.id.iv_home:
			intent = new Intent();
			intent.setClass(this, GaoDePoiDefineActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
