/*
 * Binds TravelOrderInfoBean orders into rows showing code, time, route, price and cover image,
 * plus a status button whose label, colour and tap action depend on travelOrderStatus. Tapping the
 * button on status "1" starts a chain of messages through mHandler. QueryOrderStatus posts the
 * order's current status as MSGID_QUERY_OK; "2" or "3" marks the row paid, while any other value
 * makes GetTradeNoProcess fetch an out_trade_no, cache it per row in mNewOutTradeNo and post
 * GOTO_PAY, and GotoPay then opens WXPayActivityNew. Tapping on status "10" with no comment id
 * either forwards the row to the caller's handler or opens CommentActivity.
 */
package com.melvavan.ziyouhui.adapter;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.activity.setting.CommentActivity;
import com.melvavan.ziyouhui.model.TravelOrderInfoBean;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import java.util.HashMap;
import java.util.List;

public class MyOrderInfoAdapter extends BaseAdapter {
	
	/**
	 * Message codes handled by mHandler; for ids 1 to 3 arg1 holds the list row, and ids 3 to 5
	 * carry a status or message string in obj.
	 */
	private final int MSGID_GET_TRADENO = 1;		// 获取新的OutTradeNo
	private final int MSGID_GOTO_PAY = 2;			// 跳转支付页面
	private final int MSGID_QUERY_OK = 3;			// 查询订单状态的结果
	private final int MSGID_QUERY_FAIL = 4;			// 显示错误信息
	private final int MSGID_ORDER_FAIL = 5;			// 不能支付
	
	
	/**
	 * Optional handler from the constructor; when set, a tap on an uncommented status-10 order
	 * sends it mMsgId with the row in arg1 instead of opening CommentActivity.
	 */
	Handler mHandlerFather = null;
	int mMsgId = 0;
	
    int mPosition;
    /**
     * Cached trade numbers keyed "NewOutTradeNo" plus the row index, e.g. row 3 uses
     * "NewOutTradeNo3"; the shown code only adds entries, so a later GotoPay for the same row
     * opens payment without a new request.
     */
    HashMap<String, String> mNewOutTradeNo = new HashMap<String, String>();
    /**
     * Set in onStarted and cleared in onFinished, so it covers the whole request whether it
     * succeeds or fails.
     */
    boolean mIsGetTradeNoing = false;				// 是否正在获取OutTradeNo
    
