/*
 * Shows a list of places of one category (scenic spots, hotels, rest stops, restaurants or
 * entertainment venues), chosen by the code string in TravelInfoSaveBean.journeyType ("4", "2",
 * "7", "1", "6"). The entries come straight from static lists on TravelInfoSaveBean, not from the
 * Intent. MyAdapter sizes and draws rows from the list that matches the type, and it also rewrites
 * the screen title to that category. Each row has two actions, the navigation icon and the row
 * body. Both parse the item's lng and lat strings into the static Constant.travelActivityCenterLng
 * and Constant.travelActivityCenterLat fields before starting the next screen, so coordinates pass
 * through shared state rather than the Intent. The row body, like the list-level item listener,
 * puts the item's ID into a "{0}" URL template, prefixes Constant.testBaseUrl and opens
 * JourneyItemWebActivity with the result.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

//餐厅资讯列表
public class JourneyRestaurantSelectLists extends Activity implements View.OnClickListener {


	
	
	
	private View iv_home;
	/**
	 * Title bar text. initTitle sets it once, and MyAdapter.getView overwrites it with a category
	 * title whenever a row is drawn, so it must be assigned before the list lays out its first
	 * row.
	 */
	private TextView tv_title;
	/**
	 * List bound to MyAdapter. What it shows depends entirely on the static data in
	 * TravelInfoSaveBean at the moment rows are drawn.
	 */
	private ListView lv_restaurangLists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initTitle and initListview, because both look up views
		// with findViewById, which returns null before a content view exists.
		setContentView(R.layout.journey_restaurant_select_lists);
		// initTitle runs before the list is set up so that tv_title is non-null by the time the
		// adapter's getView writes to it.
		initTitle();
		initListview();
	}


	/**
	 * Binds the adapter and registers a list-level item listener. For the current type, the
	 * listener takes the clicked item's ID for the URL but parses the coordinates of item 0, so
	 * every click stores the first entry's location as the center. Unlike the row-body listeners
	 * in getView, it adds no "phone" extra. A journeyType that matches none of the five codes
	 * makes the click do nothing.
	 */
	private void initListview() {
		lv_restaurangLists = (ListView)findViewById(R.id.lv_restaurangLists);
		lv_restaurangLists.setAdapter(new MyAdapter());
		lv_restaurangLists.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println("++++++++++++点击了："+position);
				// journeyType must be non-null because equals is called on it. Each branch reads
				// only its own category list and its own URL template.
				if(TravelInfoSaveBean.journeyType.equals("4")){ //景区
					String idString = TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).RouteScenicID;
					// String.replace swaps every literal "{0}" for the ID. For example, template
					// "info?id={0}" with ID "15" gives "info?id=15". A null ID throws
					// NullPointerException.
					String activityInfoUrl = TravelInfoSaveBean.journeyScenicUrl.replace("{0}", idString);
					// The result is Constant.testBaseUrl followed directly by the filled template,
					// with no separator added between them.
					String url = Constant.testBaseUrl+activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					
					Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
					intent.putExtra("url", url);
					
				
					// 以列表第一项的经纬度作为中心点
					double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(0).lng);
					// Reads index 0 rather than position. parseDouble throws NumberFormatException
					// on non-numeric text and NullPointerException on null, and either would end
					// the click handler before startActivity.
					double dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(0).lat);
					// The center is stored in static fields, not Intent extras. It is written
					// before startActivity so both values are already set when the next screen is
					// created.
					Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
					Constant.travelActivityCenterLat=dou_travelActivityCenterLat;
					
					
					
					startActivity(intent);
				}else if(TravelInfoSaveBean.journeyType.equals("2")){//酒店
					// Same flow as the scenic branch, using the hotel list, RouteHotelID and the
					// journeyHotelUrl template.
					String idString = TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).RouteHotelID;
					String activityInfoUrl = TravelInfoSaveBean.journeyHotelUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl+activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					
					Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
					intent.putExtra("url", url);
					
					
					// Again the first hotel's coordinates are used, whichever hotel was clicked.
					double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(0).lng);
					double dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(0).lat);
					Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
					Constant.travelActivityCenterLat=dou_travelActivityCenterLat;
					
					startActivity(intent);
				}else if(TravelInfoSaveBean.journeyType.equals("7")){//休息点
					// Rest-stop branch: RouteRestPlaceID is filled into journeyRestUrl in the same
					// way.
					String idString = TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).RouteRestPlaceID;
					String activityInfoUrl = TravelInfoSaveBean.journeyRestUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl+activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					
					Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
					intent.putExtra("url", url);
					
					
					double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(0).lng);
					double dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(0).lat);
					Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
					Constant.travelActivityCenterLat=dou_travelActivityCenterLat;
					
					startActivity(intent);
				}else if(TravelInfoSaveBean.journeyType.equals("1")){//餐厅
					// Restaurant branch: RouteRestaurantID is filled into journeyRestaurantUrl in
					// the same way.
					String idString = TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).RouteRestaurantID;
					String activityInfoUrl = TravelInfoSaveBean.journeyRestaurantUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl+activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					
					Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
					intent.putExtra("url", url);

					double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(0).lng);
					double dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(0).lat);
					Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
					Constant.travelActivityCenterLat=dou_travelActivityCenterLat;
					
					
					startActivity(intent);
				}else if(TravelInfoSaveBean.journeyType.equals("6")){//娱乐
					// Entertainment branch: RouteFunPlaceID is filled into journeyEntertainmentUrl
					// in the same way.
					String idString = TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).RouteFunPlaceID;
					String activityInfoUrl = TravelInfoSaveBean.journeyEntertainmentUrl.replace("{0}", idString);
					String url = Constant.testBaseUrl+activityInfoUrl;
					System.out.println("++++++++++++微网页url="+url);
					
					Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
					intent.putExtra("url", url);
					
					
					double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(0).lng);
					double dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(0).lat);
					Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
					Constant.travelActivityCenterLat=dou_travelActivityCenterLat;
					
					startActivity(intent);
				}
			}
		});
	}


	/**
	 * Registers this activity as the click handler for both the back icon and the title. onClick
	 * acts only on iv_back, so tapping the title has no effect. The title text set here stays only
	 * until the adapter draws a row, and it stays for good if the list is empty.
	 */
	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		
		
		
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText("餐厅列表");
		tv_title.setOnClickListener(this);
	}
	
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();

		// Dispatch is by view ID. Any ID other than iv_back, including tv_title, falls to default
		// and does nothing.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		
		default:
			break;
		}
	}
	/**
	 * Adapter over whichever static list matches journeyType. It keeps no data of its own, and
	 * every call re-reads TravelInfoSaveBean. For that reason the list size must not change
	 * between getCount and getView unless the adapter is notified. getItem returns null, so item
	 * data has to be read from the static lists by position.
	 */
	class MyAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Stays 0 when journeyType matches none of the five codes. The list then shows no rows
			// and getView is never called.
			int size = 0;
			if(TravelInfoSaveBean.journeyType.equals("4")){
				
				size = TravelInfoSaveBean.journeyScenicSelectBean.scenicList.size();
				
			}else if(TravelInfoSaveBean.journeyType.equals("2")){//酒店
				
				size = TravelInfoSaveBean.journeyhotelSelectBean.hoteList.size();
			}else if(TravelInfoSaveBean.journeyType.equals("7")){//休息点
					
				size = TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.size();
			}else if(TravelInfoSaveBean.journeyType.equals("1")){
				size = TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.size();
			}else if(TravelInfoSaveBean.journeyType.equals("6")){//娱乐
				size = TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.size();
			}
			
			return size;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			// The row position doubles as the ID passed to onItemClick.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call and convertView is ignored. Because of this, no
			// row carries over labels, listeners or visibility from another item, which matters
			// for the restaurant feature labels that are added with addView.
			View view = null;

			if(TravelInfoSaveBean.journeyType.equals("4")){//景区
				// Because the title is set here, it is rewritten each time a row is drawn, with
				// the same text for a given type.
				tv_title.setText("景区资讯列表");
				view = View.inflate(getApplicationContext(),R.layout.journey_scenic_select_lists_item, null);
				
				//景区图片
				ImageView p_travelline_pic = (ImageView) view.findViewById(R.id.p_travelline_pic);
				String urlPath = TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).ScenicPhotoPath;
				String urlFile = TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).ScenicPhotoFile;
				// Only the first comma-separated file name is shown: "a.jpg,b.jpg" gives "a.jpg",
				// and a value with no comma is used whole. It is appended to the photo path with
				// no separator, and urlFile must be non-null.
				String[] splitUrlFile = urlFile.split(",");
				MyApplication.bitmapUtils.display(p_travelline_pic,urlPath+splitUrlFile[0]);
				//景区标题
				TextView p_travelline_title = (TextView) view.findViewById(R.id.p_travelline_title);
				p_travelline_title.setText(TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).ScenicName);
				//景区描述
				TextView p_travelline_journey = (TextView) view.findViewById(R.id.p_travelline_journey);
				p_travelline_journey.setText(TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).ScenicDesc);
				//导航按钮
				ImageView bt_nati = (ImageView) view.findViewById(R.id.bt_nati);
				// Navigation icon: copies this row's coordinates into Constant and opens
				// NavigationModeSelectGDMapActivityNew. position is final, so each listener keeps
				// the index of the row it was created for.
				bt_nati.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {

						
						// 当前地图的经纬度
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).lng);
					
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
								+ Constant.travelActivityCenterLng);
						
						

						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
								+ Constant.travelActivityCenterLat);
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,NavigationModeSelectGDMapActivityNew.class);
						startActivity(intent);
					}

				});
				
				//整个一行的点击事件
				view.findViewById(R.id.ll_itemClick).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Row-body click. Unlike the list-level listener, it uses this item's own
						// coordinates and also passes the item's contractPhone as the "phone"
						// extra.
						String idString = TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).RouteScenicID;
						String activityInfoUrl = TravelInfoSaveBean.journeyScenicUrl.replace("{0}", idString);
						String url = Constant.testBaseUrl+activityInfoUrl;
						System.out.println("++++++++++++微网页url="+url);
						
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
						intent.putExtra("url", url);
						
						intent.putExtra("phone",TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).contractPhone);
						
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).lng);
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
								+ Constant.travelActivityCenterLng);

						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyScenicSelectBean.scenicList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
								+ Constant.travelActivityCenterLat);
						
						startActivity(intent);
					}
				});
				
			}else if(TravelInfoSaveBean.journeyType.equals("2")){//酒店
				tv_title.setText("酒店资讯列表");
				// Hotels reuse the scenic row layout, so the same view IDs are filled from hotel
				// fields.
				view = View.inflate(getApplicationContext(),R.layout.journey_scenic_select_lists_item, null);
				//酒店图片
				ImageView p_travelline_pic = (ImageView) view.findViewById(R.id.p_travelline_pic);
				String urlPath = TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).HotelPhotoPath;
				String urlFile = TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).HotelPhotoFile;
				String[] splitUrlFile = urlFile.split(",");
				MyApplication.bitmapUtils.display(p_travelline_pic,urlPath+splitUrlFile[0]);
				//酒店标题
				TextView p_travelline_title = (TextView) view.findViewById(R.id.p_travelline_title);
				p_travelline_title.setText(TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).HotelName);
				//酒店描述
				TextView p_travelline_journey = (TextView) view.findViewById(R.id.p_travelline_journey);
				p_travelline_journey.setText(TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).HotelDesc);
				//导航按钮
				ImageView bt_nati = (ImageView) view.findViewById(R.id.bt_nati);
				// Same navigation flow as the scenic branch, using the hotel's own lng and lat at
				// this position.
				bt_nati.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 当前地图的经纬度
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).lng);
					
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
								+ Constant.travelActivityCenterLng);
						

						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
								+ Constant.travelActivityCenterLat);
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,NavigationModeSelectGDMapActivityNew.class);
						startActivity(intent);
					}

				});
				
				//整个一行的点击事件
				view.findViewById(R.id.ll_itemClick).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Builds the hotel detail URL from RouteHotelID and journeyHotelUrl, then
						// sends it together with this hotel's contractPhone and coordinates.
						String idString = TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).RouteHotelID;
						String activityInfoUrl = TravelInfoSaveBean.journeyHotelUrl.replace("{0}", idString);
						String url = Constant.testBaseUrl+activityInfoUrl;
						System.out.println("++++++++++++微网页url="+url);
						
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
						intent.putExtra("url", url);
						
						intent.putExtra("phone",TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).contractPhone);
						
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).lng);
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
								+ Constant.travelActivityCenterLng);

						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyhotelSelectBean.hoteList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
								+ Constant.travelActivityCenterLat);
						
						startActivity(intent);
					}
				});
				
			}else if(TravelInfoSaveBean.journeyType.equals("7")){//休息点
				tv_title.setText("休息点资讯列表");
				// Rest stops also reuse the scenic row layout.
				view = View.inflate(getApplicationContext(),R.layout.journey_scenic_select_lists_item, null);
				//休息点图片
				ImageView p_travelline_pic = (ImageView) view.findViewById(R.id.p_travelline_pic);
				String urlPath = TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).RestPlacePath;
				String urlFile = TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).RestPlaceFile;
				String[] splitUrlFile = urlFile.split(",");
				MyApplication.bitmapUtils.display(p_travelline_pic,urlPath+splitUrlFile[0]);
				//休息点标题
				TextView p_travelline_title = (TextView) view.findViewById(R.id.p_travelline_title);
				p_travelline_title.setText(TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).RestPlaceName);
				//休息点描述
				TextView p_travelline_journey = (TextView) view.findViewById(R.id.p_travelline_journey);
				p_travelline_journey.setText(TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).ResrPlaceDesc);
				//导航按钮
				ImageView bt_nati = (ImageView) view.findViewById(R.id.bt_nati);
				// Navigation for this rest stop, using its own parsed lng and lat.
				bt_nati.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).lng);
					
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
								+ Constant.travelActivityCenterLng);
						

						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
								+ Constant.travelActivityCenterLat);
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,NavigationModeSelectGDMapActivityNew.class);
						startActivity(intent);
					}

				});
				
				
				//整个一行的点击事件
				view.findViewById(R.id.ll_itemClick).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Rest-stop row body: RouteRestPlaceID goes into journeyRestUrl, and the
						// URL is sent with the rest stop's contractPhone.
						String idString = TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).RouteRestPlaceID;
						String activityInfoUrl = TravelInfoSaveBean.journeyRestUrl.replace("{0}", idString);
						String url = Constant.testBaseUrl+activityInfoUrl;
						System.out.println("++++++++++++微网页url="+url);
						
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("phone",TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).contractPhone);
						
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).lng);
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
								+ Constant.travelActivityCenterLng);

						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyRestSelectBean.restPlaceList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
						System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
								+ Constant.travelActivityCenterLat);
						
						startActivity(intent);
					}
				});
				
				
			}else if(TravelInfoSaveBean.journeyType.equals("1")){
				tv_title.setText("餐馆资讯列表");
				// Restaurants are the only category with their own row layout. It adds the
				// recommended-dishes block and the feature-label container.
				view = View.inflate(getApplicationContext(),R.layout.journey_restaurant_select_lists_item, null);
				
				//餐馆图片
				ImageView p_travelline_pic = (ImageView) view.findViewById(R.id.p_travelline_pic);
				String urlPath = TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).RestaurantPhotoPath;
				String urlFile = TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).RestaurantPhotoFile;
				String[] splitUrlFile = urlFile.split(",");
				MyApplication.bitmapUtils.display(p_travelline_pic,urlPath+splitUrlFile[0]);
				//餐馆名
				TextView p_travelline_title = (TextView) view.findViewById(R.id.p_travelline_title);
				p_travelline_title.setText(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).RestaurantName);
				//推荐菜
				if(!TextUtils.isEmpty(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).Recommend)){
					View ll_dishes = view.findViewById(R.id.ll_dishes);
					ll_dishes.setVisibility(View.VISIBLE);
					TextView tv_dishes = (TextView) view.findViewById(R.id.tv_dishes);
					tv_dishes.setText(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).Recommend);
				}
				//餐馆描述
				TextView p_travelline_journey = (TextView) view.findViewById(R.id.p_travelline_journey);
				p_travelline_journey.setText(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).RestaurantDesc);
				
				//特色名字
				LinearLayout ll_DDICName = (LinearLayout) view.findViewById(R.id.ll_DDICName);
				String lableNameString = TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).RestaurantFeature;
				// The feature string is split on runs of spaces, so "Spicy  Local Cheap" gives
				// three labels. A leading space produces an empty first label, an empty string
				// produces one empty label, and the string itself must be non-null.
				String[] splitLable = lableNameString.split(" +");
				// One LayoutParams object is shared by all labels in this row.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);//WRAP_CONTENT（包裹内容）
				for (int i = 0; i < splitLable.length; i++) {
					TextView lableTextView = new TextView(getApplicationContext());
					
					lableTextView.setLayoutParams(params);
				
					lableTextView.setBackgroundResource(R.drawable.drivingmode_bg);
					lableTextView.setText(splitLable[i]);
					lableTextView.setTextColor(Color.rgb(251, 74, 11));//着色的
					// setTextSize(float) treats 11 as scaled pixels.
					lableTextView.setTextSize(11);
					lableTextView.setGravity(Gravity.CENTER);
					lableTextView.setPadding(2,0,2,0);
				    // Labels after the first are shifted right by 2 pixels per index (2, 4 and 6
				    // for i = 1 to 3), which adds a small visual gap between neighbors. A fifth or
				    // later label gets no shift. setTranslationX moves only the drawing, not the
				    // layout position.
				    if(i == 0){
				    }else if(i == 1){
				    	lableTextView.setTranslationX(2);
						
				    }else if(i == 2){
				    	lableTextView.setTranslationX(4);
				    	
				    }else if(i == 3){
				    	lableTextView.setTranslationX(6);
				    	
				    }
				    // Labels are appended to ll_DDICName in split order.
				    ll_DDICName.addView(lableTextView);
					}
				
				
				
				
				//导航按钮
				ImageView bt_nati = (ImageView) view.findViewById(R.id.bt_nati);
				// Navigation for this restaurant, using its own lng and lat.
				bt_nati.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 当前地图的经纬度
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).lng);
										
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
										

						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
										
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,NavigationModeSelectGDMapActivityNew.class);
						startActivity(intent);
					}

				});
				
				
				//整个一行的点击事件
				view.findViewById(R.id.ll_itemClick).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Restaurant row body: RouteRestaurantID goes into journeyRestaurantUrl,
						// and the URL is sent with this restaurant's contractPhone and
						// coordinates.
						String idString = TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).RouteRestaurantID;
						String activityInfoUrl = TravelInfoSaveBean.journeyRestaurantUrl.replace("{0}", idString);
						String url = Constant.testBaseUrl+activityInfoUrl;
						System.out.println("++++++++++++微网页url="+url);
						
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("phone",TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).contractPhone);
						
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).lng);
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
						

						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyRestaurantSelectBean.restaurantList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
										
						startActivity(intent);
					}
				});
			}else if(TravelInfoSaveBean.journeyType.equals("6")){
				tv_title.setText("娱乐资讯列表");
				// Entertainment venues reuse the scenic row layout, so they get no dishes or
				// feature labels.
				view = View.inflate(getApplicationContext(),R.layout.journey_scenic_select_lists_item, null);
				
				//娱乐场馆图片
				ImageView p_travelline_pic = (ImageView) view.findViewById(R.id.p_travelline_pic);
				String urlPath = TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).FunPlacePhotoPath;
				String urlFile = TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).FunPlacePhotoFile;
				String[] splitUrlFile = urlFile.split(",");
				MyApplication.bitmapUtils.display(p_travelline_pic,urlPath+splitUrlFile[0]);
				//娱乐场馆名字
				TextView p_travelline_title = (TextView) view.findViewById(R.id.p_travelline_title);
				p_travelline_title.setText(TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).FunPlaceName);
				//娱乐场馆描述
				TextView p_travelline_journey = (TextView) view.findViewById(R.id.p_travelline_journey);
				p_travelline_journey.setText(TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).FunPlaceDesc);
				
				//导航按钮
				ImageView bt_nati = (ImageView) view.findViewById(R.id.bt_nati);
				// Navigation for this venue, using its own lng and lat.
				bt_nati.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 当前地图的经纬度
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).lng);
										
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
										


						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
										
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,NavigationModeSelectGDMapActivityNew.class);
						startActivity(intent);
					}

				});
				
				view.findViewById(R.id.ll_itemClick).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						
						// Entertainment row body: RouteFunPlaceID goes into
						// journeyEntertainmentUrl, and the URL is sent with the venue's
						// contractPhone and coordinates.
						String idString = TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).RouteFunPlaceID;
						String activityInfoUrl = TravelInfoSaveBean.journeyEntertainmentUrl.replace("{0}", idString);
						String url = Constant.testBaseUrl+activityInfoUrl;
						System.out.println("++++++++++++微网页url="+url);
						
						Intent intent = new Intent(JourneyRestaurantSelectLists.this,JourneyItemWebActivity.class);
						intent.putExtra("url", url);
						intent.putExtra("phone",TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).contractPhone);
						
						double dou_ravelActivityCenterLng = Double.parseDouble(TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).lng);
										
						Constant.travelActivityCenterLng=dou_ravelActivityCenterLng;
										

						double	dou_travelActivityCenterLat = Double.parseDouble(TravelInfoSaveBean.journeyEntertainmentSelectBean.funPlaceList.get(position).lat);
						Constant.travelActivityCenterLat = dou_travelActivityCenterLat;
										
						startActivity(intent);
					}
				});
				
				
				
				
			}
			
			
			// view is null only if journeyType matches no branch. While the type is unchanged this
			// cannot happen, because getCount then reports zero rows.
			return view;
		}
		
		
	}
}
