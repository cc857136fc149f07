/*
 * Splits a flat list of destinations into rows of four and shows each row as one list item with
 * four image-and-name cells. The constructor stores the list, and initData builds the row list
 * that getCount, getItem and getView read. When the destination count is not a multiple of four,
 * the last row is shorter and getView hides its unused cells. Tapping any cell writes that
 * destination's code and name into static fields of TravelInfoSaveBean, starts QingYuanActivity
 * and finishes the host activity.
 */
package com.melvavan.ziyouhui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.QualityLineActivity;
import com.melvavan.ziyouhui.activity.QualityLineActivityNew;
import com.melvavan.ziyouhui.activity.qualityLine.QingYuanActivity;
import com.melvavan.ziyouhui.model.HotCitiesBean;
import com.melvavan.ziyouhui.model.HotCitiesInfosNew;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;

import java.util.ArrayList;
import java.util.List;

public class QualityLineAdapter1 extends BaseAdapter {

	/**
	 * Host activity when built by the first constructor; null otherwise. host() chooses between
	 * this and ct1.
	 */
	private QualityLineActivity ct;
	/**
	 * Host activity when built by the second constructor; null otherwise.
	 */
	private QualityLineActivityNew ct1;
	/**
	 * Rows built by initData. Each element holds up to four cities, and the row index is the
	 * adapter position.
	 */
	private List<HotCitiesInfosNew> hotCitiesInfosList;
	/**
	 * Flat source list. Its size sets both the number of full rows and the size of the last
	 * partial row.
	 */
	private List<HotCitiesBean.HotCitiesInfoNew> duitangs;
	/**
	 * True when the city count leaves a remainder after dividing by four, so getView must treat
	 * the last row differently.
	 */
	private boolean isRemainder = false;
	private LayoutInflater inflater;
	/**
	 * Number of full rows of four.
	 */
	private int count;
	private int currentPosition;
	
	public QualityLineAdapter1(QualityLineActivity qualityLineActivity,
			List<HotCitiesBean.HotCitiesInfoNew> duitangs) {
		this.duitangs = duitangs;
		this.ct=qualityLineActivity;
		// Integer division drops the remainder, which initData adds as a separate row. For
		// example, 10 cities give count 2 plus one extra row of 2. An empty list gives 0 rows.
		count = duitangs.size() / 4;
		inflater = LayoutInflater.from(qualityLineActivity);
		initData();
	}
	/**
	 * This constructor stores the activity only in ct1. The click handlers use whichever is set.
	 */
	public QualityLineAdapter1(QualityLineActivityNew qualityLineActivity,
			List<HotCitiesBean.HotCitiesInfoNew> duitangs) {
		this.duitangs=duitangs;
		this.ct1 = qualityLineActivity;
		count = duitangs.size() / 4;
		inflater = LayoutInflater.from(qualityLineActivity);
		initData();
	}

	/**
	 * Each constructor sets only one of ct and ct1, so this returns the activity that was passed
	 * in.
	 */
	private Activity host() {
		return ct != null ? ct : ct1;
	}

	// Groups the cities into rows of four; a shorter last row holds the remainder.
	private void initData() {
		hotCitiesInfosList = new ArrayList<HotCitiesInfosNew>();
		// Index into duitangs. It advances by four per full row, so after the loop it equals count
		// * 4.
		int j = 0;
		for (int i = 0; i < count; i++) {
			HotCitiesInfosNew hotCitiesInfos = new HotCitiesInfosNew();
			hotCitiesInfos.hotCitiesInfo1 = duitangs.get(j++);
			hotCitiesInfos.hotCitiesInfo2 = duitangs.get(j++);
			hotCitiesInfos.hotCitiesInfo3 = duitangs.get(j++);
			hotCitiesInfos.hotCitiesInfo4 = duitangs.get(j++);
			hotCitiesInfosList.add(hotCitiesInfos);
		}
		// The remainder row takes the last one to three items by counting back from the end, which
		// are exactly those left after index count * 4. With 10 cities, case 2 picks indexes 8 and
		// 9.
		switch (duitangs.size() % 4) {
		case 1:
			isRemainder = true;
			HotCitiesInfosNew hotCitiesInfos1 = new HotCitiesInfosNew();
			hotCitiesInfos1.hotCitiesInfo1 = duitangs.get(duitangs.size() - 1);
			hotCitiesInfosList.add(hotCitiesInfos1);
			break;
		case 2:
			isRemainder = true;
			HotCitiesInfosNew hotCitiesInfos2 = new HotCitiesInfosNew();
			hotCitiesInfos2.hotCitiesInfo1 = duitangs.get(duitangs.size() - 2);
			hotCitiesInfos2.hotCitiesInfo2 = duitangs.get(duitangs.size() - 1);
			hotCitiesInfosList.add(hotCitiesInfos2);
			break;
		case 3:
			isRemainder = true;
			HotCitiesInfosNew hotCitiesInfos3 = new HotCitiesInfosNew();
			hotCitiesInfos3.hotCitiesInfo1 = duitangs.get(duitangs.size() - 3);
			hotCitiesInfos3.hotCitiesInfo2 = duitangs.get(duitangs.size() - 2);
			hotCitiesInfos3.hotCitiesInfo3 = duitangs.get(duitangs.size() - 1);
			hotCitiesInfosList.add(hotCitiesInfos3);
			break;
		// The size is a multiple of four, so no partial row is added and isRemainder stays false.
		default:
			break;
		}

	}

