/*
 * Lays out destinations as one list of rows. Items with a photo each get their own image row. The
 * remaining items are paired, two to a text row. PaserData reorders the input and counts the rows.
 * getView then maps each row back to one or two indexes in the reordered list. A click sends the
 * picked item's index in that list to the Handler set through SetHandler.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.RoundCornerImageView;
import com.melvavan.ziyouhui.model.LstDestDataBean;

import java.util.ArrayList;
import java.util.List;

public class DestRouteAdapter extends BaseAdapter {
	/**
	 * Reordered copy of the input, with every photo item at the front; text rows index into this
	 * list and not by row position.
	 */
	List<LstDestDataBean> mData = new ArrayList<LstDestDataBean>();
	private LayoutInflater mInflater;
	/**
	 * Row count: one row per photo item, plus the text items halved and rounded up.
	 */
	private int mItemTotal = 0;
	int mImageTotal = 0;
	Handler mHandler;
	int mMsgId;

	public DestRouteAdapter(List<LstDestDataBean> list, Context context) {
		mInflater = LayoutInflater.from(context);
		PaserData(list);
	}
	
	// Items with a photo come first, one per row; the rest follow and are shown two per row.
	private void PaserData(List<LstDestDataBean> list){
		int textTotal = 0;
		mData.clear();
		mItemTotal=0;
		mImageTotal=0;
		// The input list and each item's DestPhotoPath and DestPhotoFile must be non-null, since
		// they are read here without checks.
		for(int i=0;i<list.size();i++){
			if (list.get(i).DestPhotoPath.contains("ziyouhui/dest") && !list.get(i).DestPhotoFile.isEmpty()){	
				// Inserting at mImageTotal places each photo item after the earlier photo items
				// but ahead of every text item, so input order is kept within each group. Example:
				// T1, P1, T2, P2, T3 becomes P1, P2, T1, T2, T3 with mImageTotal 2.
				if(mImageTotal==mData.size()){
					mData.add(list.get(i));
				}else{
					mData.add(mImageTotal, list.get(i));
				}
				mImageTotal++;
			}else{
				mData.add(list.get(i));
				textTotal++;
			}
		}
		// Continuing the example, textTotal is 3, so mItemTotal = 2 + (3+1)/2 = 4 rows: P1, P2,
		// T1+T2, T3 alone.
		mItemTotal = mImageTotal + (textTotal+1)/2;
	}
		
	public void SetData(List<LstDestDataBean> list){
		PaserData(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Clicks that happen before this is called send nothing, because every listener checks
	 * mHandler for null.
	 */
	public void SetHandler(Handler handler, int msgId){
		mHandler = handler;
		mMsgId = msgId;
	}

	@Override
	public int getCount() {
		// This returns the number of rows, not the number of items, which is mData.size().
		return mItemTotal;
	}

	@Override
	public LstDestDataBean getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		try {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.dest_fragment_route_item, null);
				vh = new ViewHolder(convertView);
				convertView.setTag(vh);
			} else {
				vh = (ViewHolder) convertView.getTag();
			}
		} catch (Exception e) {
			return convertView;
		}
		try {
			vh.UpdateUI(position);
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		private FrameLayout mLayoutImageFrame;
		private LinearLayout mLayoutTextFrame;
		private LinearLayout mLayoutTextItem1;
		private LinearLayout mLayoutTextItem2;
		private RoundCornerImageView mIamgeFace;
		private TextView mTextRouteNum;
		private TextView mTextTitle1;
		private TextView mTextTitle2;
		
		public ViewHolder(View v) {
			mLayoutImageFrame = (FrameLayout) v.findViewById(R.id.layoutImageFrame);
			mTextRouteNum = (TextView) v.findViewById(R.id.textRouteNum);
			mIamgeFace = (RoundCornerImageView) v.findViewById(R.id.imageFace);

			mLayoutTextFrame = (LinearLayout) v.findViewById(R.id.layoutTextFrame);
			mLayoutTextItem1 = (LinearLayout) v.findViewById(R.id.layoutTextItem1);
			mLayoutTextItem2 = (LinearLayout) v.findViewById(R.id.layoutTextItem2);
			mTextTitle1 = (TextView) v.findViewById(R.id.textTitle1);
			mTextTitle2 = (TextView) v.findViewById(R.id.textTitle2);
		}

		
		public void UpdateUI(final int position){
			// Photo items fill the indexes 0 to mImageTotal-1 of mData, so for image rows the row
			// position is also the item index.
			if(position<mImageTotal){
				String picUrl = mData.get(position).DestPhotoPath +mData.get(position).DestPhotoFile;
				String routeNum = mData.get(position).routeCount;
				mTextRouteNum.setText(routeNum);
				MyApplication.displayImage(mIamgeFace, picUrl);
				// Each branch sets both frames' visibility, because a recycled view may last have
				// shown the other kind of row.
				mLayoutImageFrame.setVisibility(View.VISIBLE);
				mLayoutTextFrame.setVisibility(View.GONE);
				// A new listener is attached on every bind so that it captures this row's position
				// rather than the one the recycled view last held.
				mLayoutImageFrame.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						if(mHandler!=null)
							mHandler.sendMessage(mHandler.obtainMessage(mMsgId, position, 0));
					}
				});
			}else{
				// Text rows start after the image rows and take two items each. In the example,
				// row 3 gives firstIndex 2 + (3-2)*2 = 4, which is T3.
				final int firstIndex = mImageTotal+(position-mImageTotal)*2;
				mTextTitle1.setText(mData.get(firstIndex).DestName);
				if((firstIndex+1)<mData.size()){
					mTextTitle2.setText(mData.get(firstIndex+1).DestName);
					mLayoutTextItem2.setVisibility(View.VISIBLE);
				}else{
					// INVISIBLE rather than GONE keeps the empty slot's space, so a lone last item
					// keeps the same width as paired ones. In the example, index 5 is not below
					// the size of 5.
					mLayoutTextItem2.setVisibility(View.INVISIBLE);
				}
				mLayoutImageFrame.setVisibility(View.GONE);
				mLayoutTextFrame.setVisibility(View.VISIBLE);
				mLayoutTextItem1.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View arg0) {
						if(mHandler!=null){
							mHandler.sendMessage(mHandler.obtainMessage(mMsgId, firstIndex, 0));
						}
					}
				});
				mLayoutTextItem2.setOnClickListener(new View.OnClickListener() {	
					@Override
					public void onClick(View arg0) {
						// The size check stops a click on the hidden second slot from sending an
						// index past the end of the list.
						if(mHandler!=null&& (firstIndex+1)<mData.size()){
							mHandler.sendMessage(mHandler.obtainMessage(mMsgId, firstIndex+1, 0));
						}
					}
				});
			}
		}
	}
 
}
