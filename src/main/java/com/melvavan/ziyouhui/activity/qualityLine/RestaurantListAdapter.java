package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;

/**
 * 资讯列表适配器：journeyType "4"景区、"2"酒店、"7"休息点、"1"餐厅、"6"娱乐，数据取自AppState
 */
class RestaurantListAdapter extends BaseAdapter {
	final Context context;
	private final String journeyType;

	RestaurantListAdapter(Context context, String journeyType) {
		this.context = context;
		this.journeyType = journeyType;
	}

	@Override
	public int getCount() {
		if ("4".equals(journeyType)) return AppState.scenicSpots.size();
		if ("2".equals(journeyType)) return AppState.hotels.size();
		if ("7".equals(journeyType)) return AppState.restPlaces.size();
		if ("1".equals(journeyType)) return AppState.restaurants.size();
		if ("6".equals(journeyType)) return AppState.funPlaces.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = View.inflate(context, R.layout.journey_scenic_select_lists_item, null);
		String name = "", desc = "", path = "", file = "";
		View.OnClickListener nav = null, web = null;
		if ("4".equals(journeyType)) {
			name = AppState.scenicSpots.get(position).ScenicName;
			desc = AppState.scenicSpots.get(position).ScenicDesc;
			path = AppState.scenicSpots.get(position).ScenicPhotoPath;
			file = AppState.scenicSpots.get(position).ScenicPhotoFile;
			nav = new JourneyRestaurantSelectLists$MyAdapter$1(this, position);
			web = new JourneyRestaurantSelectLists$MyAdapter$2(this, position);
		} else if ("2".equals(journeyType)) {
			name = AppState.hotels.get(position).HotelName;
			desc = AppState.hotels.get(position).HotelDesc;
			path = AppState.hotels.get(position).HotelPhotoPath;
			file = AppState.hotels.get(position).HotelPhotoFile;
			nav = new JourneyRestaurantSelectLists$MyAdapter$3(this, position);
			web = new JourneyRestaurantSelectLists$MyAdapter$4(this, position);
		} else if ("7".equals(journeyType)) {
			name = AppState.restPlaces.get(position).RestPlaceName;
			desc = AppState.restPlaces.get(position).ResrPlaceDesc;
			path = AppState.restPlaces.get(position).RestPlacePath;
			file = AppState.restPlaces.get(position).RestPlaceFile;
			nav = new JourneyRestaurantSelectLists$MyAdapter$5(this, position);
			web = new JourneyRestaurantSelectLists$MyAdapter$6(this, position);
		} else if ("1".equals(journeyType)) {
			name = AppState.restaurants.get(position).RestaurantName;
			desc = AppState.restaurants.get(position).RestaurantDesc;
			path = AppState.restaurants.get(position).RestaurantPhotoPath;
			file = AppState.restaurants.get(position).RestaurantPhotoFile;
			nav = new JourneyRestaurantSelectLists$MyAdapter$7(this, position);
			web = new JourneyRestaurantSelectLists$MyAdapter$8(this, position);
		} else if ("6".equals(journeyType)) {
			name = AppState.funPlaces.get(position).FunPlaceName;
			desc = AppState.funPlaces.get(position).FunPlaceDesc;
			path = AppState.funPlaces.get(position).FunPlacePhotoPath;
			file = AppState.funPlaces.get(position).FunPlacePhotoFile;
			nav = new JourneyRestaurantSelectLists$MyAdapter$9(this, position);
			web = new JourneyRestaurantSelectLists$MyAdapter$10(this, position);
		}
		// 只显示第一张图片
		MyApplication.displayImage((ImageView) view.findViewById(R.id.p_travelline_pic), path + (file == null ? "" : file.split(",")[0]));
		((TextView) view.findViewById(R.id.p_travelline_title)).setText(name);
		((TextView) view.findViewById(R.id.p_travelline_journey)).setText(desc);
		view.findViewById(R.id.bt_nati).setOnClickListener(nav);
		view.findViewById(R.id.ll_itemClick).setOnClickListener(web);
		return view;
	}
}
