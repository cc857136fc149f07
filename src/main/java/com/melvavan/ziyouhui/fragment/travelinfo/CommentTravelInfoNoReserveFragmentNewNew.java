/*
 * Shows the comments of TravelInfoNoReserveActivityNew beneath a header with the overall score,
 * the comment total and a rating bar. Everything is read from the static
 * TravelInfoSaveBean.commentInfoBean. onActivityCreated fills the header and list when comments
 * are already present, and the handler's message 1 refreshes both. onStart posts that message when
 * TravelInfoSaveBean.isCommentUpdate is set, and getJson posts it after loading and caching a new
 * bean. Views are held per instance, so a recreated view from the same instance reuses its layout.
 */
package com.melvavan.ziyouhui.fragment.travelinfo;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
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
import com.melvavan.ziyouhui.activity.qualityline.TravelInfoNoReserveActivityNew;
import com.melvavan.ziyouhui.model.CommentInfoBean;
import com.melvavan.ziyouhui.model.TravelInfoSaveBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.SharePrefUtil;

/**
 * 评论的页面
 */
public class CommentTravelInfoNoReserveFragmentNewNew extends Fragment{
	
	/**
	 * Instance field: the layout inflated the first time survives later onCreateView calls of the
	 * same fragment and is returned again, together with the views found in it.
	 */
	public View view;
	private ListView lv_comment;
	private TravelInfoNoReserveActivityNew travelInfoNewActivityNewNew;
	private View footerView;
	private myListviewAdapter adapter;
	private TextView tv_commentScore;//评论的总分
	/**
	 * Header rating bar; set from the bean's overall score string.
	 */
	private RatingBar comment_ratingBarTitle;
	private TextView tv_commentNumber;
	
	/**
	 * Message 1 refreshes the header first and then the list; any other what value is ignored.
	 */
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				//更新头部的总分啊什么的
				tv_commentScore.setText(TravelInfoSaveBean.commentInfoBean.score);
				tv_commentNumber.setText(TravelInfoSaveBean.commentInfoBean.total);
				// The texts are set unconditionally, but the rating is parsed only from a
				// non-empty score: "4.8" shows 4.8 stars, while an empty score leaves the bar at
				// its earlier value.
				if(!TextUtils.isEmpty(TravelInfoSaveBean.commentInfoBean.score)){
					comment_ratingBarTitle.setRating((float)Double.parseDouble(TravelInfoSaveBean.commentInfoBean.score));
				}
				if(adapter == null){
					adapter = new myListviewAdapter();
				}
				adapter.notifyDataSetChanged();
				// Setting the adapter again makes the list query getCount and getView anew, so the
				// rows follow the current bean even on the first message.
				lv_comment.setAdapter(adapter);
				break;
			}
		};
	};
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Only the first call inflates; the child views are looked up once with the layout.
		if(view == null){
			view = inflater.inflate(R.layout.commenttravelinfo_new, null);
			lv_comment = (ListView) view.findViewById(R.id.lv_comment);
			tv_commentScore = (TextView) view.findViewById(R.id.tv_commentScore);
			tv_commentNumber = (TextView) view.findViewById(R.id.tv_commentNumber);
			comment_ratingBarTitle = (RatingBar) view.findViewById(R.id.comment_ratingBarTitle);
		}
		// The kept layout may still be attached to the container of the earlier view, and one view
		// can have only one parent.
		ViewGroup parent = (ViewGroup) view.getParent();
		if(parent != null){
			parent.removeView(view);
		}
		travelInfoNewActivityNewNew = (TravelInfoNoReserveActivityNew) getActivity();
		// Waits in 10 ms steps for getActivity; the cast requires a TravelInfoNoReserveActivityNew
		// host.
		while(travelInfoNewActivityNewNew == null){
			SystemClock.sleep(10);
			travelInfoNewActivityNewNew = (TravelInfoNoReserveActivityNew) getActivity();
		}
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Nothing is shown here for an empty list; the header waits, in addition, for a non-empty
		// score, and both wait for message 1 otherwise.
		if(TravelInfoSaveBean.commentInfoBean.commentList.size() > 0){
			//初始化头部的总分啊什么的
			if(!TextUtils.isEmpty(TravelInfoSaveBean.commentInfoBean.score)){
				tv_commentScore.setText(TravelInfoSaveBean.commentInfoBean.score);
				tv_commentNumber.setText(TravelInfoSaveBean.commentInfoBean.total);
				comment_ratingBarTitle.setRating((float)Double.parseDouble(TravelInfoSaveBean.commentInfoBean.score));
			}
			adapter = new myListviewAdapter();
			adapter.notifyDataSetChanged();
			lv_comment.setAdapter(adapter);
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		System.out.println("++++++++++调用了fragment里面的onStart");
		// The flag is consumed before posting, so one update triggers exactly one refresh, handled
		// after onStart returns.
		if(TravelInfoSaveBean.isCommentUpdate){
			TravelInfoSaveBean.isCommentUpdate = false;
			mHandler.sendEmptyMessage(1);
		}
	}
	
	/**
	 * All views here are instance fields, so no static state needs clearing.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(footerView != null){
			lv_comment.removeFooterView(footerView);
		}
	}
	
	class myListviewAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// Each call reads the static bean, so one row is produced per entry of whatever list
			// it currently holds.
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
			// A non-null convertView is treated as a row built here and carries its holder in the
			// tag.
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
			// "3" gives three stars; null or empty gives 0; non-numeric text throws
			// NumberFormatException.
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
	 * Caches the child views of one row, looked up once when it is inflated.
	 */
	class ViewHolder1 {
		ImageView iv_portrait;
		TextView tv_username;
		TextView tv_commentDesc;
		RatingBar comment_ratingBar;
		TextView tv_userDateTime;
	}
	
	/**
	 * Sends a GET for userUrl, caches the raw JSON in shared preferences under
	 * Constant.commentInfo joined with travelRouteCode, replaces the static bean with the parsed
	 * result and posts message 1 to refresh header and list.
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