	@Override
	public int getCount() {
		// Full rows plus one more when there is a remainder; for example, 10 cities give 3.
		return hotCitiesInfosList.size();
	}

	@Override
	public Object getItem(int position) {
		return hotCitiesInfosList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positions are used as ids because rows are only ever built once in the constructor.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A recycled view is reused only when it carries a holder; otherwise a fresh item is
		// inflated and its views are looked up once.
		if (convertView == null || (ViewHolder) convertView.getTag() == null) {
			viewHolder = new ViewHolder();
			convertView = inflater.inflate(R.layout.qualityline_listview_item, null);
			viewHolder.ll_down = (LinearLayout) convertView.findViewById(R.id.ll_down);
			viewHolder.iv_cityLeft = (ImageView) convertView.findViewById(R.id.iv_cityLeft);
			viewHolder.iv_cityRight = (ImageView) convertView.findViewById(R.id.iv_cityRight);
			viewHolder.iv_cityLeft1 = (ImageView) convertView.findViewById(R.id.iv_cityLeft1);
			viewHolder.iv_cityRight1 = (ImageView) convertView.findViewById(R.id.iv_cityRight1);
			viewHolder.tv_cityLeft = (TextView) convertView.findViewById(R.id.tv_cityLeft);
			viewHolder.tv_cityRight = (TextView) convertView.findViewById(R.id.tv_cityRight);
			viewHolder.tv_cityLeft1 = (TextView) convertView.findViewById(R.id.tv_cityLeft1);
			viewHolder.tv_cityRight1 = (TextView) convertView.findViewById(R.id.tv_cityRight1);
			// The position is stored on the holder so the click listeners can find the row this
			// view currently shows.
			viewHolder.currentPositon = position;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// Must be refreshed on every bind. A recycled view keeps its holder, and the listeners
			// read this value when the tap happens.
			viewHolder.currentPositon=position;
		}
		
		// With no remainder every row is full, so all four cells are filled without any visibility
		// changes.
		if (!isRemainder) {
			// coverFile is split on commas and only the first entry is used. It is appended to
			// coverPath to form the address handed to bitmapUtils.display.
			String[] hotCitiesInfo1split=hotCitiesInfosList.get(position).hotCitiesInfo1.coverFile.split(",");
			String[] hotCitiesInfo2split=hotCitiesInfosList.get(position).hotCitiesInfo2.coverFile.split(",");
			String[] hotCitiesInfo3split=hotCitiesInfosList.get(position).hotCitiesInfo3.coverFile.split(",");
			String[] hotCitiesInfo4split=hotCitiesInfosList.get(position).hotCitiesInfo4.coverFile.split(",");
			MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft,
					hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath+hotCitiesInfo1split[0]);
			MyApplication.bitmapUtils.display(viewHolder.iv_cityRight,
					hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath+hotCitiesInfo2split[0]);
			MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft1,
					hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath+hotCitiesInfo3split[0]);
			MyApplication.bitmapUtils.display(viewHolder.iv_cityRight1,
					hotCitiesInfosList.get(position).hotCitiesInfo4.coverPath+hotCitiesInfo4split[0]);
			viewHolder.tv_cityLeft.setText(hotCitiesInfosList.get(position).hotCitiesInfo1.destName);
			viewHolder.tv_cityRight.setText(hotCitiesInfosList.get(position).hotCitiesInfo2.destName);
			viewHolder.tv_cityLeft1.setText(hotCitiesInfosList.get(position).hotCitiesInfo3.destName);
			viewHolder.tv_cityRight1.setText(hotCitiesInfosList.get(position).hotCitiesInfo4.destName);
		} else {
			// The remainder is one: the last row has only its first city, and every earlier row is
			// full.
			if (duitangs.size() % 4 == 1) {
				if (position < hotCitiesInfosList.size() - 1) {

					// Restores the cells the last row hides, because the recycled view may
					// previously have shown that last row with them set to GONE.
					viewHolder.iv_cityRight.setVisibility(View.VISIBLE);
					viewHolder.tv_cityRight.setVisibility(View.VISIBLE);
					viewHolder.ll_down.setVisibility(View.VISIBLE);
					String[] hotCitiesInfo1split=hotCitiesInfosList.get(position).hotCitiesInfo1.coverFile.split(",");
					String[] hotCitiesInfo2split=hotCitiesInfosList.get(position).hotCitiesInfo2.coverFile.split(",");
					String[] hotCitiesInfo3split=hotCitiesInfosList.get(position).hotCitiesInfo3.coverFile.split(",");
					String[] hotCitiesInfo4split=hotCitiesInfosList.get(position).hotCitiesInfo4.coverFile.split(",");
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft,
							hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath+hotCitiesInfo1split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityRight,
							hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath+hotCitiesInfo2split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft1,
							hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath+hotCitiesInfo3split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityRight1,
							hotCitiesInfosList.get(position).hotCitiesInfo4.coverPath+hotCitiesInfo4split[0]);

					viewHolder.tv_cityLeft.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo1.destName);
					viewHolder.tv_cityRight.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo2.destName);
					viewHolder.tv_cityLeft1.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo3.destName);
					viewHolder.tv_cityRight1.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo4.destName);
				} else {
					// Only hotCitiesInfo1 is set on this row, so only the first cell is filled.
					String[] coverFilesplit=hotCitiesInfosList.get(position).hotCitiesInfo1.coverFile.split(",");
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft,
							hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath+coverFilesplit[0]);
					viewHolder.tv_cityLeft.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo1.destName);
					// Leaves just the first cell by hiding the right cell and the ll_down
					// container.
					viewHolder.iv_cityRight.setVisibility(View.GONE);
					viewHolder.tv_cityRight.setVisibility(View.GONE);
					viewHolder.ll_down.setVisibility(View.GONE);
				}
			} else if (duitangs.size() % 4 == 2) {
				if (position < hotCitiesInfosList.size() - 1) {
					// Makes ll_down visible again in case this view was last used for the short
					// final row.
					viewHolder.ll_down.setVisibility(View.VISIBLE);
					String[] hotCitiesInfo1split=hotCitiesInfosList.get(position).hotCitiesInfo1.coverFile.split(",");
					String[] hotCitiesInfo2split=hotCitiesInfosList.get(position).hotCitiesInfo2.coverFile.split(",");
					String[] hotCitiesInfo3split=hotCitiesInfosList.get(position).hotCitiesInfo3.coverFile.split(",");
					String[] hotCitiesInfo4split=hotCitiesInfosList.get(position).hotCitiesInfo4.coverFile.split(",");
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft,
							hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath+hotCitiesInfo1split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityRight,
							hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath+hotCitiesInfo2split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft1,
							hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath+hotCitiesInfo3split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityRight1,
							hotCitiesInfosList.get(position).hotCitiesInfo4.coverPath+hotCitiesInfo4split[0]);

					viewHolder.tv_cityLeft.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo1.destName);
					viewHolder.tv_cityRight.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo2.destName);

					viewHolder.tv_cityLeft1.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo3.destName);
					viewHolder.tv_cityRight1.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo4.destName);
				} else {
					// This row has only hotCitiesInfo1 and hotCitiesInfo2, so only the first two
					// cells are bound.
					String[] hotCitiesInfo1split=hotCitiesInfosList.get(position).hotCitiesInfo1.coverFile.split(",");
					String[] hotCitiesInfo2split=hotCitiesInfosList.get(position).hotCitiesInfo2.coverFile.split(",");
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft,
							hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath+hotCitiesInfo1split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityRight,
							hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath+hotCitiesInfo2split[0]);
					viewHolder.tv_cityLeft.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo1.destName);
					viewHolder.tv_cityRight.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo2.destName);
					// Hides the ll_down container so that no empty lower cells show.
					viewHolder.ll_down.setVisibility(View.GONE);
				}

			} else if (duitangs.size() % 4 == 3) {
				if (position < hotCitiesInfosList.size() - 1) {
					// Undoes the hiding done for the final row when this view is recycled onto a
					// full row.
					viewHolder.iv_cityRight1.setVisibility(View.VISIBLE);
					viewHolder.tv_cityRight1.setVisibility(View.VISIBLE);
					String[] hotCitiesInfo1split=hotCitiesInfosList.get(position).hotCitiesInfo1.coverFile.split(",");
					String[] hotCitiesInfo2split=hotCitiesInfosList.get(position).hotCitiesInfo2.coverFile.split(",");
					String[] hotCitiesInfo3split=hotCitiesInfosList.get(position).hotCitiesInfo3.coverFile.split(",");
					String[] hotCitiesInfo4split=hotCitiesInfosList.get(position).hotCitiesInfo4.coverFile.split(",");
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft,
							hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath+hotCitiesInfo1split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityRight,
							hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath+hotCitiesInfo2split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft1,
							hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath+hotCitiesInfo3split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityRight1,
							hotCitiesInfosList.get(position).hotCitiesInfo4.coverPath+hotCitiesInfo4split[0]);

					viewHolder.tv_cityLeft.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo1.destName);
					viewHolder.tv_cityRight.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo2.destName);

					viewHolder.tv_cityLeft1.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo3.destName);
					viewHolder.tv_cityRight1.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo4.destName);
				} else {
					String[] hotCitiesInfo1split=hotCitiesInfosList.get(position).hotCitiesInfo1.coverFile.split(",");
					String[] hotCitiesInfo2split=hotCitiesInfosList.get(position).hotCitiesInfo2.coverFile.split(",");
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft,
							hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath+hotCitiesInfo1split[0]);
					MyApplication.bitmapUtils.display(viewHolder.iv_cityRight,
							hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath+hotCitiesInfo2split[0]);

					viewHolder.tv_cityLeft.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo1.destName);
					viewHolder.tv_cityRight.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo2.destName);
					// The third city goes into the lower-left cell, which stays visible in this
					// case.
					String[] hotCitiesInfo3split=hotCitiesInfosList.get(position).hotCitiesInfo3.coverFile.split(",");
					MyApplication.bitmapUtils.display(viewHolder.iv_cityLeft1,
							hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath+hotCitiesInfo3split[0]);
					viewHolder.tv_cityLeft1.setText(hotCitiesInfosList
							.get(position).hotCitiesInfo3.destName);

					// Hides the fourth cell because this row has no hotCitiesInfo4.
					viewHolder.iv_cityRight1.setVisibility(View.GONE);
					viewHolder.tv_cityRight1.setVisibility(View.GONE);
				}
			}
		}
		// Final copy so the anonymous listeners can capture the holder. They read its
		// currentPositon at click time rather than the position of this call.
		final ViewHolder holder = viewHolder;
		// A new listener is set on each bind and replaces the one from an earlier bind of the same
		// view.
		viewHolder.iv_cityLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks up the row through the holder, so a tap on a recycled view uses the row it
				// currently displays.
				String destCode=hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo1.destCode;
				// The selection is handed over through static fields set before the new activity
				// starts, not through intent extras.
				TravelInfoSaveBean.destCode=destCode;
				String destName=hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo1.destName;
				TravelInfoSaveBean.destName=destName;
				Intent intent=new Intent(host(), QingYuanActivity.class);
				host().startActivity(intent);
				// Closes the host activity after the new one is started, so pressing back from
				// QingYuanActivity does not return to this screen.
				host().finish();
			}
		});
		// Same flow as the first cell, but for the row's second city.
		viewHolder.iv_cityRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String destCode=hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo2.destCode;
				TravelInfoSaveBean.destCode=destCode;
				String destName=hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo2.destName;
				TravelInfoSaveBean.destName=destName;
				Intent intent=new Intent(host(), QingYuanActivity.class);
				host().startActivity(intent);
				host().finish();
			}
		});
		// Same flow for the third city, shown in the lower-left cell.
		viewHolder.iv_cityLeft1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String destCode=hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo3.destCode;
				TravelInfoSaveBean.destCode=destCode;
				String destName=hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo3.destName;
				TravelInfoSaveBean.destName=destName;
				Intent intent=new Intent(host(), QingYuanActivity.class);
				host().startActivity(intent);
				host().finish();
			}
		});
		// Same flow for the fourth city, shown in the lower-right cell.
		viewHolder.iv_cityRight1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String destCode=hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo4.destCode;
				TravelInfoSaveBean.destCode=destCode;
				String destName=hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo4.destName;
				TravelInfoSaveBean.destName=destName;
				Intent intent=new Intent(host(), QingYuanActivity.class);
				host().startActivity(intent);
				host().finish();
			}
		});
		return convertView;
	}

	/**
	 * Caches the item's views after the one lookup when the item is inflated. It is stored as the
	 * view's tag so later binds skip findViewById.
	 */
	public static class ViewHolder {
		public ImageView iv_cityLeft;
		public ImageView iv_cityRight;
		public ImageView iv_cityLeft1;
		public ImageView iv_cityRight1;
		public TextView tv_cityLeft;
		public TextView tv_cityRight;
		public TextView tv_cityLeft1;
		public TextView tv_cityRight1;
		/**
		 * The container getView hides on the short final row for remainders one and two.
		 */
		public LinearLayout ll_down;
		/**
		 * The row position most recently bound to this view, read by the cell click listeners.
		 */
		public int currentPositon;
	}

}