	/**
	 * Receives the messages posted by the network callbacks and by GotoPay and runs the next
	 * payment step or UI update.
	 */
	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSGID_GET_TRADENO:					// 获取新的OutTradeNo
				GetTradeNoProcess(msg.arg1);
	            break;
			case MSGID_GOTO_PAY:			// 已获取最新的OutTradeNo,跳转支付页面
				GotoPay(msg.arg1);
				break;
			case MSGID_QUERY_OK:			// 查询订单状态完成
				// Only "2" and "3" count as already paid; any other value, including the "" posted
				// after a failed, cancelled or unparsable status query, falls through to fetching
				// a trade number.
				if ("2".equals(msg.obj.toString()) || "3".equals(msg.obj.toString())) {
	            	Toast.makeText(ct, "订单已支付！", Toast.LENGTH_LONG).show();
	                // msg.arg1 is the row the status query was sent for.
	                travelOrderLists.get(msg.arg1).travelOrderStatus = msg.obj.toString();
	                // Re-binds the rows so the button shows the paid label for the updated status.
	                MyOrderInfoAdapter.this.notifyDataSetChanged();
				} else {
					GetTradeNoProcess(msg.arg1);
				}
				break;
			case MSGID_QUERY_FAIL:
            	Toast.makeText(ct, msg.obj.toString(), Toast.LENGTH_LONG).show();
				break;
			case MSGID_ORDER_FAIL:
				// Refreshes first because onSuccess may already have copied the server's
				// orderStatus into the bean.
				MyOrderInfoAdapter.this.notifyDataSetChanged();
				new AlertDialog.Builder(ct)
                .setTitle("系统提示")
                .setMessage(msg.obj.toString())
                .setNegativeButton("确定", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				})
                .show();
				break;
			default:
				break;
			}
		}

	};
	
	
	// 获取新的OutTradeNo
	final void GetTradeNoProcess(final int position) {
		if (mIsGetTradeNoing) {
			Toast.makeText(ct, "正在获取支付流水号，请等待!", Toast.LENGTH_LONG).show();
			return;					// 防止重复请求
		}
		// Row of the latest trade-number request.
		mPosition = position;
        HashMap<String, String> map = new HashMap<String, String>();
		// The POST body holds the member number, the row's order id and the current time in
		// milliseconds.
		map.put("memberNo", AppState.getMemberNo());
		map.put("travelOrderID", travelOrderLists.get(position).travelOrderID);
		map.put("tick", System.currentTimeMillis() + "");
		
		// The callback shows a progress dialog while the request runs and turns the reply into a
		// handler message.
		HttpUtilsBase.httpPostProgress(AppState.outTradeNoByOrderIdUrl, map, new Callback.ProgressCallback<String>() {
			private ProgressDialog dialog;

			@Override
			public void onWaiting() {

			}

			@Override
			public void onStarted() {
				dialog = new ProgressDialog(ct);
				dialog.setMessage("正在加载订单资料...");
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
				// The busy flag is raised here when the request starts, not when GetTradeNoProcess
				// is called.
				mIsGetTradeNoing = true;
			}

			@Override
			public void onLoading(long total, long current,
					boolean isDownloading) {
			}

			@Override
			public void onSuccess(String result) {
				if (dialog != null)
					dialog.dismiss();
				try {
					JSONObject jo = new JSONObject(result);
					String statusCode = jo.optString("statusCode");
					// statusCode "1" caches the trade number and posts GOTO_PAY, which finds the
					// cache entry and opens payment; "10010" means the order cannot be paid and
					// shows a dialog; any other code shows the server's msg as a toast.
					if ("1".equals(statusCode)) {
						// getString throws JSONException when out_trade_no is absent; the catch
						// below then logs it and posts no message.
						String out_trade_no = jo.getString("out_trade_no");
						mNewOutTradeNo.put("NewOutTradeNo" + position,
								out_trade_no);	// 记录最新的OutTradeNo
						mHandler.sendMessage(mHandler.obtainMessage(MSGID_GOTO_PAY, position, 0));
					} else if ("10010".equals(statusCode)) {	// 订单不能支付
						
						String orderStatus = jo.optString("orderStatus");
						// optString returns "" for a missing key, so the row's status changes only
						// when the server sent one.
						if ( !orderStatus.isEmpty() ) {
							travelOrderLists.get(position).travelOrderStatus = orderStatus;
						}
						mHandler.sendMessage(mHandler.obtainMessage( MSGID_ORDER_FAIL, jo.optString("msg")));
					} else {
						mHandler.sendMessage(mHandler.obtainMessage(
								MSGID_QUERY_FAIL, jo.optString("msg")));
					}
				} catch (JSONException e) {
					// A reply that cannot be parsed is only logged; onFinished still closes the
					// dialog and clears the busy flag.
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Network errors only show a toast; onFinished still runs and clears
				// mIsGetTradeNoing.
				Toast.makeText(ct, ct.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
				if (dialog != null)
					dialog.dismiss();
				// Cleared after every outcome, allowing the next GetTradeNoProcess call through.
				mIsGetTradeNoing = false;
			}

		});
	}
    
	
	/**
	 * Opens payment when this row already has a cached trade number; otherwise posts GET_TRADENO,
	 * whose success posts GOTO_PAY back here with the entry now cached.
	 */
	final void GotoPay(int position) {
	    
		// 首先查看当前订单是否已有最新的OutTradeNo
		if (mNewOutTradeNo.containsKey("NewOutTradeNo" + position)) { 
			// 有最新的OutTradeNo,可直接支付
			AppState.defaultIndex = 0;
            Intent intent = new Intent(ct,
                    WXPayActivityNew.class);
            // The extras carry the cached trade number together with the row's route name and
            // total price for the payment screen.
            intent.putExtra("out_trade_no", mNewOutTradeNo.get("NewOutTradeNo"+ position));
            intent.putExtra("travelRouteName",travelOrderLists.get(position).travelRouteName);
            intent.putExtra("travelOrderTotalPrice",travelOrderLists.get(position).travelOrderTotalPrice);
            intent.putExtra("wxNotifyUrl", AppState.wxPayBack4OpenUrl);
            intent.putExtra("customOrderType", "1");
            ct.startActivity(intent);
		}
		else {
			// 无最新的OutTradeNo，先获取OutTradeNo
			mHandler.sendMessage(mHandler.obtainMessage(MSGID_GET_TRADENO, position, 0)) ;
		}
	}

	
	/**
	 * Checks the order's status before paying. Success, a non-"1" statusCode, bad JSON, an error
	 * and a cancel all post MSGID_QUERY_OK for the row, so the handler always decides what happens
	 * next.
	 */
	final void QueryOrderStatus(final int position) {
		
		mPosition = position;

        HashMap<String, String> map = new HashMap<String, String>();
		map.put("travelOrderID", travelOrderLists.get(position).travelOrderID);
		map.put("tick", System.currentTimeMillis() + "");
		
		HttpUtilsBase.httpPostProgress(AppState.queryOrderStatusUrl, map, new Callback.ProgressCallback<String>() {
			private ProgressDialog dialog;

			@Override
			public void onWaiting() {

			}

			@Override
			public void onStarted() {
				dialog = new ProgressDialog(ct);
				dialog.setMessage("正在加载订单资料...");
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			}

			@Override
			public void onLoading(long total, long current,
					boolean isDownloading) {
			}

			@Override
			public void onSuccess(String result) {
				if (dialog != null)
					dialog.dismiss();
				try {
					JSONObject jo = new JSONObject(result);
					if ("1".equals(jo.optString("statusCode"))) {
						String travelOrderStatus = jo.getString("travelOrderStatus");
						// obj carries the status string that the handler compares against "2" and
						// "3".
						mHandler.sendMessage(mHandler.obtainMessage( MSGID_QUERY_OK, position, 0, travelOrderStatus));
					} else {
						// An empty status is treated as not paid, so the handler goes on to fetch
						// a trade number.
						mHandler.sendMessage(mHandler.obtainMessage( MSGID_QUERY_OK, position, 0, ""));
					}
				} catch (JSONException e) {
					// This also catches a "1" reply that lacks travelOrderStatus.
					mHandler.sendMessage(mHandler.obtainMessage( MSGID_QUERY_OK, position, 0, ""));
					e.printStackTrace();
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cancelledException) {
				mHandler.sendMessage(mHandler.obtainMessage( MSGID_QUERY_OK, position, 0, ""));
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				mHandler.sendMessage(mHandler.obtainMessage( MSGID_QUERY_OK, position, 0, ""));
			}

			@Override
			public void onFinished() {
				if (dialog != null)
					dialog.dismiss();
			}

		});
	}

    /**
     * Backing list for every count and bind; the handler writes travelOrderStatus back into these
     * same beans.
     */
    List<TravelOrderInfoBean> travelOrderLists;
    Context ct;

    public MyOrderInfoAdapter(Context context, List<TravelOrderInfoBean> lists, Handler handler, int msgid) {
    	ct = context;
        travelOrderLists = lists;
        mHandlerFather = handler;
        mMsgId = msgid;
    }

    @Override
    public int getCount() {
        return travelOrderLists.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        
        // A recycled view without a ViewHolder tag is inflated again like a new one.
        if(convertView ==null ||((ViewHolder)convertView.getTag())==null){
            holder = new ViewHolder();

            convertView = LayoutInflater.from(ct).inflate(R.layout.myorder_item, null);

            holder.tv_travelOrderCode = (TextView) convertView.findViewById(R.id.tv_travelOrderCode);
            holder.tv_OrderSubmitTime = (TextView) convertView.findViewById(R.id.tv_OrderSubmitTime);
            holder.tv_travelRouteName = (TextView) convertView.findViewById(R.id.tv_travelRouteName);
            holder.tv_travelOrderTotalPrice = (TextView) convertView.findViewById(R.id.tv_travelOrderTotalPrice);
            holder.tv_play = (TextView) convertView.findViewById(R.id.tv_play);
            holder.iv_productPicPath = (ImageView) convertView.findViewById(R.id.iv_productPicPath);
            holder.iv_orderIndicates = (ImageView) convertView.findViewById(R.id.iv_orderIndicates);
            
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv_travelOrderCode.setText(travelOrderLists.get(position).travelOrderCode);
        holder.tv_OrderSubmitTime.setText(travelOrderLists.get(position).OrderSubmitTime);
        holder.tv_travelRouteName.setText(travelOrderLists.get(position).travelRouteName);
        holder.tv_travelOrderTotalPrice.setText(travelOrderLists.get(position).travelOrderTotalPrice);
        
        // The cover image location is the cover path followed directly by the file name.
        MyApplication.displayImage(holder.iv_productPicPath, travelOrderLists.get(position).travelRouteCoverPath 
        		+ travelOrderLists.get(position).travelRouteCoverFile);

        // OrderMark "1" shows the indicator image; any other value hides it, which also resets
        // recycled rows.
        if(travelOrderLists.get(position).OrderMark.equals("1")){
        	holder.iv_orderIndicates.setVisibility(View.VISIBLE);
        }else{
        	holder.iv_orderIndicates.setVisibility(View.GONE);
        }
        
        	
		// tv_play is recycled, so every status branch resets visibility, color, text and
		// background. Statuses "8", "9" and unknown values hide the button.
		if (travelOrderLists.get(position).travelOrderStatus.equals("2")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xff00ff00);
			holder.tv_play.setText("已付款");
			holder.tv_play.setBackgroundColor(0xffffffff);
		} 
		else if (travelOrderLists.get(position).travelOrderStatus.equals("1")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("去付款");
			holder.tv_play.setBackgroundResource(R.drawable.btn_orderstatus_color_selector);
			
		} 
		else if (travelOrderLists.get(position).travelOrderStatus.equals("0")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("已提交");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("3")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xff00ff00);
			holder.tv_play.setText("预订成功");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("4")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("人工处理中");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("5")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("申请退款");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("6")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("退款处理中");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("7")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("已退款");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("8")
				|| travelOrderLists.get(position).travelOrderStatus.equals("9")) {
			// 状态8、9隐藏按钮
			holder.tv_play.setVisibility(View.GONE);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("10")) {
			
			// For status "10", an empty comment id offers the comment button; otherwise the order
			// shows as complete.
			if (TextUtils.isEmpty(travelOrderLists.get(position).TravelRouteCommentID)) {
				holder.tv_play.setVisibility(View.VISIBLE);
				holder.tv_play.setTextColor(0xffff0000);
				holder.tv_play.setText("待评论");
				holder.tv_play.setBackgroundResource(R.drawable.btn_orderstatus_color_selector);
			} else {
				holder.tv_play.setVisibility(View.VISIBLE);
				holder.tv_play.setTextColor(0xff00ff00);
				holder.tv_play.setText("交易完成");
				holder.tv_play.setBackgroundColor(0xffffffff);
			}
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("-1")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("付款失败");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("-2")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("订单失败退款");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("-3")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("订单失败退款");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else if (travelOrderLists.get(position).travelOrderStatus.equals("-4")) {
			holder.tv_play.setVisibility(View.VISIBLE);
			holder.tv_play.setTextColor(0xffff0000);
			holder.tv_play.setText("订单过期");
			holder.tv_play.setBackgroundColor(0xffffffff);
		}
		else {
			holder.tv_play.setVisibility(View.GONE);
		}
		

		// A new listener is set on each bind so it captures this row's position; it reads the
		// status when tapped, so a status written by the handler takes effect even before the next
		// bind.
		holder.tv_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Taps act only for status "1" and for status "10" with no comment id; every other
				// status ignores them.
				if (travelOrderLists.get(position).travelOrderStatus.equals("1")) {
					// 去支付：先查询订单状态
		
					QueryOrderStatus( position );
					
				}else if(travelOrderLists.get(position).travelOrderStatus.equals("10")){
					
					if (TextUtils.isEmpty(travelOrderLists.get(position).TravelRouteCommentID)) {
						// 去评价
						if (mHandlerFather != null) {
							// arg1 carries the row so the caller can look up the order in its own
							// list.
							mHandlerFather.sendMessage(mHandlerFather.obtainMessage(mMsgId, position, 0));
						}
						else {
							// Without a caller handler, the order's MapJson is passed straight to
							// CommentActivity.
							Intent intent = new Intent(ct, CommentActivity.class);
							intent.putExtra("mapJson",travelOrderLists.get(position).MapJson);
							ct.startActivity(intent);
						}
					}
				}
			}
		});
        return convertView;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so callers refresh the view
     * themselves.
     */
    public void setItemList(List<TravelOrderInfoBean> lists) {
        this.travelOrderLists = lists;
    }

    /**
     * Holds the row's views in the convertView tag so recycled rows skip findViewById.
     */
    public class ViewHolder {
        public TextView tv_travelOrderCode;
        public TextView tv_OrderSubmitTime;
        public TextView tv_travelRouteName;
        public TextView tv_travelOrderTotalPrice;
        public ImageView iv_cityRight1;
        public ImageView iv_productPicPath;
        public TextView tv_play;
        public ImageView iv_orderIndicates;

    }
}
