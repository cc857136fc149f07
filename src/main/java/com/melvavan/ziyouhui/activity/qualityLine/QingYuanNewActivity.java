/*
 * Shows the travel routes for one destination whose code and name arrive as Intent extras. A
 * cached JSON body stored under "DestLineInfoItem" plus the destination code is parsed first so
 * the list can fill at once. A GET request for page 1 with limit 10 then overwrites that cache and
 * the list contents. The adapter reads the shared lists field and the per-position wantCounts map,
 * so both must be updated before notifyDataSetChanged. Tapping a row or its picture opens
 * TravelInfoNoReserveActivity with that route's fields and finishes this screen.
 */
package com.melvavan.ziyouhui.activity.qualityLine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.MainActivity;
import com.melvavan.ziyouhui.activity.QualityLineActivityNewForListView;
import com.melvavan.ziyouhui.model.QualityLineInfoBean;
import com.melvavan.ziyouhui.model.TravelRouteInfoBean;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QingYuanNewActivity extends Activity implements View.OnClickListener{
	private View iv_home;
	private TextView tv_title;
	private ListView lv_lineinfo;
	/**
	 * Only parseJson changes this list, clearing and refilling it after each successful parse;
	 * adapter positions index straight into it.
	 */
	private List<TravelRouteInfoBean> lists=new ArrayList<TravelRouteInfoBean>();//listView的数据
	private MyListviewAdapter adapter;
	public boolean isWant;
	// Counts shown for rows the user has marked, keyed by list position.
	private Map<Integer, String> wantCounts=new HashMap<Integer, String>();
	//请求路线需要的数据
	private String destCode;
	private String destName;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.quality_line);
		Intent intent=getIntent();
		 // A missing destCode extra is concatenated as the text "null" into both the cache key and
		 // the request URL.
		 destCode=intent.getStringExtra("destCode");
		 destName=intent.getStringExtra("destName");
		 LogUtils.d("destcode="+destCode+"          destName="+destName);
		 Toast.makeText(QingYuanNewActivity.this, "destcode="+destCode+"          destName="+destName, Toast.LENGTH_LONG).show();
		// Order matters: initTitle needs destName already read, and initData needs lv_lineinfo
		// from initListView before it sets the adapter.
		initTitle();
		initListView();
		initData();
	}
	private void initListView() {
		lv_lineinfo=(ListView) findViewById(R.id.lv_lineinfo);
	}
	private void initData() {
		
		// The empty-string default means nothing is cached for this destination, so the parse is
		// skipped and the list starts empty.
		String json=SharePrefUtil.getString(this, "DestLineInfoItem"+destCode, "");
		
		
		if (!TextUtils.isEmpty(json)) {
			parseJson(json);
		}
		// getJson returns before the response arrives, so the adapter below is built on cached
		// rows or an empty list, and the callback's notifyDataSetChanged refreshes it later.
		getJson();
		
		// On the call from onCreate the adapter is always null and a new one is built; the else
		// branch runs only if initData is called again.
		if (adapter == null){
			adapter = new MyListviewAdapter();
		}else{
			adapter.notifyDataSetChanged();
		}
		lv_lineinfo.setAdapter(adapter);
		
	}
	private void getJson(){
		
		// For destCode "A1" the request is qualityLineInfoUrl followed by
		// "?destCode=A1&&page=1&&limit=10", so at most the first ten routes are ever fetched.
		MyApplication.http.send(HttpRequest.HttpMethod.GET,
				Constant.qualityLineInfoUrl+"?destCode="+destCode+"&&page=1"+"&&limit=10",
				new RequestCallBack<String>()
				{

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据"+responseInfo.result);
						// The raw body is cached before it is parsed, so a body that fails to
						// parse still replaces the stored copy and is dropped again on the next
						// start.
						SharePrefUtil.saveString(getApplicationContext(), "DestLineInfoItem"+destCode, responseInfo.result);
						
						String json=responseInfo.result;
						parseJson(json);
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the list keeps whatever the cached JSON supplied, or stays
						// empty.
						LogUtils.d("不能连接网络");

					}
				});

		
	}
	//解析json
	private void parseJson(String json){
		Gson gson=new Gson();
		QualityLineInfoBean qualityLineInfoBean;
		try {
			// A parse error is logged and returns early, leaving lists and the screen unchanged.
			qualityLineInfoBean=gson.fromJson(json, QualityLineInfoBean.class);
		} catch (JsonParseException e) {
			LogUtils.d("解析失败"+e.getMessage());
			return;
		}
		if (qualityLineInfoBean == null) {
			return;
		}
		
		// Clearing before copying means a response whose destRoutes is null empties the list
		// instead of keeping the old rows.
		lists.clear();
		if(qualityLineInfoBean.destRoutes!=null){
		for(TravelRouteInfoBean destInfoItem : qualityLineInfoBean.destRoutes){
			lists.add(destInfoItem);
		}
		}
	}
	private void initTitle() {
		iv_home=findViewById(R.id.iv_home);
		iv_home.setVisibility(View.VISIBLE);
		iv_home.setOnClickListener(this);
		
        findViewById(R.id.iv_back).setOnClickListener(this);
		
		tv_title=(TextView) findViewById(R.id.tv_title);
		tv_title.setText(destName);
	}
	@Override
	public void onClick(View v) {
		Intent intent=new Intent();
		switch (v.getId()) {
		// Back does not just finish: it starts the route list screen explicitly and closes this
		// one; home does the same with MainActivity.
		case R.id.iv_back:
			intent.setClass(this, QualityLineActivityNewForListView.class);
			startActivity(intent);
			finish();
			break;
		case R.id.iv_home:
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
		
	}
    /**
     * One holder is created per inflated row and stored as the view's tag, so recycled rows skip
     * findViewById. currentPosition is rewritten on every bind, so the click listeners act on the
     * route the row shows now, not the one it was inflated for.
     */
    public class ViewHolder{
    	public ImageView p_travelline_pic;
    	public TextView p_travelline_title;
    	public TextView p_travelline_price;
    	public TextView p_travelline_journey;
    	public TextView p_travelline_desc; 
    	public TextView p_travelline_pNumber;
    	public ImageView iv_wantIcon;
    	public  int currentPosition;
    	public View ll_wangToGo;
		public View ll_itemClick;
    }
	class MyListviewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return lists.size();
		}

		@Override
		public Object getItem(int position) {
			return lists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View view;
			if(convertView!=null){
				view=convertView;
				holder=(ViewHolder) view.getTag();
				holder.currentPosition = position;
			}else{
				view=View.inflate(getApplicationContext(), R.layout.list_item_travelline_new, null);
				holder=new ViewHolder();
				holder.currentPosition = position;
				holder.p_travelline_pic=(ImageView) view.findViewById(R.id.p_travelline_pic);
				holder.p_travelline_title=(TextView) view.findViewById(R.id.p_travelline_title);
				holder.p_travelline_price=(TextView) view.findViewById(R.id.p_travelline_price);
				holder.p_travelline_journey=(TextView) view.findViewById(R.id.p_travelline_journey);
				holder.p_travelline_desc=(TextView) view.findViewById(R.id.p_travelline_desc);
				holder.p_travelline_pNumber=(TextView) view.findViewById(R.id.p_travelline_pNumber);
				holder.iv_wantIcon=(ImageView) view.findViewById(R.id.iv_wantIcon);
				holder.ll_wangToGo=view.findViewById(R.id.ll_wangToGo);
				holder.ll_itemClick=view.findViewById(R.id.ll_itemClick);
				view.setTag(holder);
			}
			
			MyApplication.bitmapUtils.display(
					holder.p_travelline_pic,
					lists.get(position).TravelRouteCoverPath);
			holder.p_travelline_title.setText(lists.get(position).TravelRouteName);
			holder.p_travelline_price.setText(" "+lists.get(position).RouteSetPrice);
			holder.p_travelline_journey.setText(lists.get(position).TravelRouteMainDestName);
			holder.p_travelline_desc.setText(lists.get(position).TravelRouteDesc);
			// Marked rows show the stored, already incremented count and the pressed star; other
			// rows show the server's orderNums. Because of this, a mark survives scrolling and
			// rebinding.
			if(wantCounts.containsKey(position)){
				holder.p_travelline_pNumber.setText(wantCounts.get(position));
				holder.iv_wantIcon.setImageResource(R.drawable.star_press);
			}else{
				holder.p_travelline_pNumber.setText(lists.get(position).orderNums);
				holder.iv_wantIcon.setImageResource(R.drawable.star);
			}
			// v is ll_wangToGo itself, so the count and star lookups below only find views inside
			// that layout. Trace: orderNums "12" shows 12; a tap shows 13 and stores "13" under
			// the position; a second tap removes the entry and shows 12. The count text must be a
			// plain integer for Integer.parseInt.
			holder.ll_wangToGo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					TextView p_travelline_pNumber=(TextView) v.findViewById(R.id.p_travelline_pNumber);
					ImageView iv_wantIcon=(ImageView) v.findViewById(R.id.iv_wantIcon);
                    // Each row's marked state is kept in wantCounts by position, so rows toggle
                    // independently and keep their state when rebound.
                    if(!wantCounts.containsKey(holder.currentPosition)){
    					int wantNumber=Integer.parseInt(p_travelline_pNumber.getText().toString().trim());
    					String count=String.valueOf(wantNumber+1);
    					p_travelline_pNumber.setText(count);
    					wantCounts.put(holder.currentPosition, count);
    					iv_wantIcon.setImageResource(R.drawable.star_press);
                    }else{
                    	wantCounts.remove(holder.currentPosition);
                    	int wantNumber=Integer.parseInt(p_travelline_pNumber.getText().toString().trim());
    					p_travelline_pNumber.setText(String.valueOf(wantNumber-1));
    					iv_wantIcon.setImageResource(R.drawable.star);
                    }
				}
			});
			// The row area and the picture both call itemClick with the bound position, so either
			// opens the same details screen.
			holder.ll_itemClick.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Toast.makeText(getApplicationContext(), holder.currentPosition+"item被点击了", Toast.LENGTH_SHORT).show();
					System.out.println("-----------item被点击了-----------");
					itemClick(holder.currentPosition);
				}
			});
			holder.p_travelline_pic.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Toast.makeText(getApplicationContext(), holder.currentPosition+"item被点击了", Toast.LENGTH_SHORT).show();
					System.out.println("-----------item被点击了-----------");
					itemClick(holder.currentPosition);
				}
			});
			
			return view;
		}

	}
	/**
	 * Copies the chosen route's fields into extras. RouteSetPrice travels under the key
	 * "TravelRoutePackPrice", and the other keys keep the casing shown. finish() afterwards means
	 * back from the details screen does not return here.
	 */
	private void itemClick(int position) {
		String travelRouteName=lists.get(position).TravelRouteName;
		String travelRouteCode=lists.get(position).TravelRouteCode;
		String orderNums=lists.get(position).orderNums;
		String travelRouteDays=lists.get(position).TravelRouteDays;
		String TravelRouteCoverPath=lists.get(position).TravelRouteCoverPath;
		String TravelRoutePackPrice=lists.get(position).RouteSetPrice;
		String TravelRouteMainDestName=lists.get(position).TravelRouteMainDestName;
       String TravelRouteDesc=lists.get(position).TravelRouteDesc;
       
		//打开旅游行程信息界面
		Intent intent=new Intent(this, TravelInfoNoReserveActivity.class);
		intent.putExtra("destCode", destCode);
		intent.putExtra("destName", destName);
		intent.putExtra("travelRouteName", travelRouteName);
		intent.putExtra("travelRouteCode", travelRouteCode);
		intent.putExtra("orderNums", orderNums);
		intent.putExtra("travelRouteDays", travelRouteDays);
		intent.putExtra("TravelRouteCoverPath", TravelRouteCoverPath);
		intent.putExtra("TravelRoutePackPrice", TravelRoutePackPrice);
		intent.putExtra("TravelRouteMainDestName", TravelRouteMainDestName);
		intent.putExtra("TravelRouteDesc", TravelRouteDesc);
		startActivity(intent);
		finish();
	}

}
