/*
 * Shows an inflated layout as a full-screen, focusable popup over a translucent backdrop. It
 * closes when a touch is lifted above or below the inner menu strip. The two-argument constructor
 * builds everything through initView, and the touch handler then compares each release position
 * with the strip's bounds.
 */
package com.melvavan.ziyouhui.defineView;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.melvavan.ziyouhui.R;

/**
 * 自定义PopupWindow
 * **/
public  class MyPopupWindow extends PopupWindow implements View.OnTouchListener{
		private  LinearLayout menumaindiv;
		private  int viewId;
		private Context context;
		private  LinearLayout popupContentView;
		
		
		public LinearLayout getPopupContentView() {
			return popupContentView;
		}

		public void setPopupContentView(LinearLayout popupContentView) {
			this.popupContentView = popupContentView;
		}

		public MyPopupWindow() {

		}
		
		public MyPopupWindow(Context context, int viewId) {
			this.context = context;
			this.viewId=viewId;
			initView();
		}
		
		/**
		 * Needs a layout whose root is a LinearLayout and which holds a LinearLayout with id
		 * menumaindiv; the root gets the touches because the popup fills its parent.
		 */
		private void initView() {
			popupContentView = (LinearLayout)LayoutInflater.from(context).inflate(viewId, null);
			popupContentView.setOnTouchListener(this);
			menumaindiv=(LinearLayout)popupContentView.findViewById(R.id.menumaindiv);
			ColorDrawable dw = new ColorDrawable(0x50000000);  
	        this.setBackgroundDrawable(dw);
			this.setFocusable(true);
			this.setTouchable(true);
			this.setOutsideTouchable(true);
			this.setClippingEnabled(true);
			this.setContentView(popupContentView);
			this.setWidth(LayoutParams.FILL_PARENT);
			this.setHeight(LayoutParams.FILL_PARENT);

		}

		// Dismiss when a touch is released outside the menu area
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			int topheight=menumaindiv.getTop();
			int bottomheight=menumaindiv.getBottom();
			int y=(int) event.getY();
			if(event.getAction() == MotionEvent.ACTION_UP){
				// With the strip at top 100 and bottom 400, a release at y 50 or 450 closes the
				// popup, and one at 250 keeps it open.
				if(y>=0&&y<topheight||y>bottomheight){
					this.dismiss();
				}
			}
			
			// Returning true, even for the press, keeps the later moves and the release coming to
			// this handler.
			return true;
		}
		
}
