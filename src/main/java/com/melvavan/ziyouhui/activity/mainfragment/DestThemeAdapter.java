/*
 * Shows each theme as a cover image with its title drawn over a shadow. Items come from a list
 * held by reference. Views are recycled through a holder stored in the view's tag.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.DestThemeBean;

import java.util.ArrayList;

public class DestThemeAdapter extends BaseAdapter {
	private ArrayList<DestThemeBean> mData;
	private LayoutInflater mInflater;

	public DestThemeAdapter(Context context, ArrayList<DestThemeBean> data) {
		mData = data;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list yields a count of 0, so getView is not called for it.
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return mData != null ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder;

		try {
			// A recycled view already has its holder and text shadow. Only a new inflation has to
			// look up the child views and apply the shadow.
			if (convertView != null) {
				holder = (ViewHodler) convertView.getTag();
			} else {
				convertView = mInflater.inflate(R.layout.theme_fragment_dest_item, null);

				holder = new ViewHodler();
				holder.mImageFace = (ImageView) convertView.findViewById(R.id.imageFace);
				holder.mTextTitle = (TextView) convertView.findViewById(R.id.textTitle);
				// The shadow persists on the TextView, so it is applied once when the view is
				// inflated rather than on every bind.
				holder.mTextTitle.setShadowLayer(10f, 11, 5, Color.GRAY); // 第二个参数表示水平方向的阴影偏移,第三个参数表示竖直方向的阴影偏移，第四个参数是阴影颜色
				convertView.setTag(holder);
			}
			// The image and title are set on every bind, so a recycled view shows this position's
			// theme and not the one it held before.
			MyApplication.displayImage(holder.mImageFace, mData.get(position).coverPic);
			holder.mTextTitle.setText(mData.get(position).title);
		} catch (Exception e) {
			// Any failure, such as a bad position or a missing child view, is printed, and the
			// view is still returned in whatever state it reached.
			e.printStackTrace();
		}
		return convertView;
	}

	class ViewHodler {
		// 主题图
		private ImageView mImageFace;
		// 主题Title
		private TextView mTextTitle;
	}

}
