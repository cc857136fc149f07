/*
 * Helpers for a directions-style JSON service. They send requests whose results are posted to an
 * Android Handler, parse responses into HashMaps, format distances and durations, and read text
 * from a URL or a local file. HttpGoogleAPI and GetDataFromFile are asynchronous. Both deliver the
 * raw string in a Message whose what is the caller's id and whose arg1 is 1 on success or 0 on
 * error, through ResponseCallback or UrlContentThread. The handler then hands the string to a
 * parser. Each parser returns null when status is not "OK", when routes or legs are empty, or on
 * any parsing exception.
 */
package com.melvavan.ziyouhui.utils;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.x;
import org.xutils.http.RequestParams;

public class GoogleUtil {
	/**
	 * 发起谷歌地图的请求
	 * @param params  请求参数
	 * @param mHandler  数据处理器，注意要对应
	 * @param what   msg对应的what
	 */
	public static void HttpGoogleAPI(RequestParams params,final Handler mHandler,int what){
		try {
			x.http().post(params, new ResponseCallback(mHandler,what));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 解析驾车路线数据
	 * @param drivestring String
	 * @return 成功返回HashMap     key distance(long) duration(int) start_address(String) end_address(String) 
	 * steps(List<String>)
	 */
	public static HashMap<String, Object> PaserDriveData(String drivestring){
		// Reads only the first route and its first leg. distance is stored as a Long in metres and
		// duration as an Integer in seconds, matching the units noted in getRouteBusPlanInfo.
		// Steps whose html_instructions is empty are dropped, so the list can be shorter than the
		// steps array.
		try {
			JSONObject jsonFullObj = new JSONObject(drivestring);
			/*
			 *"status":"OK", 
			 */
			if(!"OK".equals(jsonFullObj.getString("status")))
				return null;
			/*
			 *"routes": [] 
			 */
			JSONArray routes = jsonFullObj.getJSONArray("routes");
			// An empty routes array yields null rather than a map with no data.
			if(null==routes || routes.length() <= 0)
                return null;
			/*
			 * "legs": [ ]
			 */
			JSONObject route = (JSONObject)routes.get(0);
			JSONArray legs = route.getJSONArray("legs");
			if(null == legs || legs.length() <= 0)
                return null;
			/*
			 * "distance", "duration", "start_address", "end_address", "steps": [ ]
			 */
			JSONObject leg = (JSONObject)legs.get(0);
			//"distance": { "text": "", "value": 37223}
			JSONObject dis = leg.getJSONObject("distance");
			long distance = dis.getLong("value");
			
			//"duration": { "text": "", "value": 1807}
			JSONObject dur = leg.getJSONObject("duration");
			int duration = dur.getInt("value");
			
			String start_address = leg.getString("start_address");
			String end_address = leg.getString("end_address");
			JSONArray steps = leg.getJSONArray("steps");
			//"steps": [{
			//             "duration": { "text": "", "value": 306 },
			//             "distance": { "text": "", "value": 2563 },
			//             "end_location": { "lat": 0, "lng": 0 },
			//             "html_instructions": "",
			//             "start_location": { "lat": 0, "lng": 0 },
			//             "polyline": { "points": "" },
			//             "travel_mode": "DRIVING"
			//         }]
			List<String> intructs = new LinkedList();
			if(null!=steps){
				for (int i = 0; i < steps.length(); i++) {
					JSONObject step = (JSONObject)steps.get(i);
					// getString throws when a step has no html_instructions key, which sends the
					// whole parse to the catch block and returns null instead of skipping that one
					// step.
					String html_instructions = step.getString("html_instructions");
					if(null != html_instructions && html_instructions.length() > 0){
						intructs.add(html_instructions);
					}
				}
			}
			
			HashMap<String, Object> hsp=new HashMap<String, Object>();
			hsp.put("distance", distance);
			hsp.put("duration", duration);
			hsp.put("start_address", start_address);
			hsp.put("end_address", end_address);
			hsp.put("steps", intructs);
			
			return hsp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	/**
	 * 解析步行路线信息
	 * @param drivestring String
	 * @return 成功返回HashMap     key distance(long) duration(int) start_address(String) end_address(String) 
	 * steps(List<String>)
	 */
	public static HashMap<String, Object> PaserWalkData(String drivestring){
		
		try {
			JSONObject jsonFullObj = new JSONObject(drivestring);
			if(!"OK".equals(jsonFullObj.getString("status")))
				return null;
			
			JSONArray routes = jsonFullObj.getJSONArray("routes");
			if(null==routes || routes.length() <= 0)
                return null;
			
			JSONObject route = (JSONObject)routes.get(0);
			JSONArray legs = route.getJSONArray("legs");
			if(null == legs || legs.length() <= 0)
                return null;
			/*
			 * "distance", "duration", "start_address", "end_address", "steps": [ ]
			 */
			JSONObject leg = (JSONObject)legs.get(0);
			//"distance": { "text": "", "value": 37223}
			JSONObject dis = leg.getJSONObject("distance");
			long distance = dis.getLong("value");
			
			//"duration": { "text": "", "value": 1807}
			JSONObject dur = leg.getJSONObject("duration");
			int duration = dur.getInt("value");
			
			String start_address = leg.getString("start_address");
			String end_address = leg.getString("end_address");
			JSONArray steps = leg.getJSONArray("steps");
			//"steps": [{
			//             "duration": { "text": "", "value": 306 },
			//             "distance": { "text": "", "value": 2563 },
			//             "end_location": { "lat": 0, "lng": 0 },
			//             "html_instructions": "",
			//             "start_location": { "lat": 0, "lng": 0 },
			//             "polyline": { "points": "" },
			//             "travel_mode": "DRIVING"
			//         }]
			List<String> intructs = new LinkedList();
			if(null!=steps){
				for (int i = 0; i < steps.length(); i++) {
					JSONObject step = (JSONObject)steps.get(i);
					String html_instructions = step.getString("html_instructions");
					if(null != html_instructions && html_instructions.length() > 0){
						intructs.add(html_instructions);
					}
				}
			}
			
			HashMap<String, Object> hsp=new HashMap<String, Object>();
			hsp.put("distance", distance);
			hsp.put("duration", duration);
			hsp.put("start_address", start_address);
			hsp.put("end_address", end_address);
			hsp.put("steps", intructs);
			
			return hsp;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	//转换距离  返回 10米 1公里
	private static String convertDistance(long meter) {
		String text = "";
		if(meter >= 1000){
			BigDecimal result = new BigDecimal(meter/1000.0);
			text = result.setScale(2, BigDecimal.ROUND_HALF_UP) + "公里";
		}else{
			text = meter  + "米";
		}
		return text;
	}
	/**
	 * 转换时间   显示 3小时15分钟
	 */
	public static String convertDuration(int duration) {
		
		String text = "";
		if(duration >= 3600){
			float temp = new BigDecimal(duration/3600.0).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
			int tempHour = duration/3600;
			int minute = (int) ((temp - tempHour) * 60);
			text += (duration/3600) + "小时 ";
			if(minute > 0)
				text += minute +"分钟";
		}else {
			text = (duration/60) +"分钟";
		}
		return text;
	}
	/**
	 * 
	 * @param traoutestring
	 * @return List<HashMap<String, Object>> key(busName|String) steps(List<Map>)
	 */
	public static List<HashMap<String, Object>> getRouteBusPlanInfo(String traoutestring) {
		
		try {
			// A null input throws here and ends in the catch block, returning null.
			JSONObject jsonFullObj = new JSONObject(traoutestring.toString());
			if (!"OK".equals(jsonFullObj.getString("status")))
				return null;

			JSONArray routes = jsonFullObj.getJSONArray("routes");
			List<HashMap<String, Object>> allroutes = new LinkedList();
			for (int i = 0; i < routes.length(); i++) {
				JSONArray legs = ((JSONObject) routes.get(i)).getJSONArray("legs");
				if (null != legs && legs.length() > 0) {
					JSONObject leg = (JSONObject) legs.get(0);
					// "distance", "duration", "start_address", "end_address",
					// "steps": [{travel_mode：“”},{travel_mode：“”},{travel_mode：“”}]
					JSONObject dis = leg.getJSONObject("distance");
					long distance = dis.getLong("value");// 距离单位是米

					JSONObject dur = leg.getJSONObject("duration");
					int duration = dur.getInt("value");// 单位秒
					// Only WALKING step distances are added, so walkDistance is the on-foot part
					// of the leg, while distance is the whole leg.
					long wtotalDistance = 0L;

					List<Map> resSteps = new LinkedList();
					JSONArray steps = leg.getJSONArray("steps");
					if (null != steps) {
						for (int j = 0; j < steps.length(); j++) {
							JSONObject step = (JSONObject) steps.get(j);
							String travelMode = step.getString("travel_mode");
							if ("WALKING".equals(travelMode)) {
								// 计算行走的距离
								JSONObject wdis = step.getJSONObject("distance");
								long wdistance = wdis.getLong("value");
								
								wtotalDistance += wdistance;
								// A walking step without a nested steps array makes getJSONArray
								// throw, and the whole result becomes null.
								JSONArray wsteps = step.getJSONArray("steps");
								List<String> intructs = new LinkedList();
								if (null != wsteps) {
									for (int k = 0; k < wsteps.length(); k++) {
										JSONObject wstep = (JSONObject) wsteps.get(k);
										String html_instructions = "";
										// A sub-step without its own instruction takes the parent
										// walking step's instruction instead, so the same text can
										// appear several times in the list.
										if(!wstep.optString("html_instructions").isEmpty()){
											html_instructions = wstep.getString("html_instructions");
										}else{
											String shtml_instructions = step.getString("html_instructions");
											html_instructions = shtml_instructions;
										}
										if (null != html_instructions && html_instructions.length() > 0) {
											intructs.add(html_instructions);
										}
									}
								}
								Map<String, Object> walk_steps = new HashMap();
								walk_steps.put("travel_mode", "WALKING");
								walk_steps.put("steps", intructs);
								resSteps.add(walk_steps);

							} else if ("TRANSIT".equals(travelMode)) {
								/*
								 * "transit_details": { "arrival_stop": { "location": { "lat": 0, "lng": 0 }, "name": "" },
								 *  "departure_stop": { "location": { "lat": 0, "lng": 0 }, "name": "" },
								 *  "line": { "short_name": "" },
								 *  "num_stops": 0 }
								 */
								String localStep = step.getString("start_location");
								JSONObject transit_details = step.getJSONObject("transit_details");
								if (null != transit_details) {
									transit_details.getInt("num_stops");

									JSONObject line = transit_details.getJSONObject("line");
									String shortName = line.getString("short_name");

									String startName = "";
									String endName = "";
									JSONObject departure_stop = transit_details.getJSONObject("departure_stop");
									JSONObject arrival_stop = transit_details.getJSONObject("arrival_stop");
									if (null != departure_stop)
										startName = departure_stop.getString("name");
									if (null != arrival_stop)
										endName = arrival_stop.getString("name");

									Map<String, Object> transit_steps = new HashMap();
									transit_steps.put("travel_mode", "TRANSIT");
									transit_steps.put("short_name", shortName);
									transit_steps.put("start_location", localStep);
									transit_steps.put("startName", startName);
									transit_steps.put("endName", endName);
									resSteps.add(transit_steps);
								}

							}

						}
					}

					HashMap<String, Object> hsp = new HashMap<String, Object>();
					hsp.put("distance", distance);
					hsp.put("duration", duration);
					hsp.put("walkDistance", wtotalDistance);

					// Joins the transit short names in step order. Example: transit steps "3" then
					// "B12" give "3 > B12", and a walking-only route gives "".
					String busName = "";
					for (int k = 0; k < resSteps.size(); k++) {
						Map stepMap = resSteps.get(k);
						if ("TRANSIT".equals((String) (stepMap.get("travel_mode")))) {
							if (busName.length() > 0)
								busName += " > ";
							busName += stepMap.get("short_name");
						}
					}
					hsp.put("busName", busName);
					hsp.put("steps", resSteps);

					allroutes.add(hsp);
				}
			}
			return allroutes;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
	}
	/**
	 * 解析结果分类
	 * @param typeMode
	 * @param globalTraoutestring
	 * @param traoutestring
	 * @return Map<String, Object> key(busInfo|List<HashMap<String, Object>>)  
	 * HashMap key(distance|long) (duration|int) (walkDistance|long) (busName|String) (steps|List<HashMap<String, Object>>)
	 */
	public static Map getRoutePlanList(String typeMode,String globalTraoutestring, String traoutestring) {
		List<HashMap<String, Object>> list = getRouteBusPlanInfo(traoutestring);
		Map<String, Object> temp = new HashMap<String, Object>();
		temp.put("busInfo", list);
		return temp;
	}
	//获取网络数据
	public static StringBuilder getUrlContent(String URLString) throws IOException{
		StringBuilder all = new StringBuilder();
		URL url = new URL(URLString);
		HttpURLConnection con = (HttpURLConnection)url.openConnection();
		con.setDoInput(true);
		
		InputStream inputStream = con.getInputStream();
		BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream,"UTF-8"));
		String line = "";
		while( (line=bf.readLine())!=null){
			all.append(line);
		}
		inputStream.close();
		con.disconnect();
		return all;
	}
	//读取本地文件
	public static StringBuilder readTxtFile(String FilePth){
		StringBuilder all = new StringBuilder();
		try {
			File file = new File(FilePth);
			if (file.isFile() && file.exists()) {
				InputStream instream;
				instream = new FileInputStream(file);
				BufferedReader bufferedReader=new BufferedReader(new InputStreamReader(instream, "UTF-8"));
                String line = "";
	            while((line = bufferedReader.readLine()) != null)
	            {
	                all.append(line);
	            }
                instream.close();   
            }else{
            	System.out.println("找不到指定的文件");
            }
		} catch (Exception e) {
			System.out.println("读取文件内容出错");
			e.printStackTrace();
		}   
		return all;
	}
	/**
	 * 从网络读取数据 整个方法为异步方法
	 * @param mode walking | drive  |bus
	 * @param myHandler 消息处理
	 * @param what 消息类型
	 */
	public static void GetDataFromFile(String mode,Handler myHandler,int what) {
		new UrlContentThread(mode, what, myHandler).start();
	}
}
