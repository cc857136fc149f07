/*
 * Tests whether a longitude/latitude point lies in an area built from axis-aligned rectangles, and
 * opens one of two navigation activities based on the answer. Each instance is one rectangle. Two
 * static tables hold the included regions and the excluded areas, and IsInsideChina checks a point
 * against them in that order. StartGPS uses the result to pick the activity and passes the
 * coordinates along.
 */
package com.melvavan.ziyouhui.utils;

import android.content.Context;
import android.content.Intent;

import com.melvavan.ziyouhui.activity.natived.GoogleGuideActivity;
import com.melvavan.ziyouhui.activity.qualityline.NavigationModeSelectGDMapActivityNew;

public class GPSLatLagUtil
{
	/**
	 * Corners may be given in any order; min/max puts them in order so that West<=East and
	 * South<=North, which InRectangle relies on. The table entries pass latitude first, e.g.
	 * (49.2204,79.4462,42.8899,96.3300) gives West 79.4462, North 49.2204, East 96.3300, South
	 * 42.8899.
	 */
	public GPSLatLagUtil(double Latitude1, double Longitude1, double Latitude2, double Longitude2){
		this.West = Math.min(Longitude1,Longitude2);
		this.North =  Math.max(Latitude1,Latitude2);
		this.East = Math.max(Longitude1,Longitude2);
		this.South = Math.min(Latitude1,Latitude2);
	}
	//矩形区域的经度(-180/180)纬度(-90/90)
	public double West,North,East,South;
	static private GPSLatLagUtil region[] = new GPSLatLagUtil[]{
		new GPSLatLagUtil(49.2204,79.4462,42.8899,96.3300),
		new GPSLatLagUtil(54.1415,109.6872,39.3742,135.0002),
		new GPSLatLagUtil(42.8899,73.1246,29.5297,124.143255),
		new GPSLatLagUtil(29.5297,82.9684,26.7186,97.0352),
		new GPSLatLagUtil(29.5297,97.0253,20.414096,124.367395),
		new GPSLatLagUtil(20.414096,107.975793,17.871542,111.744104)
	};
	
	static private GPSLatLagUtil exclude[] = new GPSLatLagUtil[]{
		new GPSLatLagUtil(25.398623,119.921265,21.785006,122.497559),
		new GPSLatLagUtil(22.2840,101.8652, 20.0988,106.6650),//越南
		new GPSLatLagUtil(21.5422,106.4525, 20.4878,108.0510),//越南
		new GPSLatLagUtil(55.8175,109.0323, 50.3257,119.1270),//俄罗斯
		new GPSLatLagUtil(55.8175,127.4568, 49.5574,137.0227),//俄罗斯
		new GPSLatLagUtil(44.8922,131.2662, 42.5692,137.0227)//俄罗斯
	};
	/**
	 * Bounds are inclusive, so a point exactly on an edge counts as inside.
	 */
	static private boolean InRectangle(GPSLatLagUtil r, double Longitude, double Latitude)
	{
		return r.West <= Longitude && r.East >= Longitude && r.North >= Latitude && r.South <= Latitude;
	}
	//返回一个坐标是否在中国以内
	static public boolean IsInsideChina(double Longitude, double Latitude){
		boolean China=false;
		for (int i=0;i<region.length;i++){
			if (InRectangle(region[i], Longitude, Latitude)){
				//如果列上了中国，再判断是否有例外
				for (int j=0;j<exclude.length;j++){
					if (InRectangle(exclude[j], Longitude, Latitude))return China;
				}
				China = true;break;
			}
		}
		return China;
	}
	
	/**
	 * Both targets receive the same double extras "lng" and "lat", so either activity can read
	 * them the same way.
	 */
	static public void StartGPS(double Longitude, double Latitude,Context context)
	{
		Intent GPSintent;
		if(GPSLatLagUtil.IsInsideChina(Longitude,Latitude))
			GPSintent =new Intent(context,NavigationModeSelectGDMapActivityNew.class);
		else
			GPSintent =new Intent(context,GoogleGuideActivity.class);
		GPSintent.putExtra("lng", Longitude);
		GPSintent.putExtra("lat", Latitude);
		context.startActivity(GPSintent);
	}
}
