/*
 * Shows a full-width popup with a map marker's title, snippet and a distance, and when the ll_poi2
 * row is tapped it asks the app with package com.autonavi.minimap to plan a route from a given
 * start point to the marker. The constructor stores the activity, marker and start point in
 * fields, and the click handler reads them later. If that package is not installed, a dialog
 * offers to open its store page instead.
 */
package com.melvavan.ziyouhui.defineview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.util.JauntwayTools;

public class MyCustomPopupWindowToGaoDe extends PopupWindow {

	private View mMenuView;
	private Activity ct;
	/**
	 * Start point of the route, read only when ll_poi2 is tapped, so it may stay unused if the row
	 * is never clicked.
	 */
	private LatLonPoint lpLocation;
	private Marker currentMarker;
	private View ll_poi2;

	/**
	 * marker is read at once for the title and snippet, so it must not be null. distance goes
	 * through String.valueOf, so a null Double shows the text "null" rather than failing.
	 */
	public MyCustomPopupWindowToGaoDe(Activity context,Marker marker,Double distance,LatLonPoint lp){
		lpLocation = lp;
		currentMarker = marker;
		ct = context;
		LayoutInflater inflater = (LayoutInflater)
				context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.baidumap_popupwindow, null);
		this.setContentView(mMenuView);
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		ColorDrawable dw = new ColorDrawable(Color.WHITE);

        this.setBackgroundDrawable(dw);
        // Returning true consumes every touch that reaches the root view itself, so those touches
        // go no further.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = (int) event.getY();
                int action = event.getAction();
				return true;
			}
		});
        TextView tv_poititle = (TextView) mMenuView.findViewById(R.id.tv_poititle);
        tv_poititle.setText(marker.getTitle());
        TextView tv_poiaddress = (TextView) mMenuView.findViewById(R.id.tv_poiaddress);
        tv_poiaddress.setText(marker.getSnippet());
        TextView tv_poidistance = (TextView) mMenuView.findViewById(R.id.tv_poidistance);
        tv_poidistance.setText(String.valueOf(distance));
        ll_poi2 = mMenuView.findViewById(R.id.ll_poi2);
        ll_poi2.setOnClickListener(new View.OnClickListener() {


			@Override
			public void onClick(View v) {
				// Installation is checked by package name on each tap, so installing the app while
				// the popup is open takes effect on the next tap.
				boolean avilible = JauntwayTools.checkApkExist(ct,"com.autonavi.minimap");
				if(avilible){
					goGaoDeMap();
				}else{
					AlertDialog.Builder dialog = new AlertDialog.Builder(ct)
					.setTitle("提示")
					.setMessage("亲！您没有安装高德地图apk，要下载安装吗？");
					dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// The market: scheme needs a store app to handle it. If none is
							// installed, ActivityNotFoundException is caught and printed, and the
							// tap has no visible effect.
							Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							try {
								ct.startActivity(intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					});
					dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				
			}
			private void goGaoDeMap() {
				// Start coordinates come from lpLocation and destination coordinates from the
				// marker's position. The marker title is joined into dname as it stands, and
				// setPackage limits the intent to that one app.
				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, 
						Uri.parse("androidamap://route?sourceApplication=自游惠&slat="+lpLocation.getLatitude()+"&slon="+lpLocation.getLongitude()+
								"&sname=我的位置&dlat="+currentMarker.getPosition().latitude+"&dlon="+currentMarker.getPosition().longitude+
								"&dname="+currentMarker.getTitle()+"&dev=0&m=0&t=2&showType=1"));
				intent.setPackage("com.autonavi.minimap");
				ct.startActivity(intent);
			}
		});

	}

	/**
	 * Gives callers the inflated root, for example to look up its child views.
	 */
	public View getmMenuView() {
		return mMenuView;
	}
	
	
}
