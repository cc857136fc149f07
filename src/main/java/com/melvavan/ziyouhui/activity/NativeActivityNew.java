/*
 * Hosts six place-category fragments in a FragmentTabHost whose own tab strip is hidden, so a
 * RadioGroup picks the visible tab. Each radio button is tied to one tab tag, one fragment class
 * and one value of the static TravelInfoSaveBean.isPoiNumber, from 1 for "monitor" to 6 for
 * "index", which other code can read to learn the active category. Switching detaches every
 * fragment found by tag and then attaches or adds the chosen one, all in one transaction. The back
 * button returns to the main screen and finishes; the home button opens a separate search screen
 * on top of this one.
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
import com.melvavan.ziyouhui.activity.natives.BaiDuPoiDefineActivity;
import com.melvavan.ziyouhui.fragment.nativebaidu.BaiduAllFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.BaiduRecreationFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.BaiduRepastFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.BaiduScenicFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.BaiduShopFragment;
import com.melvavan.ziyouhui.fragment.nativebaidu.BaiduTrafficFragment;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

/**
 * @Description:本地页
 */
public class NativeActivityNew extends FragmentActivity implements
		RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	/**
	 * 要使用 FragmentTabHost的话 必须搞一个TabWidget 和一个TabContent.
	 */
	private FragmentTabHost mTabHost;
	private RadioGroup radioGroup;
	private TextView tv_title;
	private ImageView iv_homeIcon;
	private View iv_home;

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
		// setup binds the host to this activity's fragment manager and the realtabcontent
		// container, so it must come before any addTab.
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		/* 这行代码 要让TabHost 与 FragmentManager 和 用来显示内容的 FrameLayout绑定到一起. */
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		/* 隐藏 TabHost里 的几个元素 因为用现成的RadioGroup 就不需要 TabWidget和 TabContext来显示内容了 */
		mTabHost.getTabWidget().setVisibility(View.GONE);

		// 增加tab， /tabHost.newTabSpec 里参数是 tag 可以理解为 名字 通过Tag 来识别Tab
		mTabHost.addTab(mTabHost.newTabSpec("monitor").setIndicator("Home"),
				BaiduScenicFragment.class, null);
		// These tag strings must match the ones onCheckedChanged uses to find fragments. The
		// indicator labels never show, because the tab widget is gone.
		mTabHost.addTab(mTabHost.newTabSpec("solution").setIndicator("Profile"),
				BaiduRepastFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("expert").setIndicator("Square"),
				BaiduShopFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("query").setIndicator("More"),
				BaiduRecreationFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("more").setIndicator("More"),
				BaiduTrafficFragment.class, null);
		mTabHost.addTab(mTabHost.newTabSpec("index").setIndicator("Message"),
				BaiduAllFragment.class, null);

		// Category 1 matches the default "monitor" tab and the radio_monotor button.
		// onCheckedChanged keeps this value in step with later choices.
		TravelInfoSaveBean.isPoiNumber=1;// 默认poi搜索为景点
		mTabHost.setCurrentTabByTag("monitor");

		((RadioButton)findViewById(R.id.radio_monotor)).setChecked(true);

		// The listener is set only after the default button is checked, so that initial check does
		// not run onCheckedChanged. setCurrentTabByTag has already shown the first tab.
		radioGroup = (RadioGroup) this.findViewById(R.id.radiogroup);
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// A null lookup means no fragment has been added under that tag yet.
		FragmentManager fm = getSupportFragmentManager();

		BaiduScenicFragment monitorFragment = (BaiduScenicFragment) fm
				.findFragmentByTag("monitor");
		BaiduRepastFragment solutionFragment = (BaiduRepastFragment) fm
				.findFragmentByTag("solution");
		BaiduShopFragment expertFragment = (BaiduShopFragment) fm
				.findFragmentByTag("expert");
		BaiduRecreationFragment queryFragment = (BaiduRecreationFragment) fm
				.findFragmentByTag("query");
		BaiduTrafficFragment moreFragment = (BaiduTrafficFragment) fm
				.findFragmentByTag("more");
		BaiduAllFragment indexFragment = (BaiduAllFragment) fm
				.findFragmentByTag("index");

		// All detaches and the attach or add share this transaction, so the switch takes effect in
		// one commit.
		FragmentTransaction ft = fm.beginTransaction();

		// Detach rather than remove keeps each fragment in the manager, so going back to a tab
		// reattaches the same instance.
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

		// Example: checking radio_solution reattaches or creates the "solution" fragment, sets
		// isPoiNumber to 2 and selects that tab. An id outside these six cases leaves every found
		// fragment detached.
		switch (checkedId) {
		case R.id.radio_monotor:
			if (monitorFragment == null) {
				monitorFragment = new BaiduScenicFragment();
				ft.add(R.id.realtabcontent, monitorFragment, "monitor");
			} else {
				ft.attach(monitorFragment);
			}
			TravelInfoSaveBean.isPoiNumber=1; 
			// Moves the host's current tab to this tag as well, so it matches the radio choice.
			mTabHost.setCurrentTabByTag("monitor");
			break;
		case R.id.radio_solution:
			if (solutionFragment == null) {
				solutionFragment = new BaiduRepastFragment();
				ft.add(R.id.realtabcontent, solutionFragment, "solution");
			} else {
				ft.attach(solutionFragment);
			}
			TravelInfoSaveBean.isPoiNumber=2; 
			mTabHost.setCurrentTabByTag("solution");
			break;
		case R.id.radio_expertOnline:
			if (expertFragment == null) {
				expertFragment = new BaiduShopFragment();
				ft.add(R.id.realtabcontent, expertFragment, "expert");
			} else {
				ft.attach(expertFragment);
			}
			TravelInfoSaveBean.isPoiNumber=3; 
			mTabHost.setCurrentTabByTag("expert");
			break;

		case R.id.radio_query:

			if (queryFragment == null) {
				queryFragment = new BaiduRecreationFragment();
				ft.add(R.id.realtabcontent, queryFragment, "query");
			} else {
				ft.attach(queryFragment);
			}
			TravelInfoSaveBean.isPoiNumber=4;
			mTabHost.setCurrentTabByTag("query");
			break;

		case R.id.radio_more:

			if (moreFragment == null) {
				moreFragment = new BaiduTrafficFragment();
				ft.add(R.id.realtabcontent, moreFragment, "more");
			} else {
				ft.attach(moreFragment);
			}
			TravelInfoSaveBean.isPoiNumber=5; 
			mTabHost.setCurrentTabByTag("more");
			break;
		case R.id.radio_index:

			if (indexFragment == null) {
				indexFragment = new BaiduAllFragment();
				ft.add(R.id.realtabcontent, indexFragment, "index");
			} else {
				ft.attach(indexFragment);
			}
			TravelInfoSaveBean.isPoiNumber=6; 
			mTabHost.setCurrentTabByTag("index");
			break;
		}
		// commit is asynchronous; the fragment changes apply on a later pass of the main thread.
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
		// Unlike back, this case does not finish, so returning from the search screen lands here.
		// Clicks on tv_title reach default and do nothing.
		case R.id.iv_home:
			intent = new Intent();
			intent.setClass(this, BaiDuPoiDefineActivity.class);
			startActivity(intent);
			break;
		default:
			break;
		}

	}

}
