/*
 * Shows image paths as tiles with a tap-to-select mask, in multiple-choice or single-choice mode.
 * getView binds each path to a recycled row, loads the image through the shared BitmapUtils and
 * sets the mask from mSelectMap, which the click listener updates; in single mode a tap resets the
 * map and redraws every row.
 */
package com.melvavan.ziyouhui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.melvavan.ziyouhui.R;

import java.util.HashMap;
import java.util.List;

public class CreateYoujiAlbumNewAdapter extends BaseAdapter {
	// 记录每张图片的选择状态
	private HashMap<String ,Boolean> mSelectMap=new HashMap<String, Boolean>();
	Context context;
	private List<String> list;
	boolean multipleChoiceMode = true;
	protected LayoutInflater mInflater;
	/**
	 * Static, so each new adapter replaces the loader that all instances then use.
	 */
	public static BitmapUtils bitmapUtils;
	public CreateYoujiAlbumNewAdapter(Context context, List<String> chileList,boolean multipleChoiceMode) {
		this.list = chileList;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.multipleChoiceMode = multipleChoiceMode;
		
		mSelectMap.clear();
		
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.ic_launcher);// 默认背景图片
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_launcher);
		// Bitmaps are decoded in RGB_565, two bytes per pixel, and capped at the screen size
		// scaled down by three.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		bitmapUtils.configDefaultBitmapMaxSize(BitmapCommonUtils
				.getScreenSize(context).scaleDown(3));
	}

	@Override
	public int getCount() {
		return this.list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final String  path = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.createyouji_album_item, null);
			holder = new ViewHolder();
			holder.mImageView = (ImageView) convertView.findViewById(R.id.child_image);
			holder.maskPanel = (RelativeLayout) convertView.findViewById(R.id.child_mask);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Set on each bind so the listener captures this row's path and holder, not those of the
		// row the recycled view showed before.
		holder.mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (multipleChoiceMode) {
					if (holder.maskPanel.getVisibility() == View.VISIBLE) {
						holder.maskPanel.setVisibility(View.GONE);
						mSelectMap.put(path, false);
					} else {
						holder.maskPanel.setVisibility(View.VISIBLE);
						mSelectMap.put(path, true);
					}
				}else{
					// Clearing first leaves exactly one true entry; notifyDataSetChanged then
					// rebinds every row so the previous selection's mask is hidden.
					mSelectMap.clear();
					mSelectMap.put(path, true);
					notifyDataSetChanged();
				}
				
			}
		});
		
		// Recycled views keep their old mask, so it is reset on every bind; Boolean.TRUE.equals
		// treats a missing key as unselected.
		holder.maskPanel.setVisibility(Boolean.TRUE.equals(mSelectMap.get(path)) ? View.VISIBLE : View.GONE);
			bitmapUtils.display(holder.mImageView, path);
		
		return convertView;
	}

	public static class ViewHolder {
		//图片
		public ImageView mImageView;
		//图片的蒙版
		public RelativeLayout maskPanel;
	}

}
