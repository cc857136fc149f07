/*
 * Shows the member's small-goods orders. onCreate sets up the title bar and list, then posts the
 * member number to goodOrderListUrl with an OrderListCallback. parseOrderList turns the reply into
 * GoodsOrderBean records, refills the orders list and sends message 1 to OrderListHandler. The
 * activity also registers with EventBus and closes itself when the string event "MainFragment"
 * arrives.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.swipelistview.SwipeMenuListView;
import com.melvavan.ziyouhui.model.GoodsOrderBean;
import com.melvavan.ziyouhui.model.SmallGoodsOrderBean;
import com.melvavan.ziyouhui.utils.GsonTools;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmallGoodsOrderListActivity extends Activity implements View.OnClickListener {
    private TextView titleView;
    private ImageView homeIcon;
    ImageView backIcon;
    SmallGoodsOrderAdapter adapter;
    /**
     * Created in initListView and refilled in place by parseOrderList.
     */
    List<GoodsOrderBean> orders;
    SwipeMenuListView orderListView;
    private Handler handler = new OrderListHandler(this);

    private void loadData() {
        requestOrderList();
    }

    /**
     * Only a non-empty goodsOrderList replaces the current orders. An empty list keeps the old
     * rows and sends no message, and parse failures are swallowed, so bad JSON also leaves the
     * list unchanged.
     */
    final void parseOrderList(String resultString) {
        try {
            SmallGoodsOrderBean info = GsonTools.changeGsonToBean(resultString, SmallGoodsOrderBean.class);
            if (info.goodsOrderList.size() > 0) {
                // Cleared and refilled rather than reassigned, so anything holding this same list
                // object sees the new rows.
                this.orders.clear();
                for (GoodsOrderBean order : info.goodsOrderList) {
                    this.orders.add(order);
                    System.out.println("---------------travelOrderID=" + order.goodsOrderID);
                }
                // Sent once, after all orders have been added.
                this.handler.sendEmptyMessage(1);
            }
        } catch (Exception ex) {
        }
    }


    private void requestOrderList() {
        Map<String, String> map = new HashMap();
        map.put("memberNo", AppState.getMemberNo());
        // tick is the current time in milliseconds, so each request body differs from the last.
        map.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPostProgress(AppState.goodOrderListUrl, map, new OrderListCallback(this));
    }


    private void initListView() {
        orderListView = (SwipeMenuListView) findViewById(R.id.lv_myOrderInfo);
        // This must exist before loadData runs, because the reply handled by parseOrderList clears
        // and fills it.
        orders = new ArrayList();
        orderListView.setOnItemClickListener(new OrderItemClickListener(this));
    }


    /**
     * Hides the home icon, wires the back icon to onClick and sets the page title.
     */
    private void initTitleBar() {
        this.homeIcon = ((ImageView) findViewById(R.id.iv_homeIcon));
        this.homeIcon.setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(this);
        this.titleView = ((TextView) findViewById(R.id.tv_title));
        this.titleView.setText("小商品订单");
    }

    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent();
        finish();
    }

    /**
     * Only the back icon is handled; it closes the page.
     */
    public void onClick(View paramView) {
        Intent localIntent = new Intent();
        switch (paramView.getId()) {
            case R.id.iv_back:
                finish();
        }
    }

    /**
     * initListView must run before loadData, since it creates the list the reply fills. Any
     * exception during setup is printed, and the activity stays open with whatever was built.
     */
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_myorder);
        try {
            initTitleBar();
            initListView();
            loadData();
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pairs with the register in onCreate so a destroyed activity stops receiving events; any
     * exception is ignored.
     */
    protected void onDestroy() {
        super.onDestroy();
        try {
            EventBus.getDefault().unregister(this);
        } catch (Exception ex) {
        }
    }

    /**
     * Only the exact string "MainFragment" closes the page; other strings are ignored.
     */
    public void onEvent(String msg) {
        if (msg.equals("MainFragment"))
            finish();
    }

    protected void onResume() {
        super.onResume();
    }
}
