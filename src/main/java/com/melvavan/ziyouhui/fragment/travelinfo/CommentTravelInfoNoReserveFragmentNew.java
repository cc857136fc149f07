/*
 * Shows comments from the static TravelInfoSaveBean.commentInfoBean rather than from the activity,
 * with each row giving name, text, time and a star rating. Both onActivityCreated and the handler
 * bind the list, the latter whenever message 1 arrives. onStart posts that message once each time
 * TravelInfoSaveBean.isCommentUpdate is set, and getJson posts it after it loads and caches a new
 * bean. The layout and list are static and shared, reused across instances until onDestroy nulls
 * them.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.melvavan.ziyouhui.Constant;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityLine.TravelInfoNoReserveActivity;
import com.melvavan.ziyouhui.model.CommentInfoBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

/**
 * 评论的页面
 */
public class CommentTravelInfoNoReserveFragmentNew extends Fragment{
	
	/**
	 * Shared by all instances of this class; nulled in onDestroy so a later instance inflates its
	 * own layout.
	 */
	public static View view;
	private static ListView lv_comment;
	private TravelInfoNoReserveActivity travelInfoNewActivityNewNew;
	private View footerView;
	/**
	 * Built lazily by onActivityCreated or the handler, and kept so later refreshes only notify
	 * it.
	 */
	private myListviewAdapter adapter;
	
	/**
	 * Handler() binds to the looper of the thread that constructs the fragment; only what == 1 is
	 * acted on, and other messages fall through the switch with no effect.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if(adapter == null){
					adapter = new myListviewAdapter();
				}
				adapter.notifyDataSetChanged();
				// lv_comment is static and nulled in onDestroy, so a message handled after that
				// only refreshes the adapter.
				if(lv_comment != null){
					lv_comment.setAdapter(adapter);
				}
				break;
			}
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(view == null){
			view = inflater.inflate(R.layout.commenttravelinfo, null);
			lv_comment = (ListView) view.findViewById(R.id.lv_comment);
		}
		// The reused static layout may still sit in a former container, and one view cannot have
		// two parents.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		travelInfoNewActivityNewNew = (TravelInfoNoReserveActivity) getActivity();
		// Spins in 10 ms sleeps until the fragment is attached, then keeps the host cast to
		// TravelInfoNoReserveActivity.
		while(travelInfoNewActivityNewNew == null){
			SystemClock.sleep(10);
			travelInfoNewActivityNewNew = (TravelInfoNoReserveActivity) getActivity();
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needs commentInfoBean and its list to be non-null; an empty list leaves the list without
		// an adapter until message 1 arrives.
		if(TravelInfoSaveBean.commentInfoBean.commentList.size() > 0){
			adapter = new myListviewAdapter();
			adapter.notifyDataSetChanged();
			lv_comment.setAdapter(adapter);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("++++++++++调用了fragment里面的onStart");
		// The flag is cleared before posting, so each update is consumed once; a second onStart
		// without a new update does nothing. The message runs after onStart returns.
		if(TravelInfoSaveBean.isCommentUpdate){
			TravelInfoSaveBean.isCommentUpdate = false;
			mHandler.sendEmptyMessage(1);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(footerView != null){
			lv_comment.removeFooterView(footerView);
		}
		view = null;
		lv_comment = null;
	}
	
	class myListviewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Read from the static bean on every call, so replacing commentInfoBean, as getJson
			// does, changes the rows at the next notify.
			return TravelInfoSaveBean.commentInfoBean.commentList.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder1 viewHolder = null;
			// Rows are reused whenever convertView is non-null, relying on the tag set when the
			// row was first inflated.
			if(convertView == null){
				convertView = LayoutInflater.from(travelInfoNewActivityNewNew).inflate(R.layout.commenttravelinfo_item_new, null);
				viewHolder = new ViewHolder1();
				viewHolder.comment_ratingBar = (RatingBar) convertView.findViewById(R.id.comment_ratingBar);;
				viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_userName1);
				viewHolder.tv_commentDesc = (TextView) convertView.findViewById(R.id.tv_userDesc1);
				viewHolder.tv_userDateTime = (TextView) convertView.findViewById(R.id.tv_userDateTime1);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder1) convertView.getTag();
			}
			viewHolder.tv_username.setText(TravelInfoSaveBean.commentInfoBean.commentList.get(position).memberName);
			viewHolder.tv_commentDesc.setText(TravelInfoSaveBean.commentInfoBean.commentList.get(position).CommentContent);
			viewHolder.tv_userDateTime.setText(TravelInfoSaveBean.commentInfoBean.commentList.get(position).commentTime);
			// CommentScore is a string parsed as a double: "4.5" shows 4.5 stars, while null or
			// empty shows 0; a non-numeric value throws NumberFormatException out of getView.
			String starGrade = TravelInfoSaveBean.commentInfoBean.commentList.get(position).CommentScore;
			if(! TextUtils.isEmpty(starGrade)){
				viewHolder.comment_ratingBar.setRating((float) Double.parseDouble(starGrade));
			}else{
				viewHolder.comment_ratingBar.setRating(0);
			}
			return convertView;
		}
		
	}
	
	/**
	 * Inner class holding the lookups made when a row is inflated.
	 */
	class ViewHolder1 {
		ImageView iv_portrait;
		TextView tv_username;
		TextView tv_commentDesc;
		RatingBar comment_ratingBar;
		TextView tv_userDateTime;
	}
	
	/**
	 * Issues a GET to userUrl through the shared MyApplication.http client. On success the raw
	 * body is saved in shared preferences under Constant.commentInfo plus the route code, which
	 * keeps a separate cache for each route. The body is then parsed into the static
	 * commentInfoBean, and message 1 rebinds the list.
	 */
	private void getJson(final String userUrl) {//获取服务器数据
		MyApplication.http.send(HttpRequest.HttpMethod.GET,
				userUrl, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						LogUtils.d("网络数据" + responseInfo.result);
						String result = responseInfo.result;
						SharePrefUtil.saveString(travelInfoNewActivityNewNew, Constant.commentInfo+TravelInfoSaveBean.travelRouteCode, responseInfo.result);
						TravelInfoSaveBean.commentInfoBean = GsonTools.changeGsonToBean(responseInfo.result, CommentInfoBean.class);
						mHandler.sendEmptyMessage(1);
					}
					@Override
					public void onFailure(HttpException error, String msg) {
						LogUtils.d("不能连接网络");
						System.out.println(userUrl);
					}
				});
	}
}
