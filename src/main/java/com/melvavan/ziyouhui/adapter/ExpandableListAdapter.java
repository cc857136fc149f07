/*
 * Feeds an expandable list where each group is a hotel from replaceHotelBean.hotelList and each
 * child is one of that hotel's hotelProductList rooms. Group rows show the hotel's first photo,
 * name, description and a row of feature tags built at bind time. Child rows compare each room's
 * ProductID with the statically held TravelInfoSaveBean.HotelProductID: the match is labelled as
 * the default, and every other room shows its whole-number price difference from
 * TravelInfoSaveBean.RoomDefaultPrice. Ids are plain positions and are declared unstable.
 */
package com.melvavan.ziyouhui.adapter;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.ReplaceHotelBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

public class ExpandableListAdapter extends BaseExpandableListAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private ReplaceHotelBean replaceHotelBean;
	/**
	 * Nothing in this class assigns it, so it stays false and group views rebuild their tags on
	 * every bind; if it were true, a recycled group view would keep its previous tags.
	 */
	private boolean isGroupMark;

	public ExpandableListAdapter(Activity activity,
			ReplaceHotelBean replaceHotelBean) {
		this.activity = activity;
		this.replaceHotelBean = replaceHotelBean;
		inflater = LayoutInflater.from(activity);
	}

	@Override
	public int getGroupCount() {

		return replaceHotelBean.hotelList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		System.out.println("+++++++++++++getChildrenCount="
				+ replaceHotelBean.hotelList.get(groupPosition).hotelProductList
						.size());
		return replaceHotelBean.hotelList.get(groupPosition).hotelProductList
				.size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return replaceHotelBean.hotelList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return replaceHotelBean.hotelList.get(groupPosition).hotelProductList
				.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups because they are only the child position; with
		// hasStableIds false the list does not rely on them across data changes.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder countrygroupHolder;
		if (convertView == null) {
			countrygroupHolder = new GroupViewHolder();
			convertView = inflater.inflate(
					R.layout.expandablelistview_item_publichouse, null);
			countrygroupHolder.iv_roomIcon = (ImageView) convertView
					.findViewById(R.id.iv_roomIcon);
			countrygroupHolder.tv_HotelName = (TextView) convertView
					.findViewById(R.id.tv_HotelName);
			countrygroupHolder.tv_HotelDesc = (TextView) convertView
					.findViewById(R.id.tv_HotelDesc);
			countrygroupHolder.lv_HotelFeature = (LinearLayout) convertView
					.findViewById(R.id.lv_HotelFeature);
			convertView.setTag(countrygroupHolder);
		} else {
			countrygroupHolder = (GroupViewHolder) convertView.getTag();
		}
		
		// HotelPhotoFile is a comma-separated list of file names and only the first is shown,
		// appended to HotelPhotoPath; for "a.jpg,b.jpg" the image is HotelPhotoPath+"a.jpg", and
		// an empty string splits to one empty element, so the bare path is used.
		String [] hotelSplit =  replaceHotelBean.hotelList.get(groupPosition).HotelPhotoFile.split(",");
		
		MyApplication.bitmapUtils.display(
				countrygroupHolder.iv_roomIcon,
				replaceHotelBean.hotelList.get(groupPosition).HotelPhotoPath
						+hotelSplit[0]);

		countrygroupHolder.tv_HotelName.setText(replaceHotelBean.hotelList
				.get(groupPosition).HotelName);
		countrygroupHolder.tv_HotelDesc.setText(replaceHotelBean.hotelList
				.get(groupPosition).HotelDesc);
		
		// Feature tags are rebuilt on every bind, so recycled views show only this hotel's tags.
		if(!isGroupMark){
			countrygroupHolder.lv_HotelFeature.removeAllViews();
			// Tags are separated by single spaces: "Pool WiFi" gives two tags, while a double
			// space yields an empty tag view between them.
			String[] splitHotelMark = replaceHotelBean.hotelList
					.get(groupPosition).HotelFeature.split(" ");
			for (int i = 0; i < splitHotelMark.length; i++) {
				TextView textView = new TextView(activity);
				ActionBar.LayoutParams lp =new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT,
						ActionBar.LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL);
				// Margins and padding are raw pixels, not dp, so tag spacing varies with screen
				// density.
				lp.setMargins(10, 10, 20, 10);
				textView.setLayoutParams(lp);
				textView.setPadding(5, 2, 5, 2);
				textView.setText(splitHotelMark[i]);
				textView.setTextColor(Color.rgb(255, 121, 0));
				textView.setBackgroundResource(R.drawable.drivingmode_bg);
				countrygroupHolder.lv_HotelFeature.addView(textView);
			}
			return convertView;
		}else{
			return convertView;
		}
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder cityholder;
		if (convertView == null) {
			cityholder = new ChildViewHolder();
			convertView = inflater.inflate(
					R.layout.expandablelistview_item_room, null);
			cityholder.iv_roomIcon = (ImageView) convertView
					.findViewById(R.id.iv_roomIcon);
			cityholder.tv_HotelProductName = (TextView) convertView
					.findViewById(R.id.tv_HotelProductName);
			cityholder.tv_RoomModel = (TextView) convertView
					.findViewById(R.id.tv_RoomModel);
			cityholder.tv_BedModel = (TextView) convertView
					.findViewById(R.id.tv_BedModel);
			cityholder.tv_roomDefault = (TextView) convertView
					.findViewById(R.id.tv_roomDefault);
			cityholder.tv_roomSelect = (TextView) convertView
					.findViewById(R.id.tv_roomSelect);
			cityholder.tv_roomPrice = (TextView) convertView
					.findViewById(R.id.tv_roomPrice);
			cityholder.tv_symbol = (TextView) convertView
					.findViewById(R.id.tv_symbol);
			cityholder.ll_roomSelectPrice = (LinearLayout) convertView
					.findViewById(R.id.ll_roomSelectPrice);
			convertView.setTag(cityholder);
		} else {
			cityholder = (ChildViewHolder) convertView.getTag();
		}

		// Room pictures use the product's full ProductPicPath, unlike group photos, which are
		// built from a path plus a file name.
		MyApplication.bitmapUtils.display(
				cityholder.iv_roomIcon,
				replaceHotelBean.hotelList
                	.get(groupPosition).hotelProductList
                	.get(childPosition).ProductPicPath);


		cityholder.tv_HotelProductName
				.setText(replaceHotelBean.hotelList
                    	.get(groupPosition).hotelProductList
                    	.get(childPosition).ProductName);

		cityholder.tv_RoomModel
				.setText(replaceHotelBean.hotelList
                    	.get(groupPosition).hotelProductList
                    	.get(childPosition).ProductFeature);
		
			System.out.println("++++++++"+TravelInfoSaveBean.HotelProductID);
			System.out.println("++++++++"+replaceHotelBean.hotelList
                	.get(groupPosition).hotelProductList
                	.get(childPosition).ProductID);

			// ProductID must be non-null or equals throws; the room matching the saved
			// HotelProductID is the current default, so it shows the default label and hides the
			// select button and price difference.
			if (replaceHotelBean.hotelList
					.get(groupPosition).hotelProductList
					.get(childPosition).ProductID.equals(TravelInfoSaveBean.HotelProductID)) {


				cityholder.tv_roomDefault.setVisibility(View.VISIBLE);
				cityholder.tv_roomSelect.setVisibility(View.GONE);
				cityholder.ll_roomSelectPrice.setVisibility(View.GONE);
			}else{
				cityholder.tv_roomDefault.setVisibility(View.GONE);
				cityholder.tv_roomSelect.setVisibility(View.VISIBLE);
				cityholder.ll_roomSelectPrice.setVisibility(View.VISIBLE);
				String defaultPriceString =  replaceHotelBean.hotelList
						.get(groupPosition).hotelProductList.get(childPosition).totalPrice;
				
				// Both prices are parsed as decimals and truncated toward zero, so "388.9" becomes
				// 388; a null or non-numeric string throws.
				int roomPrice = (int) Double.parseDouble(defaultPriceString);
				
				int roomDefaultPrice = (int) Double.parseDouble(TravelInfoSaveBean.RoomDefaultPrice);
				
				// With a default of 300, a 388 room shows "+" and "88", a 250 room shows "-" and
				// "50", and a 300 room shows "+" and "0"; the sign goes in tv_symbol and the
				// magnitude in tv_roomPrice.
				if(roomDefaultPrice == roomPrice){
					cityholder.tv_roomPrice.setText("0");
					cityholder.tv_symbol.setText("+");
				}else if(roomDefaultPrice < roomPrice){
					int pricedifference = roomPrice-roomDefaultPrice;
					cityholder.tv_roomPrice.setText(String.valueOf(pricedifference));
					cityholder.tv_symbol.setText("+");
				}else if(roomDefaultPrice > roomPrice){
					int pricedifference = roomDefaultPrice-roomPrice;
					cityholder.tv_roomPrice.setText(String.valueOf(pricedifference));
					cityholder.tv_symbol.setText("-");
				}
			}
			

		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every room is selectable, including the one marked as default.
		return true;
	}

	private class GroupViewHolder {
		public ImageView iv_roomIcon;// 酒店图标
        public TextView tv_HotelName;// 酒店名字
        public TextView tv_HotelDesc;//酒店描述
        public LinearLayout lv_HotelFeature;//酒店特色标签

	}

	private class ChildViewHolder {
		ImageView iv_roomIcon;// 房型图片
		TextView tv_HotelProductName;// 产品名称
		TextView tv_RoomModel;// 房型
		TextView tv_BedModel;// 床
		TextView tv_roomDefault;// 默认房型
		TextView tv_roomSelect;// 选择房型
		LinearLayout ll_roomSelectPrice;// 选择差价
		TextView tv_roomPrice;// 差价价格
		TextView tv_symbol;//差价符号
	}

}
