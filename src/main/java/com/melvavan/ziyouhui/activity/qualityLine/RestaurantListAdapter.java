/*
 * Lists one kind of place from the static lists in AppState, chosen by journeyType, with a photo,
 * name and description per row. Each row gets a navigate button and a click on the whole row. The
 * navigate listeners write the place's coordinates into AppConfig.travelActivityCenterLng and Lat,
 * then start NavigationModeSelectGDMapActivityNew with no extras. The web listeners fill "{0}" in
 * an AppState URL template with the place id, prefix webBaseUrl, and start JourneyItemWebActivity
 * with url and phone; they set the same AppConfig coordinates first. The listeners store only a
 * position and read AppState when clicked, so the lists must not change under a visible list
 * without notifyDataSetChanged.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppConfig;
import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;

/**
 * 资讯列表适配器：journeyType "4"景区、"2"酒店、"7"休息点、"1"餐厅、"6"娱乐，数据取自AppState
 */
class RestaurantListAdapter extends BaseAdapter {
	/**
	 * Used to inflate rows and to start the next screen from the listeners.
	 */
	final Context context;
	private final String journeyType;

	RestaurantListAdapter(Context context, String journeyType) {
		this.context = context;
		this.journeyType = journeyType;
	}

	@Override
	public int getCount() {
		// Types "3" and "5", and any other value, give an empty list.
		if ("4".equals(journeyType)) return AppState.scenicSpots.size();
		if ("2".equals(journeyType)) return AppState.hotels.size();
		if ("7".equals(journeyType)) return AppState.restPlaces.size();
		if ("1".equals(journeyType)) return AppState.restaurants.size();
		if ("6".equals(journeyType)) return AppState.funPlaces.size();
		return 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position; callers must look the item up in the AppState list by
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so each row gets new
		// listeners for its own position.
		View view = View.inflate(context, R.layout.journey_scenic_select_lists_item, null);
		// Empty defaults with null listeners only cover an unmatched type, which getCount already
		// reduces to zero rows.
		String name = "", desc = "", path = "", file = "";
		View.OnClickListener nav = null, web = null;
		if ("4".equals(journeyType)) {
			name = AppState.scenicSpots.get(position).ScenicName;
			desc = AppState.scenicSpots.get(position).ScenicDesc;
			path = AppState.scenicSpots.get(position).ScenicPhotoPath;
			file = AppState.scenicSpots.get(position).ScenicPhotoFile;
			// In each branch the fields differ by kind, but the listener pair always has the same
			// shape: navigate and open the page.
			nav = new ScenicNavClickListener(this, position);
			web = new ScenicWebClickListener(this, position);
		} else if ("2".equals(journeyType)) {
			name = AppState.hotels.get(position).HotelName;
			desc = AppState.hotels.get(position).HotelDesc;
			path = AppState.hotels.get(position).HotelPhotoPath;
			file = AppState.hotels.get(position).HotelPhotoFile;
			nav = new HotelNavClickListener(this, position);
			web = new HotelWebClickListener(this, position);
		} else if ("7".equals(journeyType)) {
			name = AppState.restPlaces.get(position).RestPlaceName;
			desc = AppState.restPlaces.get(position).ResrPlaceDesc;
			path = AppState.restPlaces.get(position).RestPlacePath;
			file = AppState.restPlaces.get(position).RestPlaceFile;
			nav = new RestPlaceNavClickListener(this, position);
			web = new RestPlaceWebClickListener(this, position);
		} else if ("1".equals(journeyType)) {
			name = AppState.restaurants.get(position).RestaurantName;
			desc = AppState.restaurants.get(position).RestaurantDesc;
			path = AppState.restaurants.get(position).RestaurantPhotoPath;
			file = AppState.restaurants.get(position).RestaurantPhotoFile;
			nav = new RestaurantNavClickListener(this, position);
			web = new RestaurantWebClickListener(this, position);
		} else if ("6".equals(journeyType)) {
			name = AppState.funPlaces.get(position).FunPlaceName;
			desc = AppState.funPlaces.get(position).FunPlaceDesc;
			path = AppState.funPlaces.get(position).FunPlacePhotoPath;
			file = AppState.funPlaces.get(position).FunPlacePhotoFile;
			nav = new FunPlaceNavClickListener(this, position);
			web = new FunPlaceWebClickListener(this, position);
		}
		// 只显示第一张图片
		MyApplication.displayImage((ImageView) view.findViewById(R.id.p_travelline_pic), path + (file == null ? "" : file.split(",")[0]));
		((TextView) view.findViewById(R.id.p_travelline_title)).setText(name);
		((TextView) view.findViewById(R.id.p_travelline_journey)).setText(desc);
		// A null listener clears any click handling.
		view.findViewById(R.id.bt_nati).setOnClickListener(nav);
		view.findViewById(R.id.ll_itemClick).setOnClickListener(web);
		return view;
	}

