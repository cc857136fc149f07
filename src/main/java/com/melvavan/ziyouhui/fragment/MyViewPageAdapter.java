/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each view is also its page key, so
 * instantiateItem adds and returns the view, and isViewFromObject compares by identity.
 */
package com.melvavan.ziyouhui.fragment;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class MyViewPageAdapter extends PagerAdapter {
    private ArrayList<View> pages;

    public MyViewPageAdapter(ArrayList<View> list) {
        pages = list;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A lone page is never removed, so it stays attached to the pager.
        if(pages.size() == 1){//当前只有一个界面
            return;
        }
        // A position at or past the list's end is ignored instead of throwing.
        if(position>=pages.size())
            return;
        //得到当前界面
        View view = pages.get(position);
        //移除当前界面
        ((ViewPager) container).removeView(view);
    }

    @Override
    public int getCount() {
        return pages.size();
    }


    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {

        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ((ViewPager)container).addView(pages.get(position));
        return pages.get(position);
    }
}
