/*
 * Binds a list of GoodsOrderBean records to rows of the myorder_item layout. Each row shows the
 * order's id, date, name, price, cover image and a colored status label. Tapping the label of an
 * order whose status is "0" calls payOrder, which starts WXPayActivityNew with that order's id,
 * name and price. The orders list is the caller's own object, held by reference, so getCount and
 * getView always read its current contents.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityline.WXPayActivityNew;
import com.melvavan.ziyouhui.model.GoodsOrderBean;

import java.util.List;

public class SmallGoodsOrderAdapter extends BaseAdapter {
    private Context context;
    /**
     * Not copied in the constructor, so edits the caller makes to this list appear on the next
     * redraw.
     */
    List<GoodsOrderBean> orders;
    private Handler handler = new OrderAdapterHandler(this);
    /**
     * Row that OrderAdapterHandler pays for when it receives message 2.
     */
    int selectedPosition;

    public SmallGoodsOrderAdapter(Context context, List<GoodsOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    /**
     * Passes the order's id as out_trade_no, its goodsName and its price to the payment screen.
     * customOrderType "3", orderType 1 and the wxPayBack4RaffleUrl notify URL are the same for
     * every order. An out-of-range position throws inside the try and is only printed, so no
     * screen starts.
     */
    final void payOrder(int position) {
        try {
            Intent intent = new Intent(this.context, WXPayActivityNew.class);
            intent.putExtra("out_trade_no", this.orders.get(position).goodsOrderID);
            intent.putExtra("travelRouteName", this.orders.get(position).goodsName);
            intent.putExtra("travelOrderTotalPrice", this.orders.get(position).price);
            intent.putExtra("wxNotifyUrl", AppState.wxPayBack4RaffleUrl);
            intent.putExtra("customOrderType", "3");
            intent.putExtra("orderType", 1);
            this.context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Row count follows orders.size(); an empty list gives no rows.
     */
    public int getCount() {
        return this.orders.size();
    }

    public Object getItem(int paramInt) {
        return null;
    }

    public long getItemId(int paramInt) {
        return 0L;
    }

    /**
     * Reuses convertView when its tag holds an OrderItemHolder; otherwise it inflates a new row
     * and caches its views in a fresh holder. The text fields are then rewritten from the order at
     * position, because a recycled row still shows the previous order.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderItemHolder holder = null;
        View itemView = convertView;
        try {
            // A recycled view whose tag is null is handled like a missing one and re-inflated.
            if ((itemView == null) || ((OrderItemHolder) itemView.getTag() == null)) {
                holder = new OrderItemHolder(this);

                // Inflated with a null parent, so the list does not apply its layout params to the
                // row root.
                itemView = LayoutInflater.from(this.context).inflate(R.layout.myorder_item, null);
                holder.codeView = ((TextView) itemView.findViewById(R.id.tv_travelOrderCode));

                holder.timeView = ((TextView) itemView.findViewById(R.id.tv_OrderSubmitTime));
                holder.routeNameView = ((TextView) itemView.findViewById(R.id.tv_travelRouteName));
                holder.priceView = ((TextView) itemView.findViewById(R.id.tv_travelOrderTotalPrice));
                holder.statusView = ((TextView) itemView.findViewById(R.id.tv_play));
                holder.picView = ((ImageView) itemView.findViewById(R.id.iv_productPicPath));
                holder.indicatorView = ((ImageView) itemView.findViewById(R.id.iv_orderIndicates));

                itemView.setTag(holder);
            } else {
                holder = (OrderItemHolder) itemView.getTag();
            }

            // A new listener is attached on every bind, so a recycled row pays for its current
            // position, not the one it was first built for.
            holder.statusView.setOnClickListener(new PayClickListener(this, position));
            holder.codeView.setText(this.orders.get(position).goodsOrderID);
            holder.timeView.setText(this.orders.get(position).orderDate);
            holder.routeNameView.setText(this.orders.get(position).goodsName);
            holder.priceView.setText(this.orders.get(position).price);


            MyApplication.displayImage(holder.picView, this.orders.get(position).coverPicUrl);
            // 8 is View.GONE, so the indicator is hidden on every row.
            holder.indicatorView.setVisibility(8);
            // Status codes map to labels: "1" paid in green, "0" awaiting payment in red, "2"
            // shipped in red, "3" received in green, "-1" expired in red. For example, status "2"
            // makes the label visible (0) with red text -65536 (0xFFFF0000) on a white (-1)
            // background. Green is -16711936, which is 0xFF00FF00.
            if ((this.orders.get(position)).orderStatus.equals("1")) {
                holder.statusView.setVisibility(0);
                holder.statusView.setTextColor(-16711936);
                holder.statusView.setText("已付款");
                holder.statusView.setBackgroundColor(-1);
            } else if ((this.orders.get(position)).orderStatus.equals("0")) {
                holder.statusView.setVisibility(0);
                holder.statusView.setTextColor(-65536);
                holder.statusView.setText("待付款");
                holder.statusView.setBackgroundColor(-1);
            }
            else if ((this.orders.get(position)).orderStatus.equals("2")) {
                holder.statusView.setVisibility(0);
                holder.statusView.setTextColor(-65536);
                holder.statusView.setText("已发货");
                holder.statusView.setBackgroundColor(-1);
            } else if ((this.orders.get(position)).orderStatus.equals("3")) {
                holder.statusView.setVisibility(0);
                holder.statusView.setTextColor(-16711936);
                holder.statusView.setText("已收货");
                holder.statusView.setBackgroundColor(-1);
            }else if ((this.orders.get(position)).orderStatus.equals("-1")) {
                holder.statusView.setVisibility(0);
                holder.statusView.setTextColor(-65536);
                holder.statusView.setText("订单过期");
                holder.statusView.setBackgroundColor(-1);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return itemView;
    }

    /**
     * Static, so it keeps only the adapter and the position captured when the row was bound.
     */
    static class PayClickListener
      implements View.OnClickListener
    {
      final SmallGoodsOrderAdapter adapter;
      private final int position;

      PayClickListener(SmallGoodsOrderAdapter paramSmallGoodsOrderAdapter, int paramInt)
      {
        this.adapter = paramSmallGoodsOrderAdapter;
        this.position = paramInt;
      }

      /**
       * Status is read at click time, not bind time, so the current value of that order decides.
       */
      @Override
      public void onClick(View paramView)
      {
        // only orders with status "0" (待付款) can be paid
        if (this.adapter.orders.get(this.position).orderStatus.equals("0"))
          this.adapter.payOrder(this.position);
      }
    }
}
