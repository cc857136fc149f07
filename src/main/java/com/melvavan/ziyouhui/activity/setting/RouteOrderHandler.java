/*
 * Applies list changes for the route order fragment on the handler's thread. It shares the
 * fragment's orders, adapter, empty view and pull-down list with the callbacks that message it.
 * DeleteOrderCallback2 sends code 2 and SettingRefreshCallback sends code 3.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.melvavan.ziyouhui.adapter.MyOrderInfoAdapter;

import de.greenrobot.event.EventBus;

/**
 * Main-thread handler for the route order list; message codes: 1 refresh list, 2 remove after
 * deletion, 3 hide the unread indicator, 4 finish loading, 5 open the comment screen.
 */
class RouteOrderHandler extends Handler {
    final RouteOrderFragment fragment;
    RouteOrderHandler(RouteOrderFragment fragment) {
        this.fragment = fragment;
    }
    /**
     * 接收消息，更新数据
     */
    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    // The adapter is created on the first code-1 message from the fragment's
                    // orders; later refreshes only notify it of changes.
                    if (fragment.adapter == null) {
                        fragment.adapter = new MyOrderInfoAdapter(fragment.getActivity(),
                                fragment.orders, fragment.messageHandler, 5);//设置适配器
                        fragment.adapter.notifyDataSetChanged();
                        fragment.swipeListView.setAdapter(fragment.adapter);
                    } else {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    // The empty hint follows the adapter's count after each refresh.
                    if (fragment.adapter.getCount() == 0) {
                        //显示空页面提示
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                    }
                    break;
                case 2://删除订单
                    final int position = msg.getData().getInt("position");
                    // position must be a valid index into orders. An index outside the list
                    // throws, and the catch below prints and swallows it.
                    fragment.orders.remove(position);
                    fragment.adapter.notifyDataSetChanged();
                    break;
                case 3:
                    // indicatorImage is the view OrderItemClickListener2 stored for the last
                    // tapped row.
                    fragment.indicatorImage.setVisibility(View.GONE);
                    EventBus.getDefault().post("settingRefresh");
                    break;
                case 4:
                    // With orders present, totalCount is set to the current size and load-more is
                    // turned off. With none, msg.obj must be non-null, and its text becomes the
                    // empty hint.
                    if (fragment.orders.size() > 0) {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.totalCount = fragment.orders.size();
                        fragment.pullDownListView.setHasMore(false);
                    } else {
                        fragment.emptyView.setText(msg.obj.toString());
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                case 5://去评论
                    // msg.arg1 is handed to the fragment's comment opener as sent.
                    RouteOrderFragment.accessOpenComment(fragment, msg.arg1);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
