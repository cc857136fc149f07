package com.melvavan.ziyouhui.defineview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;

/**
 * Swallows move events so the grid never scrolls itself. It also measures its height without a
 * practical bound so that all rows are laid out.
 */
public class CustomGridViewNoClick extends GridView {

	// 两个参数的构造函数
	public CustomGridViewNoClick(Context arg0, AttributeSet arg1) {
		super(arg0, arg1);
	}

	// 分发触屏事件
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			// 拦截滑动事件，不让网格自身滚动
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	// 测量控件的大少 实现控件显示全
	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = View.MeasureSpec.makeMeasureSpec(
				Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
