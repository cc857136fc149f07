package com.melvavan.ziyouhui.defineView.waterfall;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityLine.QingYuanActivity;
import com.melvavan.ziyouhui.defineView.waterfall.bitmapUtils.ImageFetcher;
import com.melvavan.ziyouhui.model.HotCitiesBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

import java.util.LinkedList;
import java.util.List;

/**
 * Waterfall adapter that inflates a new row for every call instead of reusing the recycled view.
 */
public class StaggeredNewAdapter extends BaseAdapter {
	/**
	 * Kept as a LinkedList, which addItemTop's addFirst relies on.
	 */
	private LinkedList<HotCitiesBean.HotCitiesInfoNew> mInfos;
	private Activity context;
	ImageFetcher mImageFetcher;


	public StaggeredNewAdapter(Activity context, ImageFetcher imageFetcher) {
		this.context = context;
		mInfos = new LinkedList<HotCitiesBean.HotCitiesInfoNew>();
		mImageFetcher = imageFetcher;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// position must be below getCount(); LinkedList.get walks the list, so the cost grows with
		// position.
		final HotCitiesBean.HotCitiesInfoNew duitangInfo = mInfos.get(position);
		// The recycled view argument is never used, so each call pays a full inflate.
		View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.waterfall_infos_list, null);

		ImageView imageView = (ImageView) layout.findViewById(R.id.news_pic);
		TextView textView = (TextView) layout.findViewById(R.id.news_title);
		textView.setText(duitangInfo.destName + "    热度：" + duitangInfo.routeHot);

		// The image address is coverPath joined directly to coverFile, with no separator added.
		mImageFetcher.loadImage(duitangInfo.coverPath+duitangInfo.coverFile, imageView);

		//对每个图片设置点击
		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String destCode = duitangInfo.destCode;
				// The chosen destination goes through static fields of TravelInfoSaveBean rather
				// than intent extras, so the next screen reads whatever was set last.
				TravelInfoSaveBean.destCode = destCode;
				String destName = duitangInfo.destName;
				TravelInfoSaveBean.destName = destName;
				// context is an Activity, so startActivity works without a new-task flag.
				Intent intent = new Intent(context,QingYuanActivity.class);
				context.startActivity(intent);
			}
		});
		return layout;
	}

	@Override
	public int getCount() {
		return mInfos.size();
	}

	@Override
	public Object getItem(int arg0) {
		// An index outside the list throws IndexOutOfBoundsException.
		return mInfos.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0, so ids cannot tell items apart.
		return 0;
	}

	/**
	 * Despite the name, this replaces the whole list: the old items are cleared first.
	 */
	public void addItemLast(List<HotCitiesBean.HotCitiesInfoNew> datas) {
		// A null list throws after the clear, leaving the adapter empty.
		mInfos.clear();
		// Nothing here calls notifyDataSetChanged; callers must do so for attached views to
		// refresh.
		mInfos.addAll(datas);
	}

	/**
	 * Each item goes to the front in turn, so the batch ends up in reverse order above the old
	 * items.
	 */
	public void addItemTop(List<HotCitiesBean.HotCitiesInfoNew> datas) {
		for (HotCitiesBean.HotCitiesInfoNew info : datas) {
			// As with addItemLast, no change notification is sent.
			mInfos.addFirst(info);
		}
	}

}
