/*
 * Holds location helpers around shared static state: offset rows loaded from one raw resource, the
 * last corrected position, and a timezone table parsed from another. checkGPS maps a position into
 * Mercator pixel space, adds a per-cell offset looked up in the rows and maps back, so
 * getOffsetDataFromRaw must run first or no offset is applied. getTimezoneId returns the zone of
 * the table entry nearest by great-circle distance, once readTimezoneJson has loaded the table.
 */
package com.melvavan.ziyouhui.util;

import android.content.Context;

import com.melvavan.ziyouhui.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GPSUtil {
	public static double curLat = 0;
	public static double curLng = 0;
	public static double accuracy = -1;
	public static String address = "";
	public static String curCity = "";
	public static int locType = -1;
	public static long curLocateTime = 0;
	public static String cellWifiInfos = "";
	
	public static JSONArray jsonTimezone = null;
	
	static float RADIANSPERDEGREE = (float) (Math.PI/180.0); // 弧度/每度
    static int EarthRadius=6371004;

	public static void getOffsetDataFromRaw(Context context)
	{
		try
		{
			// Cleared first so a reload replaces the rows instead of appending; each raw line
			// becomes one row, which checkGPS reads by index.
			offsetFile.clear();
			InputStreamReader inputReader = new InputStreamReader( context.getResources().openRawResource(R.raw.offset_data)); 
            BufferedReader bufReader = new BufferedReader(inputReader);
            String line="";
            while((line = bufReader.readLine()) != null)
            {   
            	offsetFile.add(line);
            }
            bufReader.close();
            inputReader.close();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	//当前经纬度纠偏
	public static double[] correctCurPosition(double lat,double lng)
	{
		double[] curPosition = checkGPS(lat,lng);
		curLat = curPosition[0];
		curLng = curPosition[1];
		return curPosition;
	}
	
	//国测局GPS的x y加密转化
	public static double[] checkGPS(double lat,double lng)
	{
		double rlat = lat;
		double rlng = lng;
		double[] rs = {0.0,0.0};
		try
		{
			// Outside this band rs stays zero, so the pixel round trip gives back the input apart
			// from rounding.
			if (lat>17.99&&lat<53.5) {     //大陆以外地区不乘偏移
				DecimalFormat df=new DecimalFormat("0.0");
				// Row index comes from the first three digits of 10*lat: lat 39.9 gives "399.0",
				// so 399, line (399-179)*2 = 440, row 439. The longitude key is the first five
				// characters of its text, e.g. 116.397 gives "116.3".
				int slat=Integer.parseInt(df.format(10*lat).substring(0,3));
				String slng=Double.toString(lng).substring(0,5);
				int line=(slat-179)*2;
				String[] arr = offsetFile.get(line-1).split(",");
				// Each row is a flat list of triples: longitude key, then the Y and X pixel
				// offsets; the first matching key wins, and no match leaves both offsets zero.
				for (int n = 0; n < arr.length; n+=3) {
					if (arr[n].equals(slng)) {
						rs[0] = Double.parseDouble(arr[n+1]);
						rs[1] = Double.parseDouble(arr[n+2]);
						break;					
					}
				}
			}
			rlat=latToPixel(lat)+rs[0];
			rlat=pixelToLat(rlat);
			
			rlng=lngToPixel(lng)+rs[1];
			rlng=pixelToLng(rlng);
		}
		catch(Exception e)
		{
			// Any exception, such as a row index outside offsetFile when it is not loaded, skips
			// the conversion and returns the input coordinates.
			e.printStackTrace();
		}
		return new double[]{rlat,rlng};
		
	}
	public class CellIDInfo {
		public String cellId;
		public String locationAreaCode;
		public String mobileCountryCode;
		public String mobileNetworkCode;
		public String radioType;
	}
	private  String getCellIDInfo(String cid,String mcc,String mnc,String lac){
		ArrayList<CellIDInfo> cellIDs = new ArrayList<CellIDInfo>(); 
		CellIDInfo info = new CellIDInfo(); 
		info.cellId = cid; 
		info.mobileCountryCode = mcc;
		info.mobileNetworkCode = mnc;
		info.locationAreaCode = lac;
		cellIDs.add(info); 
		return "";
	}
	/**
	  * 经度转换成X坐标（世界墨卡托）
	  * @param lng 经度
	  * @return 转换后的X坐标
	*/
	public static double lngToPixel(double lng)
	{
	   // Maps -180..180 degrees linearly onto 0..67108864, with 0 degrees at 33554432; pixelToLng
	   // is its exact inverse.
	   return (180+lng) * 67108864 / 360;
	}

		/**
		  * X坐标转换成经度
		  * @param pixelX X坐标
		  * @return 转换后的经度
		*/
	public static double pixelToLng(double pixelX)
	{
		return 360 * pixelX / 67108864 - 180;
	}

		/**
		 * 纬度转换成Y坐标（世界墨卡托）
		 * @param lat 纬度
		 * @return 转换后的Y坐标
		 */
	public static double latToPixel(double lat) {
		double siny = Math.sin(lat * Math.PI / 180);
		// Latitude 0 gives 33554432 and Y falls as latitude rises; pixelToLat inverts this by
		// solving log((1+s)/(1-s)) = y for s.
		return 33554432 * (1 - Math.log((1 + siny) / (1 - siny)) / (2 * Math.PI));
	}

		/**
		 * Y坐标转换成纬度
		 * @param pixelY y坐标
		 * @return 转换后的纬度
		 */
	public static double pixelToLat(double pixelY) {
		double y = 2 * Math.PI * (1 - pixelY / 33554432);
		double z = Math.pow(Math.E, y);
		double siny = (z - 1) / (z + 1);
		return Math.asin(siny) * 180 / Math.PI;
	}
	
	public static void readTimezoneJson(Context context)
	{
		
		try
		{
			// The table is parsed only once; lines are joined without separators before parsing.
			if (null == jsonTimezone)
			{
				InputStreamReader inputReader = new InputStreamReader( context.getResources().openRawResource(R.raw.timezones_db)); 
		        BufferedReader bufReader = new BufferedReader(inputReader);
		        String line="";
		        StringBuffer str = new StringBuffer();
		        while((line = bufReader.readLine()) != null)
		        {
		        	str.append(line);
		        }
		        bufReader.close();
		        inputReader.close();
		        jsonTimezone = new JSONArray(str.toString());
			}
		}
		catch (IOException e) {
			e.printStackTrace();
		} 
		catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public static String getTimezoneId(double lat,double lng)
	{
		String timezoneId="";
		try
		{
			if (jsonTimezone != null)
			{
				// Linear scan for the nearest entry, where strict < keeps the first of equal
				// distances; the result is "" if the table is unloaded or empty.
				double closeDistance = Double.MAX_VALUE;
				for (int i=0;i<jsonTimezone.length();i++)
				{
					JSONObject jsonObj = jsonTimezone.getJSONObject(i);
					double latitude = jsonObj.getDouble("latitude");
					double longitude = jsonObj.getDouble("longitude");
					// getDistance takes longitude before latitude for each point.
					double distance = getDistance(lng, lat, longitude, latitude);
					if (distance < closeDistance)
					{
						closeDistance = distance;
						timezoneId = jsonObj.getString("zone");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		//如果是中国的重庆时间为Asia/Chongqing,替换为Asia/Shanghai
		if (timezoneId.equals("Asia/Chongqing"))
		{
			timezoneId = "Asia/Shanghai";
		}
		
		return timezoneId;
	}
	
	/** 
	* 根据两点间经纬度坐标（double值），计算两点间距离， 
	* @param x1
	* @param y1
	* @param x2
	* @param y2
	* @return 距离：单位为米 
	*/
		public static double getDistance(double x1, double y1, double x2, double y2) {
		// Haversine formula on a sphere of radius 6371004 m: two points one degree of latitude
		// apart on the same meridian give c of about 0.01745 rad, roughly 111 km.
		double lat1 = y1 * RADIANSPERDEGREE;
		double lon1 = x1 * RADIANSPERDEGREE;
		double lat2 = y2 * RADIANSPERDEGREE;
		double lon2 = x2 * RADIANSPERDEGREE;
		double dlon = lon2 - lon1;
		double dlat = lat2 - lat1;
		double c = 2 * Math.asin(Math.sqrt(Math.sin(dlat / 2.0) * Math.sin(dlat / 2.0) + Math.cos(lat1)
		* Math.cos(lat2) * Math.sin(dlon / 2.0) * Math.sin(dlon / 2.0)));
		return EarthRadius * c;

		}

	/**
	 * Created with the class, so the list exists, empty, before getOffsetDataFromRaw fills it.
	 */
	public static List<String> offsetFile = new ArrayList<String>();
}