	/**
	 * Navigation for scenicSpots[position]. The coordinates are parsed from strings, and the
	 * navigation screen gets them only through the AppConfig static fields.
	 */
	static class ScenicNavClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		ScenicNavClickListener(RestaurantListAdapter paramMyAdapter, final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			// The coordinates are written before startActivity, so they are in place when the next
			// screen is launched.
			AppConfig.travelActivityCenterLng = Double
					.parseDouble(AppState.scenicSpots.get(this.position).lng);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
					+ AppConfig.travelActivityCenterLng);
			AppConfig.travelActivityCenterLat = Double
					.parseDouble(AppState.scenicSpots.get(this.position).lat);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
					+ AppConfig.travelActivityCenterLat);
			// The intent carries no extras; the target is chosen only by its class.
			Intent localIntent = new Intent(this.adapter.context,NavigationModeSelectGDMapActivityNew.class);
			this.adapter.context.startActivity(localIntent);
		}
	}

	/**
	 * Opens the page for scenicSpots[position], built from AppState.scenicInfoUrl and the spot's
	 * RouteScenicID.
	 */
	static class ScenicWebClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		ScenicWebClickListener(RestaurantListAdapter paramMyAdapter, final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			String funPlaceId = AppState.scenicSpots.get(position).RouteScenicID;
			// For example, a template "scenic?id={0}" with id "12" gives "scenic?id=12", which
			// webBaseUrl then prefixes.
			String funUrl = AppState.scenicInfoUrl.replace("{0}", funPlaceId);
			funUrl = AppConfig.webBaseUrl + funUrl;
			System.out.println("++++++++++++微网页url=" + funUrl);
			Intent intent = new Intent(adapter.context, JourneyItemWebActivity.class);
			intent.putExtra("url", funUrl);
			// JourneyItemWebActivity hides its call row when this is null or empty.
			intent.putExtra("phone",
					AppState.scenicSpots.get(this.position).contractPhone);
			// No lng or lat extra is put on the intent, so JourneyItemWebActivity navigates with
			// its Constant defaults rather than these values.
			AppConfig.travelActivityCenterLng = Double
					.parseDouble(AppState.scenicSpots.get(this.position).lng);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
					+ AppConfig.travelActivityCenterLng);
			AppConfig.travelActivityCenterLat = Double
					.parseDouble(AppState.scenicSpots.get(this.position).lat);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
					+ AppConfig.travelActivityCenterLat);

			adapter.context.startActivity(intent);
		
		}
	}

	/**
	 * Same as ScenicNavClickListener, over AppState.hotels.
	 */
	static class HotelNavClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		HotelNavClickListener(RestaurantListAdapter paramMyAdapter, final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			AppConfig.travelActivityCenterLng = Double
					.parseDouble(AppState.hotels.get(this.position).lng);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
					+ AppConfig.travelActivityCenterLng);
			AppConfig.travelActivityCenterLat = Double
					.parseDouble(AppState.hotels.get(this.position).lat);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
					+ AppConfig.travelActivityCenterLat);
			Intent localIntent = new Intent(this.adapter.context,
					NavigationModeSelectGDMapActivityNew.class);
			this.adapter.context.startActivity(localIntent);
		}
	}

	/**
	 * Opens the page for hotels[position], built from AppState.hotelInfoUrl and RouteHotelID.
	 */
	static class HotelWebClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		HotelWebClickListener(RestaurantListAdapter paramMyAdapter,
				final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			String hotelId = AppState.hotels.get(position).RouteHotelID;
			String hotelUrl = AppState.hotelInfoUrl
					.replace("{0}", hotelId);
			// The filled template is relative; webBaseUrl is prepended to make the full address.
			hotelUrl = AppConfig.webBaseUrl + hotelUrl;
			System.out.println("++++++++++++微网页url=" + hotelUrl);
			Intent intent = new Intent(adapter.context, JourneyItemWebActivity.class);
			intent.putExtra("url", hotelUrl);
			intent.putExtra("phone",
					AppState.hotels.get(this.position).contractPhone);

			AppConfig.travelActivityCenterLng = Double
					.parseDouble(AppState.hotels.get(this.position).lng);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
					+ AppConfig.travelActivityCenterLng);
			AppConfig.travelActivityCenterLat = Double
					.parseDouble(AppState.hotels.get(this.position).lat);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
					+ AppConfig.travelActivityCenterLat);
			adapter.context.startActivity(intent);
		}
	}

	/**
	 * Same as ScenicNavClickListener, over AppState.restPlaces.
	 */
	static class RestPlaceNavClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		RestPlaceNavClickListener(RestaurantListAdapter paramMyAdapter,
				final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			AppConfig.travelActivityCenterLng = Double
					.parseDouble(AppState.restPlaces.get(this.position).lng);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
					+ AppConfig.travelActivityCenterLng);
			AppConfig.travelActivityCenterLat = Double
					.parseDouble(AppState.restPlaces.get(this.position).lat);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
					+ AppConfig.travelActivityCenterLat);
			Intent localIntent = new Intent(this.adapter.context,
					NavigationModeSelectGDMapActivityNew.class);
			this.adapter.context.startActivity(localIntent);
		}
	}

	/**
	 * Opens the page for restPlaces[position], built from AppState.restaurantInfoUrl with
	 * RouteRestPlaceID in place of "{0}".
	 */
	static class RestPlaceWebClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		RestPlaceWebClickListener(RestaurantListAdapter paramMyAdapter,
				final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			String restPlaceId = AppState.restPlaces.get(position).RouteRestPlaceID;
			String restPlaceUrl = AppState.restaurantInfoUrl.replace("{0}",
					restPlaceId);
			restPlaceUrl = AppConfig.webBaseUrl + restPlaceUrl;
			System.out.println("++++++++++++微网页url=" + restPlaceUrl);
			// Passes url and phone only, like the other web listeners.
			Intent intent = new Intent(this.adapter.context, JourneyItemWebActivity.class);
			intent.putExtra("url", restPlaceUrl);
			intent.putExtra("phone",
					AppState.restPlaces.get(this.position).contractPhone);
			AppConfig.travelActivityCenterLng = Double
					.parseDouble(AppState.restPlaces.get(this.position).lng);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLng"
					+ AppConfig.travelActivityCenterLng);
			AppConfig.travelActivityCenterLat = Double
					.parseDouble(AppState.restPlaces.get(this.position).lat);
			System.out.println("+++++++++++++++Constant.travelActivityCenterLat"
					+ AppConfig.travelActivityCenterLat);
			this.adapter.context.startActivity(intent);
		}
	}

	/**
	 * Same as the other navigate listeners, over AppState.restaurants, without the console
	 * logging.
	 */
	static class RestaurantNavClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		RestaurantNavClickListener(RestaurantListAdapter paramMyAdapter, final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			AppConfig.travelActivityCenterLng = Double
					.parseDouble(AppState.restaurants.get(this.position).lng);
			AppConfig.travelActivityCenterLat = Double
					.parseDouble(AppState.restaurants.get(this.position).lat);
			Intent localIntent = new Intent(this.adapter.context,
					NavigationModeSelectGDMapActivityNew.class);
			this.adapter.context.startActivity(localIntent);

		}
	}

	/**
	 * Opens the page for restaurants[position], built from AppState.restaurantInfoUrl and
	 * RouteRestaurantID.
	 */
	static class RestaurantWebClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		RestaurantWebClickListener(RestaurantListAdapter paramMyAdapter, final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			String restaurantId = AppState.restaurants.get(position).RouteRestaurantID;
			String restaurantUrl = AppState.restaurantInfoUrl.replace("{0}",
					restaurantId);
			restaurantUrl = AppConfig.webBaseUrl + restaurantUrl;
			System.out.println("++++++++++++微网页url=" + restaurantUrl);
			Intent intent = new Intent(this.adapter.context, JourneyItemWebActivity.class);
			intent.putExtra("url", restaurantUrl);
			intent.putExtra("phone",
					AppState.restaurants.get(this.position).contractPhone);

		
			// Set just before startActivity; the intent itself carries no coordinates.
			AppConfig.travelActivityCenterLng = Double.parseDouble(AppState.restaurants.get(this.position).lng);
			AppConfig.travelActivityCenterLat = Double.parseDouble(AppState.restaurants.get(this.position).lat);
			this.adapter.context.startActivity(intent);
		}
	}

	/**
	 * Same as the other navigate listeners, over AppState.funPlaces.
	 */
	static class FunPlaceNavClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		FunPlaceNavClickListener(RestaurantListAdapter paramMyAdapter, final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			AppConfig.travelActivityCenterLng = Double
					.parseDouble(AppState.funPlaces.get(this.position).lng);
			AppConfig.travelActivityCenterLat = Double
					.parseDouble(AppState.funPlaces.get(this.position).lat);

			Intent localIntent = new Intent(this.adapter.context,
					NavigationModeSelectGDMapActivityNew.class);
			this.adapter.context.startActivity(localIntent);
		}
	}

	/**
	 * Opens the page for funPlaces[position], built from AppState.restaurantInfoUrl with
	 * RouteFunPlaceID in place of "{0}".
	 */
	static class FunPlaceWebClickListener implements View.OnClickListener {
		final RestaurantListAdapter adapter;
		private final int position;

		FunPlaceWebClickListener(RestaurantListAdapter paramMyAdapter,
				final int paramInt) {
			this.adapter = paramMyAdapter;
			this.position = paramInt;
		}

		@Override
		public void onClick(View v) {
			String funPlaceId = AppState.funPlaces.get(position).RouteFunPlaceID;
			String funUrl = AppState.restaurantInfoUrl.replace("{0}", funPlaceId);
			funUrl = AppConfig.webBaseUrl + funUrl;
			System.out.println("++++++++++++微网页url=" + funUrl);
			Intent intent = new Intent(adapter.context, JourneyItemWebActivity.class);
			intent.putExtra("url", funUrl);
			intent.putExtra("phone",
					AppState.funPlaces.get(this.position).contractPhone);
			// As in the other web listeners, the coordinates go only into AppConfig, not into the
			// intent.
			AppConfig.travelActivityCenterLng = Double
					.parseDouble(AppState.funPlaces.get(this.position).lng);
			AppConfig.travelActivityCenterLat = Double
					.parseDouble(AppState.funPlaces.get(this.position).lat);
			adapter.context.startActivity(intent);
		}
	}
}
