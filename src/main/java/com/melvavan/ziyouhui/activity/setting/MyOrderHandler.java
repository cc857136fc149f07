/*
 * Carries out MyOrderActivity's list updates on the thread its Handler is bound to, chosen by
 * message what. 1 builds or refreshes the adapter, and 2 removes a deleted row. 3 hides the tapped
 * row's indicator and posts "settingRefresh" on the event bus, and 0 opens the comment screen for
 * row arg1. An exception in any branch is printed and the message is dropped.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvavan.ziyouhui.adapter.MyOrderInfoAdapter;

import de.greenrobot.event.EventBus;

class MyOrderHandler extends Handler
{
  final MyOrderActivity activity;

  MyOrderHandler(MyOrderActivity paramMyOrderActivity)
  {
    this.activity = paramMyOrderActivity;
  }

  public void handleMessage(Message paramMessage)
  {
    try
    {
      if (paramMessage.what == 1){
        // The adapter is built on the first load message and given the activity's orderList and
        // handler; later loads only need notifyDataSetChanged.
        if (this.activity.orderAdapter == null)
        {
          this.activity.orderAdapter = new MyOrderInfoAdapter(this.activity, this.activity.orderList, this.activity.handler, 0);
          this.activity.orderAdapter.notifyDataSetChanged();
          this.activity.orderListView.setAdapter(this.activity.orderAdapter);
        }
        else{
          this.activity.orderAdapter.notifyDataSetChanged();
          }  }  else if (paramMessage.what == 2)
      {
            int i = paramMessage.getData().getInt("position");
            // The position comes from DeleteOrderCallback's Bundle; an index past the end throws
            // and is caught below.
            this.activity.orderList.remove(i);
            this.activity.orderAdapter.notifyDataSetChanged();
          } else if (paramMessage.what == 3)
          {
            this.activity.backIcon.setVisibility(View.GONE);
        	EventBus.getDefault().post("settingRefresh");
          } else  if (paramMessage.what == 0)
        {
            Intent localIntent = new Intent(this.activity, CommentActivity.class);
            localIntent.putExtra("mapJson", this.activity.orderList.get(paramMessage.arg1).MapJson);
            localIntent.putExtra("position", paramMessage.arg1);
            // The comment screen's result comes back to the activity with request code 1, which
            // tells it apart from other results.
            this.activity.startActivityForResult(localIntent, 1);
          }}
          catch (Exception localException)
          {
            localException.printStackTrace();
          }
        }
}
