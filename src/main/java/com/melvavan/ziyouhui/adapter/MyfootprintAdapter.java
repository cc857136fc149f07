/*
 * Supplies rows for a ListView of MyFootprintBean items, handing the context and list to
 * JWBaseAdapter; getView inflates the myfootprinter_item layout and returns it without filling any
 * of its views from the data.
 */
package com.melvavan.ziyouhui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.adapter.base.JWBaseAdapter;
import com.melvavan.ziyouhui.model.MyFootprintBean;

import java.util.List;

public class MyfootprintAdapter extends JWBaseAdapter<MyFootprintBean, ListView> {

	private Context ct;

	public MyfootprintAdapter(Context context, List<MyFootprintBean> list) {
		super(context, list);
		ct = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		
		// The second clause assigns the recycled view's tag to holder while testing it, so a
		// recycled view is returned as is only when it already carries a ViewHolder; otherwise a
		// fresh layout is inflated.
		if (convertView == null || (holder = (ViewHolder) convertView.getTag()) == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(ct).inflate(
					R.layout.myfootprinter_item, null);

		}
		


		return convertView;
	}

	public static class ViewHolder {
		public int currentPositon;
		public ImageView iv_cityLeft;
		public TextView tv_cityLeft;

		public ImageView iv_cityRight;
		public TextView tv_cityRight;

		public ImageView iv_cityLeft1;
		public TextView tv_cityLeft1;

		public ImageView iv_cityRight1;
		public TextView tv_cityRight1;
		
		public LinearLayout ll_down;
		
	}

}
