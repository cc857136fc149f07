/*
 * Hosts two order lists, route orders and goods orders, as pages of a ViewPagerNoMove that is
 * switched by two tab buttons. onCreate reads the "idx" and "status" extras, wires the title and
 * the tabs, then builds the pager and selects the initial page. TabOnPageChangeListener restyles
 * both tabs whenever a page is selected. EventBus strings either close the activity
 * ("MainFragment", "UpdateMyJourney") or refresh the route fragment ("UpdateMyOrder").
 */
package com.melvavan.ziyouhui.activity.setting;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.ViewPagerNoMove;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class MyOrderFragmentActivity extends FragmentActivity implements View.OnClickListener {
    LinearLayout        routeTab;		    //我的行程Tab
    LinearLayout        goodsTab;		    //我的商品Tab
    TextView            routeTitleView;	//我的行程fragment标题
    TextView            goodsTitleView;	//我的商品fragment标题
    
    private RouteOrderFragment    routeFragment;	//我的行程fragment
    private GoodsOrderFragment    goodsFragment;	//我的商品fragment
    
    private ViewPagerNoMove            viewPager;	    //用来放置Fragment
    private ArrayList<Fragment>     fragments;		//fragment容器
    
    /**
     * Page to show first: 0 is the route list, 1 is the goods list.
     */
    private int initialTab	= 0;
    private String orderStatus	= "";
    
    protected FragmentManager mFragmanger;		
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_order_fragmentactivity);
        
        try{
    		// 用于选择当前页面
    		readIntentExtras();
            
            //初始化界面
            initTitleBar(); 
            initTabs();
            initPager();

            //注册订阅者
            EventBus.getDefault().register(this);
        }catch (Exception e){
            // Any setup exception is swallowed here, so later steps, including EventBus
            // registration, may not have run.
            e.getMessage();
        }
    }
    
    private void readIntentExtras() {
		// Without the extra, the route page (0) is shown.
		initialTab	= getIntent().getIntExtra("idx", 0);
		this.orderStatus	= getIntent().getStringExtra("status");
	}
    
    /**
     * 设置商品或行程divTab可见
     * @param idx 0=行程，1=商品
     */
	private void selectTab(int idx)
	{
		this.viewPager.setCurrentItem(idx);
	}
	
    /**初始化titleBar标题栏*/
	private void initTitleBar() {

		this.findViewById(R.id.iv_back).setOnClickListener(this);
		TextView titleView = (TextView) findViewById(R.id.tv_title);
		titleView.setText("我的订单");
	}
	
	/**初始化Tab*/
    private void initTabs() {
    	
        routeTab                = (LinearLayout)findViewById(R.id.layoutRoute);
        goodsTab                = (LinearLayout)findViewById(R.id.layoutGoods);
        routeTitleView          = (TextView) findViewById(R.id.textRouteTitle);
        goodsTitleView          = (TextView) findViewById(R.id.textGoodsTitle);
        
        routeTab.setOnClickListener(MyOrderFragmentActivity.this);
        goodsTab.setOnClickListener(MyOrderFragmentActivity.this);
    }
	
	/** Fragment页面滑动监听*/
    public class TabOnPageChangeListener implements ViewPager.OnPageChangeListener {
    	/**
    	 * Holds the activity so the listener can restyle its tab views.
    	 */
    	final MyOrderFragmentActivity hostActivity;
    	
    	public TabOnPageChangeListener (MyOrderFragmentActivity activity)
    	{
    		hostActivity	= activity;
    	}
    	
        @Override
		@SuppressWarnings("deprecation")
        public void onPageSelected(int position) {
            switch(position) {
            //判断那个Fragment被选中
            case 0:
                // Page 0 gives the route tab white text on the left blue background, and gives the
                // goods tab grey text with no background; case 1 mirrors this.
                hostActivity.routeTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                hostActivity.goodsTitleView.setTextColor(Color.parseColor("#7D7D7D"));
                hostActivity.routeTab.setBackgroundResource(R.drawable.button_circle_left_blue);     //如果是0替换的View
                // Passing null removes the tab's background; this deprecated call is why the
                // method suppresses deprecation warnings.
                hostActivity.goodsTab.setBackgroundDrawable(null);
                break;
            case 1:
                hostActivity.routeTitleView.setTextColor(Color.parseColor("#7D7D7D"));
                hostActivity.goodsTitleView.setTextColor(Color.parseColor("#FFFFFF"));
                hostActivity.routeTab.setBackgroundDrawable(null);
                hostActivity.goodsTab.setBackgroundResource(R.drawable.button_circle_right_blue);
                break;
            default:
                break;
            }
        }
        
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }
        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**初始化ViewPager*/
    private void initPager() {
        viewPager       = (ViewPagerNoMove) findViewById(R.id.pvr_user_pager);
        fragments       = new ArrayList<Fragment>();
                   
        //初始化行程和商品订单页面
        routeFragment		= new RouteOrderFragment();
        goodsFragment		= new GoodsOrderFragment();
        //添加到容器中
        fragments.add(routeFragment);
        // List order fixes the page index: route is 0 and goods is 1, matching the tab clicks in
        // onClick.
        fragments.add(goodsFragment);
        
        //viewpager与fragemnt进行绑定
        mFragmanger		= this.getSupportFragmentManager();
        // The adapter serves fragments from this list, so the list must be filled before it is
        // set.
        viewPager.setAdapter(new ViewPagerAdapter(this, mFragmanger, fragments));
        //监听viewpager
        viewPager.setOnPageChangeListener(new TabOnPageChangeListener(this));
        
        // 选择指定页面
        selectTab(initialTab);
    }

    /** Fragment适配器 */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
    	final MyOrderFragmentActivity hostActivity;
    	
        private ArrayList<Fragment> pageFragments;
        public ViewPagerAdapter(MyOrderFragmentActivity activity, FragmentManager fm,ArrayList fms) {
            super(fm);
        	hostActivity	= activity;
            
            // Keeps the caller's list itself, so page count and contents follow that list.
            this.pageFragments = fms;
        }
        @Override
        public int getCount() {
            // With the two fragments added in initPager, this returns 2.
            return this.pageFragments.size();
        }
        @Override
        public Fragment getItem(int position) {
            // The position indexes the list directly; 0 returns the route fragment and 1 returns
            // the goods fragment.
            return this.pageFragments.get(position);
        }
    }
    
    // 监听点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back:
            this.finish();
        	break;
        
        case R.id.layoutRoute:
        	// 选择第一页
        	selectTab(0);
            break;
        
        case R.id.layoutGoods:
        	// 选择第二页
        	selectTab(1);
            break;
        
        default:
            break;
        }
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		try 
		{
			//注销订阅者
			EventBus.getDefault().unregister(this);
		}
		catch (Exception e) 
		{
		}
	}
	
    // 接收EventBus事件
	public void onEvent(String str){
		if (str.equals("MainFragment")){
			this.finish();
		}
		else if(str.equals("UpdateMyJourney"))
		{
			// "UpdateMyJourney" closes this screen just as "MainFragment" does.
			this.finish();
		}else if (str.equals("UpdateMyOrder")) {
				// routeFragment is only set in initPager; if setup failed before then, it is still
				// null here.
				routeFragment.onRefresh();
		}
	}

}
