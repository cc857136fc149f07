/*
 * Daily flash-sale list screen. onCreate sets up the header, a horizontal time bar and the product
 * list, posts the list request and registers for EventBus string events. The response goes to
 * PromotionCallback. filterPromotions then rebuilds promotionItems from the shared promotion bean,
 * keeping each promotion whose day slot contains the chosen time bar instant, and sends message 2
 * to the handler. Row taps and the row listeners call openPromotion, which picks a detail screen
 * from the row's goodsType and PromotionType. promotion must be set before isSameTimeSlot or
 * filterPromotions run.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.smallGoods.SmallGoodsDetailActivity;
import com.melvavan.ziyouhui.defineview.AutoAdjustRecylerView;
import com.melvavan.ziyouhui.defineview.ItemDecorationDivider;
import com.melvavan.ziyouhui.model.PromotionBean;
import com.melvavan.ziyouhui.model.PromotionListBean;
import com.melvavan.ziyouhui.utils.DateUtils;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 天天抢 列表页
 * 
 */
public class EveryDayPromotionActivity extends Activity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	AutoAdjustRecylerView recyclerView;// 时间条
	LinearLayoutManager layoutManager;
	ListView promotionListView;// 商品详情列表
	TimeBarAdapter adapter;
	SimpleDateFormat dateFormat;
	ActionBar.LayoutParams itemLayoutParams;
	PromotionBean promotion;

	/**
	 * Tags passed to filterPromotions are added here only while recordTags is true; duplicates are
	 * kept.
	 */
	private List<String> tags = new ArrayList<String>();
	boolean recordTags;

	boolean autoRefresh = true;

	/**
	 * Rows currently shown in the list. PromotionOpenClickListener and PromotionShareClickListener
	 * index into it by row position, so it must stay in step with what the list displays.
	 */
	List<PromotionListBean> promotionItems = new ArrayList<PromotionListBean>();
	/**
	 * Receives message 2 after every filterPromotions call, including calls whose date parsing
	 * failed.
	 */
	Handler handler = new EveryDayPromotionHandler(this);

	/**
	 * 初始化 TimeBar
	 */
	public void initTimwRecyclerView() {
		recyclerView.setHasFixedSize(true);
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new ItemDecorationDivider(
				getApplicationContext(), R.drawable.item_divider, 0));

	}

	private void initData() {
		dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		// Each time bar cell is a quarter of the window width, so four slots fit across the
		// screen; for example, a 1080 px window gives 270 px cells.
		itemLayoutParams = new ActionBar.LayoutParams(MyApplication.windowWidth / 4,
				ActionBar.LayoutParams.MATCH_PARENT);

		recyclerView = (AutoAdjustRecylerView) findViewById(R.id.rv_recyclerview);
		// The view must be looked up first, because initTimwRecyclerView configures it.
		initTimwRecyclerView();
		promotionListView = (ListView) findViewById(R.id.lv_promotionList);
		promotionListView.setOnItemClickListener(this);
	}

	/**
	 * 前两个时间条的时刻相同，或时间条不足两个时返回 true
	 * 
	 * @return
	 */
	final boolean isSameTimeSlot() {
		// Compares only the text after the single space in the first two entries, so "d 10:00" and
		// "e 10:00" give true. An entry without exactly one space gives false.
		if (promotion.timeBarList.size() >= 2) {
			String[] time1 = promotion.timeBarList.get(0).split(" ");
			String[] time2 = promotion.timeBarList.get(1).split(" ");
			if (time1.length == 2 && time2.length == 2
					&& time1[1].equals(time2[1]))
				return true;
		} else if (promotion.timeBarList.size() < 2) {
			return true;
		}
		return false;
	}

	/**
	 * 添加H头
	 */
	private void initTitle() {
		findViewById(R.id.iv_back).setOnClickListener(this);
		findViewById(R.id.ib_share).setVisibility(View.GONE);
		((TextView) findViewById(R.id.tv_title)).setText("天天抢");

	}

	/**
	 * [获取促销列表数据]
	 */
	private void requestPromotionList() {

		HashMap<String, String> params = new HashMap<String, String>();
		// The current millisecond time makes each request's parameters differ.
		params.put("tick", System.currentTimeMillis() + "");
		HttpUtilsBase.httpPostProgress(AppState.promotionListUrl,
				params, new PromotionCallback(this));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only the promotion list is handled; clicks from other adapter views are ignored.
		switch (parent.getId()) {
		case R.id.lv_promotionList:// 商品列表
			openPromotion(position);
			break;

		default:
			break;
		}

	}

	final void openPromotion(int position) {
		// Only rows whose tag is "2" open anything. filterPromotions writes the tag it was given
		// onto every matched promotion, so rows filtered with any other tag do nothing on tap.
		if (promotionItems.get(position).tag.equals("2")) {
			// goodsType "1" opens the small goods detail, using the route code as goodsID.
			// Otherwise PromotionType "1" opens the route journey screen, and anything else opens
			// the flash-sale detail.
			if ("1".equals(promotionItems.get(position).goodsType)) {
				Intent intent = new Intent(EveryDayPromotionActivity.this,
						SmallGoodsDetailActivity.class);
				intent.putExtra("goodsID",
						promotionItems.get(position).TravelRouteCode);
				startActivity(intent);

			} else {
				if ("1".equals(promotionItems.get(position).PromotionType)) {
					Intent intent = new Intent(
							EveryDayPromotionActivity.this,
							com.melvavan.ziyouhui.activity.qualityline.JourneyInfoActivity.class);
					intent.putExtra("hideShare", true);
					intent.putExtra("travelRouteCode",
							promotionItems.get(position).TravelRouteCode);
					intent.putExtra("travelRouteName",
							promotionItems.get(position).PromotionName);
					intent.putExtra("productInfoEnter", "6");
					intent.putExtra("destDistances",
							promotionItems.get(position).destDistances);
					startActivity(intent);
				} else {
					Intent intent = new Intent(EveryDayPromotionActivity.this,
							EveryDayToRobActivity.class);
					// EveryDayToRobActivity sends promoteID as routePromotionID in its info
					// request and shows msg in a dialog when msg is not empty.
					intent.putExtra("promoteID",
							promotionItems.get(position).RoutePromotionID);
					intent.putExtra("msg",
							promotionItems.get(position).buyNotice);
					startActivity(intent);
				}
			}

		}

	}

	/**
	 * 按所选时间条筛选促销列表
	 * 
	 * @param position
	 */
	final void filterPromotions(int position, String tag) {

		if (recordTags)
			tags.add(tag);

		try {
			// Time bar entries carry no seconds, so ":00" is appended before parsing; an entry
			// ending "10:00" is parsed as "10:00:00". A bad index or format jumps to the catch.
			Date timeBarDate = DateUtils.string2Datetime(
					"yyyy-MM-dd HH:mm:ss", promotion.timeBarList
							.get(position)
							+ ":00");

			// The list is cleared before the scan, so a parse failure part way through leaves only
			// the promotions matched so far.
			promotionItems.clear();
			for (int promotionIdx = 0; promotionIdx < promotion.promotionList
					.size(); promotionIdx++) {

				for (int pd_i = 0; pd_i < promotion.promotionList
						.get(promotionIdx).DayPromotion.size(); pd_i++) {
					// Each DayPromotion gives a date plus start and end times, which are joined
					// and padded with seconds the same way as the time bar entry.
					String promotionDate = promotion.promotionList
							.get(promotionIdx).DayPromotion.get(pd_i)
							.getPromotionDate();
					String promotionStartTime = promotion.promotionList
							.get(promotionIdx).DayPromotion.get(pd_i)
							.getPromotionStartTime();
					String promotionEndTime = promotion.promotionList
							.get(promotionIdx).DayPromotion.get(pd_i)
							.getPromotionEndTime();
					promotion.promotionList
							.get(promotionIdx).DayPromotion.get(pd_i)
							.getCurQty();
					Date promotionStartDate = DateUtils.string2Datetime(
							"yyyy-MM-dd HH:mm:ss", promotionDate + " "
									+ promotionStartTime + ":00");
					Date promotionEndDate = DateUtils.string2Datetime(
							"yyyy-MM-dd HH:mm:ss", promotionDate + " "
									+ promotionEndTime + ":00");
					// The slot is half-open. With start 10:00 and end 12:00, a time bar at 10:00
					// matches and one at 12:00 does not.
					if ((timeBarDate.after(promotionStartDate) || timeBarDate
							.equals(promotionStartDate))
							&& timeBarDate.before(promotionEndDate)
					) {
						// The tag and the matched day index are written onto the shared bean
						// itself. The break keeps only the first matching day per promotion.
						promotion.promotionList.get(promotionIdx).tag = tag;
						promotion.promotionList.get(promotionIdx).curDayPromotionIdx = pd_i;
						promotionItems.add(promotion.promotionList
								.get(promotionIdx));
						break;
					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Sent whether or not parsing succeeded, so the handler always runs after promotionItems
		// is rebuilt.
		handler.sendEmptyMessage(2);

	}

	@Override
	public void onClick(View vClick) {
		try {
			switch (vClick.getId()) {
			case R.id.iv_back: {
				finish();
			}
				break;
			case R.id.bt_buying:// 立即购买

				// Opens the detail screen with no extras, so that screen has no promoteID or msg
				// to read.
				Intent intent = new Intent(EveryDayPromotionActivity.this,
						EveryDayToRobActivity.class);
				startActivity(intent);

				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.every_day_promotion_activity);

		try {
			initTitle();
			initData();
			requestPromotionList();
			// Registered after the request is posted; onEvent then receives String events until
			// onDestroy.
			EventBus.getDefault().register(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Any failure to unregister is ignored.
			EventBus.getDefault().unregister(this);
		} catch (Exception e) {
		}
	}

	/**
	 * 来自主页面的消息通知
	 */
	public void onEvent(String str) {
		// A "MainFragment" event closes this screen; any other string is ignored.
		if (str.equals("MainFragment")) {
			this.finish();
		}
	}

}
