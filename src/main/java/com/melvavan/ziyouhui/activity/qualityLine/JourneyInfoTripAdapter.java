/*
 * Groups a route's activities into one row per travel day and shows those rows as an accordion
 * list in which at most one day is expanded. setRouteActivities or setXcdActivities rebuilds
 * dayItems and refreshes the list. dayItems is a list of maps holding each day's label,
 * destination text, "Show" flag and activity maps. toggleExpanded moves the "Show" flag and
 * selectedPosition. getView hands each row to a ViewHolder whose bind draws it and feeds an
 * expanded day's activities to a nested adapter. Clicks inside a row become Handler messages, so
 * setMessageHandler must be called before they have any effect.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.CustomGridViewNoClick;
import com.melvavan.ziyouhui.defineview.ListViewForScrollView;
import com.melvavan.ziyouhui.defineview.calendar.StringUtil;
import com.melvavan.ziyouhui.fragment.RouteAdapter;
import com.melvavan.ziyouhui.model.ActivityDestBean;
import com.melvavan.ziyouhui.model.RouteActivityBean;
import com.melvavan.ziyouhui.model.RoutePreBean;
import com.melvavan.ziyouhui.model.RouteXcdActivityBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JourneyInfoTripAdapter extends BaseAdapter {

	/**
	 * Route presets for the grid header. setRouteActivities resets this to null, and bind hides
	 * the header whenever it is null or empty.
	 */
	List<RoutePreBean> routePres;
	Handler handler;
	private final int[] categoryIcons={
			 R.drawable.journey_eat_x,
			 R.drawable.journey_hotel_x,
	  		 R.drawable.journey_traffic_x,
	  		 R.drawable.journey_scenic_x,
	  		 R.drawable.journey_shop_x,
	  		 R.drawable.journey_recreation_x,
	  		 R.drawable.journey_rest_x};
	/**
	 * Index in dayItems of the expanded day, or -1 when none is expanded. It must match the row
	 * whose "Show" entry is "true", because toggleExpanded clears that row by this index.
	 */
	private int selectedPosition = 0;
	
	/**
	 * One map per day with keys "ActivityDay", "TravelActivityDestName", "Show" ("true" or
	 * "false") and "ActivityData". "ActivityData" is an ArrayList of activity maps in input order.
	 */
	ArrayList<HashMap<String, Object>> dayItems = new ArrayList<HashMap<String,Object>>();
	private LayoutInflater inflater;
	/**
	 * The what code of every message sent to handler. arg1 carries the row position and arg2 the
	 * clicked area: 0 day title, 1 footer left item, 2 footer right item, 3 header link.
	 */
	int messageWhat=0;
	/**
	 * Shown in the last row's footer when non-empty. bind calls isEmpty on it, so it must not be
	 * null.
	 */
	String backAddress="";
	/**
	 * Set only by setRouteActivities. While false, bind gives every row the plain layout with no
	 * header or footer.
	 */
	boolean routeLoaded = false;
	Context context;
	/**
	 * Height of a day's title bar. It is recorded by the first bind that runs after layout has
	 * measured it and stays 0 until then.
	 */
	int headerHeight = 0;
	/**
	 * Checked by the footer's right item: while it is 0 no message is sent and a toast is shown
	 * instead.
	 */
	double returnPointLat = 0.0;
	private double returnPointLon = 0.0;
	String routeName="";
	String routeDate="";
	String routeCode="";
	
	public JourneyInfoTripAdapter(Context context,String routeCode) {
		this.routeCode=routeCode;
		inflater=LayoutInflater.from(context);
		this.context=context;
	}
	
	/**
	 * @return 天数所在位置，找不到为-1，天数为空为-2
	 */
	private int findXcdDayIndex(RouteXcdActivityBean bean){
		// The loaders skip an activity that gets -2, so it appears under no day. This is a linear
		// scan, so grouping n activities costs up to n times the number of days.
		if(!StringUtil.isNullOrEmpty(bean.TravelActivityDay)){
			for(int i=0;i<dayItems.size();i++){
				if(bean.TravelActivityDay.equals(dayItems.get(i).get("ActivityDay"))){
					return i;
				}
			}
			return -1;
		}
		return -2;
	}
	
	/**
	 * Same search as the two bean-based lookups, but on a bare day string. day must not be null,
	 * since equals is called on it.
	 */
	private int findDayIndex(String day){
		int i;
		for(i=0;i<dayItems.size();i++){
			if(day.equals(dayItems.get(i).get("ActivityDay"))){
				return i;
			}
		}
		i=-1;
		return i;
	}
	
	private String getDestCities(List<ActivityDestBean> dests,String day){
		String cities="";
		// Returns the strCitys of the first entry whose routeDay equals the parsed day. For
		// example, day "2" against entries for days 1 and 2 gives the second entry's text. No
		// match gives an empty string, and a null dests list also ends in the catch and yields an
		// empty string.
		try{
			int routeDay=Integer.parseInt(day);
			for(int i=0;i<dests.size();i++){
				if(dests.get(i).routeDay==routeDay){
					return dests.get(i).strCitys;
				}
			}
			return "";
		}catch(Exception e){
			// 天数无法解析时返回空
		}
		return cities;
	}
	
	private HashMap<String, Object> buildActivityMap(RouteActivityBean bean){
		// Flattens one activity into the string-keyed map the nested activity adapter reads. Name
		// and cover path are stored twice, under the plain and the "List" keys, and the code is
		// also stored as "TravelActivityID".
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("TravelActivityCode", bean.TravelActivityCode);
		map.put("TravelActivityName", bean.TravelActivityName);
		map.put("TravelActivityListName", bean.TravelActivityName);
		map.put("TravelActivityTypeCode", bean.TravelActivityTypeCode);
		map.put("TravelActivityTypeName", bean.TravelActivityTypeName);
		map.put("TravelActivityDesc", bean.TravelActivityDesc);
		map.put("TravelActivityDay", bean.TravelActivityDay);
		map.put("TravelActivityTimeArea", bean.TravelActivityTimeArea);
		map.put("TravelActivityTimeLen", bean.TravelActivityTimeLen);
		map.put("TravelActivityBeginTime", bean.TravelActivityBeginTime);
		map.put("TravelActivityCoverPath", bean.TravelActivityCoverPath);
		map.put("TravelActivityListCoverPath", bean.TravelActivityCoverPath);
		map.put("TravelActivityCenterLng", bean.TravelActivityCenterLng);
		map.put("TravelActivityCenterLat", bean.TravelActivityCenterLat);
		map.put("TravelActivityDestName", bean.TravelActivityDestName);
		map.put("TravelActivityURL", bean.TravelActivityURL);
		map.put("ActivityInfoUrl", bean.ActivityInfoUrl);
		map.put("TravelActivityBeginTime", bean.TravelActivityBeginTime);
		map.put("KindlyTip", bean.KindlyTip);
		map.put("TravelActivityID", bean.TravelActivityCode);
		map.put("TravelContractPhone", "");
		map.put("poiNum", "0");
		// Route figures are stored as strings via concatenation, so a value of 350 becomes "350".
		map.put("transitDistance", "" + bean.transitDistance);
		map.put("transitTimelen", "" + bean.transitTimelen);
		map.put("isCanTransit", "" + bean.isCanTransit);
		map.put("walkDistance", "" + bean.walkDistance);
		map.put("walkTimelen", "" + bean.walkTimelen);
		map.put("isCanWalk", "" + bean.isCanWalk);
		map.put("driveDistance", "" + bean.driveDistance);
		map.put("driveTimelen", "" + bean.driveTimelen);
		map.put("isCanDrive", "" + bean.isCanDrive);
		// Replaces the "0" set above with the real count. bean.pois must be non-null here.
		map.put("poiNum", "" + bean.pois.size());
		// Each POI is copied into its own map, so the row data holds no bean references. An empty
		// POI list still gets an empty "pois" list, so the key is always present.
		if(bean.pois.size()>0){
			ArrayList<HashMap<String, Object>> pois=new ArrayList<HashMap<String, Object>>();
			for(int i=0;i<bean.pois.size();i++){
				HashMap<String, Object> poi=new HashMap<String, Object>();
				poi.put("poiId", bean.pois.get(i).poiId);
				poi.put("poiName", bean.pois.get(i).poiName);
				poi.put("poiPic", bean.pois.get(i).poiPic);
				poi.put("poiDesc", bean.pois.get(i).poiDesc);
				poi.put("contractPhone", bean.pois.get(i).contractPhone);
				poi.put("address", bean.pois.get(i).address);
				poi.put("lat", bean.pois.get(i).lat);
				poi.put("lng", bean.pois.get(i).lng);
				poi.put("poiType", bean.pois.get(i).poiType);
				poi.put("cityName", bean.pois.get(i).cityName);
				pois.add(poi);
			}
			map.put("pois", pois);
			return map;
		}
		map.put("pois", new ArrayList<HashMap<String, Object>>());
		return map;
	}
	
	private HashMap<String, Object> buildXcdActivityMap(RouteXcdActivityBean bean,List<ActivityDestBean> dests){
		// Variant for the other bean type. The destination text is looked up from dests by day
		// rather than taken from the bean. It adds "activityDetail", "TravelRouteCode" and "open"
		// set to "false", and leaves out begin time, time length, coordinates and the activity
		// URL.
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("TravelActivityName", bean.TravelActivityName);
		map.put("TravelActivityListName", bean.TravelActivityName);
		map.put("TravelActivityTypeCode", bean.TravelActivityTypeCode);
		map.put("TravelActivityDay", bean.TravelActivityDay);
		map.put("TravelActivityTimeArea", bean.TravelActivityTimeArea);
		map.put("TravelActivityCoverPath", bean.TravelActivityCoverPath);
		map.put("TravelActivityListCoverPath", bean.TravelActivityCoverPath);
		map.put("TravelActivityDestName", getDestCities(dests, bean.TravelActivityDay));
		map.put("ActivityInfoUrl", bean.ActivityInfoUrl);
		map.put("KindlyTip", bean.KindlyTip);
		map.put("TravelActivityDesc", bean.TravelActivityDesc);
		map.put("activityDetail", bean.activityDetail);
		map.put("TravelActivityCode", bean.TravelActivityCode);
		map.put("TravelRouteCode", bean.TravelRouteCode);
		map.put("TravelActivityID", bean.TravelActivityCode);
		map.put("TravelContractPhone", "");
		map.put("transitDistance", "" + bean.transitDistance);
		map.put("transitTimelen", "" + bean.transitTimelen);
		map.put("isCanTransit", "" + bean.isCanTransit);
		map.put("walkDistance", "" + bean.walkDistance);
		map.put("walkTimelen", "" + bean.walkTimelen);
		map.put("isCanWalk", "" + bean.isCanWalk);
		map.put("driveDistance", "" + bean.driveDistance);
		map.put("driveTimelen", "" + bean.driveTimelen);
		map.put("isCanDrive", "" + bean.isCanDrive);
		map.put("poiNum", "" + bean.pois.size());
		if(bean.pois.size()>0){
			ArrayList<HashMap<String, Object>> pois=new ArrayList<HashMap<String, Object>>();
			for(int i=0;i<bean.pois.size();i++){
				HashMap<String, Object> poi=new HashMap<String, Object>();
				poi.put("poiId", bean.pois.get(i).poiId);
				poi.put("poiName", bean.pois.get(i).poiName);
				poi.put("poiPic", bean.pois.get(i).poiPic);
				poi.put("poiDesc", bean.pois.get(i).poiDesc);
				poi.put("contractPhone", bean.pois.get(i).contractPhone);
				poi.put("address", bean.pois.get(i).address);
				poi.put("lat", bean.pois.get(i).lat);
				poi.put("lng", bean.pois.get(i).lng);
				poi.put("poiType", bean.pois.get(i).poiType);
				poi.put("cityName", bean.pois.get(i).cityName);
				pois.add(poi);
			}
			map.put("pois", pois);
		}else{
			map.put("pois", new ArrayList<HashMap<String, Object>>());
		}
		map.put("open", "false");
		return map;
	}
	
	private void addActivityDay(RouteActivityBean bean,int index){
		// Starts a new day row holding this activity. index is the activity's position in the
		// input list, so only a day started by the very first activity begins expanded. If that
		// activity had no day, no row starts expanded.
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("ActivityDay", bean.TravelActivityDay);
		map.put("TravelActivityDestName", bean.TravelActivityDestName);
		map.put("Show", index==0?"true":"false");
		ArrayList<HashMap<String, Object>> data=new ArrayList<HashMap<String, Object>>();
		data.add(buildActivityMap(bean));
		map.put("ActivityData", data);
		dayItems.add(map);
	}
	
	/**
	 * Adds to an existing day. The unchecked cast holds because every "ActivityData" value is
	 * created as an ArrayList of maps.
	 */
	@SuppressWarnings("unchecked")
	private void appendXcdActivity(RouteXcdActivityBean bean,int dayIndex,List<ActivityDestBean> dests){
		((ArrayList<HashMap<String, Object>>)dayItems.get(dayIndex).get("ActivityData")).add(buildXcdActivityMap(bean, dests));
	}
	
	private void loadActivities(List<RouteActivityBean> activities){
		// A null list leaves the current rows untouched; otherwise days are rebuilt in order of
		// first appearance. Example: activities on days "1", "2", "1" give two rows, row 0 with
		// two activities and row 1 with one.
		if(activities!=null){
			dayItems.clear();
			for(int i=0;i<activities.size();i++){
				int dayIndex=findActivityDayIndex(activities.get(i));
				if(dayIndex!=-2){
					if(dayIndex==-1){
						addActivityDay(activities.get(i), i);
					}else{
						appendActivity(activities.get(i), dayIndex);
					}
				}
			}
			// Aligns selectedPosition with the flag set by addActivityDay: 0 when row 0 starts
			// expanded, -1 otherwise.
			selectedPosition=(!dayItems.isEmpty()&&"true".equals(dayItems.get(0).get("Show")))?0:-1;
		}
	}
	
	private void loadXcdActivities(List<RouteXcdActivityBean> activities,List<ActivityDestBean> dests){
		// Same grouping for the other bean type, but the first row is always expanded after
		// loading, whatever its activity's position. A null list leaves rows and selection
		// unchanged.
		if(activities!=null){
			dayItems.clear();
			for(int i=0;i<activities.size();i++){
				int dayIndex=findXcdDayIndex(activities.get(i));
				if(dayIndex!=-2){
					if(dayIndex==-1){
						addXcdActivityDay(activities.get(i), dests);
					}else{
						appendXcdActivity(activities.get(i), dayIndex, dests);
					}
				}
			}
			selectedPosition=-1;
			if(!dayItems.isEmpty()){
				dayItems.get(0).put("Show", "true");
				selectedPosition=0;
			}
			return;
		}
	}
	
	/**
	 * @return 天数所在位置，找不到为-1，天数为空为-2
	 */
	private int findActivityDayIndex(RouteActivityBean bean){
		if(!StringUtil.isNullOrEmpty(bean.TravelActivityDay)){
			for(int i=0;i<dayItems.size();i++){
				if(bean.TravelActivityDay.equals(dayItems.get(i).get("ActivityDay"))){
					return i;
				}
			}
			return -1;
		}
		return -2;
	}
	
	/**
	 * Adds the activity's map to the row at dayIndex, which the caller got from
	 * findActivityDayIndex on the current dayItems.
	 */
	@SuppressWarnings("unchecked")
	private void appendActivity(RouteActivityBean bean,int dayIndex){
		((ArrayList<HashMap<String, Object>>)dayItems.get(dayIndex).get("ActivityData")).add(buildActivityMap(bean));
	}
	
	private void addXcdActivityDay(RouteXcdActivityBean bean,List<ActivityDestBean> dests){
		// New rows start collapsed; loadXcdActivities expands row 0 after all rows are built.
		HashMap<String, Object> map=new HashMap<String, Object>();
		map.put("ActivityDay", bean.TravelActivityDay);
		map.put("TravelActivityDestName", getDestCities(dests, bean.TravelActivityDay));
		map.put("Show", "false");
		ArrayList<HashMap<String, Object>> data=new ArrayList<HashMap<String, Object>>();
		data.add(buildXcdActivityMap(bean, dests));
		map.put("ActivityData", data);
		// The map is appended at the end unless a row with the same day already exists, in which
		// case it goes in front of that row.
		int dayIndex=findDayIndex(bean.TravelActivityDay);
		if(dayIndex==-1){
			dayItems.add(map);
		}else{
			dayItems.add(dayIndex, map);
		}
	}
	
	public int getHeaderHeight() {
		return headerHeight;
	}
	/**
	 * Needed for any row click to produce a message. what becomes the message code for all of
	 * them.
	 */
	public void setMessageHandler(Handler handler,int what){
		this.handler = handler;
		messageWhat = what;
	}
	/**
	 * Only this loader sets routeLoaded, which turns on the header and footer layouts in bind. The
	 * first argument is stored as routeName, and routePres is reset to null.
	 */
	public void setRouteActivities(String date,List<RouteActivityBean> activities,String routeDate){
		routeLoaded = true;
		this.routeName = date;
		this.routeDate = routeDate;
		this.routePres = null;
		loadActivities(activities);
		notifyDataSetChanged();
	}
	
	/**
	 * Leaves routeLoaded and routeDate as they were, so rows keep the header and footer behaviour
	 * from any earlier setRouteActivities call.
	 */
	public void setXcdActivities(String routeName,List<RouteXcdActivityBean> activities,List<ActivityDestBean> dests){
		this.routeName = routeName;
		loadXcdActivities(activities,dests);
		notifyDataSetChanged();
	}
	
	public boolean toggleExpanded(int position) {
		// Collapses the current row and expands position unless position was already the expanded
		// one. Returns true only when a row ends up expanded. Example: with row 0 open,
		// toggleExpanded(2) closes 0, opens 2 and returns true. Calling it again closes 2, sets
		// selectedPosition to -1 and returns false.
		if (position > dayItems.size()) {
			return false;
		}
		if (selectedPosition != -1) {
			dayItems.get(selectedPosition).put("Show", "false");
		}
		
		boolean doExpand = true;
        // selectedPosition is reset when data reloads, so it matches the row shown after loading.
        if (selectedPosition == position) {
        	selectedPosition = -1;
        	doExpand = false;
        } else {
            selectedPosition = position;
        }
        
        if (selectedPosition != -1) {
			dayItems.get(selectedPosition).put("Show", "true");
		}
        
		notifyDataSetChanged();
		return doExpand;
	}
	
	@Override
	public int getCount() {
		return dayItems.size();
	}

	/**
	 * Always returns null; row data lives only in dayItems.
	 */
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the ViewHolder stored in a recycled view's tag. A row's listeners and nested adapter
	 * are therefore created once per inflated view and rebound on every call.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.journey_info_trip_item,
					null);
			holder = new ViewHolder(this,convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//控制线路详情旅行段加载header,footer
		holder.bind(position);
		return convertView;
	}
	/**
	 * Holds one day row's views and routes its clicks to the owning adapter's handler. position is
	 * rewritten on each bind, so every listener reports the row the view currently shows.
	 */
	static class ViewHolder implements View.OnClickListener{
		int position;
		final JourneyInfoTripAdapter adapter;
		private TextView titleText;
		public ImageView arrowIcon;
		private LinearLayout dateLayout ;
		private TextView destText ;
		public ListViewForScrollView activityList; 
		private JourneyActivityAdapter activityAdapter; 
		private RelativeLayout bgLine;
		private LinearLayout headerLayout;
		private CustomGridViewNoClick gridView;
		private LinearLayout footerLayout;
		private RouteAdapter gridAdapter;
		TextView  backAddressText;
		
		public ViewHolder(final JourneyInfoTripAdapter adapter,View convertView){
			this.adapter=adapter;
			titleText = (TextView) convertView.findViewById(R.id.textTitle);
			titleText.getPaint().setFakeBoldText(true);
			arrowIcon = (ImageView) convertView.findViewById(R.id.imageIcon);
			dateLayout = (LinearLayout) convertView.findViewById(R.id.layoutDate);
			destText = (TextView) convertView.findViewById(R.id.textDest);
			
			activityList =  (ListViewForScrollView) convertView.findViewById(R.id.list);
			// Each holder gets its own nested activity adapter, built with routeDate as it stands
			// when the holder is created.
			activityAdapter = new JourneyActivityAdapter(adapter.context,adapter.routeCode, adapter.routeDate);
			
			activityList.setAdapter(activityAdapter);
			
			dateLayout.setOnClickListener(this);	
			activityList.setDividerHeight(0);
			bgLine=(RelativeLayout) convertView.findViewById(R.id.layoutBgLine);
			
			headerLayout = (LinearLayout) convertView.findViewById(R.id.layoutHeader);
			footerLayout = (LinearLayout) convertView.findViewById(R.id.layoutFooter);
			setupHeader();
			setupFooter();
		}
		
		/**
		 * Header with a grid of route presets and a link whose click sends arg2 3 with the bound
		 * position.
		 */
		private void setupHeader(){
			gridView=(CustomGridViewNoClick) headerLayout.findViewById(R.id.gridView1);
			gridAdapter=new RouteAdapter(adapter.context);
		    gridView.setAdapter(gridAdapter);	
		    headerLayout.findViewById(R.id.textClickPre).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(adapter.handler!=null){
						adapter.handler.sendMessage(adapter.handler.obtainMessage(adapter.messageWhat, position,3));
					}
				}
			});
	      
		}
		
		/**
		 * Footer with two clickable areas. The left one always sends arg2 1. The right one sends
		 * arg2 2 only when a return latitude is set; otherwise it shows a toast asking the user to
		 * set the return place.
		 */
		private void setupFooter() {
			footerLayout.setId(100001);
	        backAddressText=(TextView) footerLayout.findViewById(R.id.tv_backTrackingAddress);
	        footerLayout.findViewById(R.id.ll_leftitem).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(adapter.handler!=null){
						adapter.handler.sendMessage(adapter.handler.obtainMessage(adapter.messageWhat, position,1));
					}
				}
			});
	        footerLayout.findViewById(R.id.ll_leftright).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(adapter.returnPointLat!=0){
							if(!TextUtils.isEmpty(backAddressText.getText().toString().trim())){
							}
						if(adapter.handler!=null){
							adapter.handler.sendMessage(adapter.handler.obtainMessage(adapter.messageWhat, position,2));
						}
					}else{
						Toast.makeText(adapter.context, "请设置返程地点", Toast.LENGTH_SHORT).show();
					}
				
				}
			});
		
		}
        
		/**
		 * A click on the day title bar sends arg2 0 with this row's position.
		 */
		@Override
		public void onClick(View v) {
			if(adapter.handler!=null){
				adapter.handler.sendMessage(adapter.handler.obtainMessage(adapter.messageWhat, position,0));
			}

		}
		/**
		 * 0,null;1,first;2,end,3,only one
		 * @param pos
		 */
		@SuppressWarnings("unchecked")
		public void bind(int pos){
			//0,null;1,first;2,end
			int index=0;
			// Works out the row's place only for routes loaded with setRouteActivities: 3 for a
			// single row, 1 for the first, 2 for the last, 0 otherwise. With four rows, positions
			// 0 to 3 give 1, 0, 0, 2.
			if(adapter.routeLoaded){
				if(adapter.getCount() == 1){
					index = 3;
				}else{
					if(pos==0){
						index=1;
					}else if(adapter.dayItems.size()-1==pos){
						index=2;
					}else{
						index=0;
					}
				}
			}else{
				index=0;
			}
			
			position=pos;
			titleText.setText(adapter.dayItems.get(pos).get("ActivityDay")+"");
			destText.setText(adapter.dayItems.get(pos).get("TravelActivityDestName")+"");
	        // Expanded rows show their activity list, telling the nested adapter whether this is
	        // the last day. They also show whichever header or footer the computed index allows.
	        if("true".equals(adapter.dayItems.get(pos).get("Show"))){
	        	bgLine.setVisibility(View.VISIBLE);
				arrowIcon.setImageResource(R.drawable.reserve_up_arraw);
				activityAdapter.setData((ArrayList<HashMap<String, Object>>)adapter.dayItems.get(pos).get("ActivityData"),adapter.routeCode, pos == adapter.dayItems.size()-1, adapter.routeName);
				activityList.setVisibility(View.VISIBLE);
				dateLayout.setBackgroundColor(Color.parseColor("#F1F1F1"));	
				if(index==3){
					headerLayout.setVisibility(View.VISIBLE);
					footerLayout.setVisibility(View.VISIBLE);
					// The header stays visible only when presets exist; otherwise it is hidden
					// even on the first row.
					if(adapter.routePres!=null&&adapter.routePres.size()!=0){
						gridAdapter.setRoutes(adapter.routePres);
					}else{
						headerLayout.setVisibility(View.GONE);
					}
					if(!adapter.backAddress.isEmpty()){
						backAddressText.setText(adapter.backAddress);
					}
				}else if(index==1){
					headerLayout.setVisibility(View.VISIBLE);
					footerLayout.setVisibility(View.GONE);
					if(adapter.routePres!=null&&adapter.routePres.size()!=0){
						gridAdapter.setRoutes(adapter.routePres);
					}else{
						headerLayout.setVisibility(View.GONE);
					}
				}else if(index==2){
					headerLayout.setVisibility(View.GONE);
					footerLayout.setVisibility(View.VISIBLE);
					if(!adapter.backAddress.isEmpty()){
						backAddressText.setText(adapter.backAddress);
					}
				}else{
					headerLayout.setVisibility(View.GONE);
					footerLayout.setVisibility(View.GONE);
				}
	        }else{
	        	// A collapsed row hides its list, header and footer whatever its index.
	        	bgLine.setVisibility(View.GONE);
				arrowIcon.setImageResource(R.drawable.reserve_down_arraw);
				activityList.setVisibility(View.GONE);	
				headerLayout.setVisibility(View.GONE);
				footerLayout.setVisibility(View.GONE);
				dateLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));
	        }
   
	        // getHeight is 0 before the first layout pass, so later binds keep trying until a
	        // measured height is seen.
	        if(adapter.headerHeight == 0){
	        	adapter.headerHeight = dateLayout.getHeight();
	        }
		}
	}
}
