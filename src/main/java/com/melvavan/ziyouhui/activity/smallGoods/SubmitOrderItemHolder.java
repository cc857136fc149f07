/*
 * Binds one row of the order-submit list to its map in activity.goodsList and edits that map from
 * the row's buttons. Counts and amounts are kept as strings: buyNum and itemAmt for each row and
 * totalAmount on the activity, all changed through BigDecimalUtil. Changes are reported on
 * activity.handler, with message 2 carrying text to show and message 3 following a totalAmount
 * change. Clicks arrive through CartItemClickListener objects that hold this holder.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.BigDecimalUtil;

class SubmitOrderItemHolder {

    private TextView nameText;
    private TextView priceText;
    private TextView buyNumText;
    private TextView subtractButton;
    private TextView addButton;
    ImageView selectImage;
    private ImageView faceImage;
    private TextView sendText;
    /**
     * The row this holder is bound to; bind sets it, so it changes when the view is recycled, and
     * listeners that keep this holder act on the new row.
     */
    int position;
    final SmallGoodsSubmitOrderActivity activity;

    public SubmitOrderItemHolder(SmallGoodsSubmitOrderActivity activity, View view) {
        this.activity = activity;
        nameText = (TextView) view.findViewById(R.id.textName);
        priceText = (TextView) view.findViewById(R.id.textPrice);
        buyNumText = (TextView) view.findViewById(R.id.textBuyNum);
        addButton = (TextView) view.findViewById(R.id.textAdd);
        subtractButton = (TextView) view.findViewById(R.id.textSubtraction);
        selectImage = (ImageView) view.findViewById(R.id.imageSelect);
        faceImage = (ImageView) view.findViewById(R.id.imageFace);
        sendText = (TextView) view.findViewById(R.id.textSend);
    }

    private String getFreeSendLabel(int position) {
        // Any isFreeSend value other than "0", including a missing one, gives the free-shipping
        // label.
        return "0".equals(activity.goodsList.get(this.position).get("isFreeSend")) ? "快递 不包邮" : "快递 包邮";
    }

    /**
     * Moves totalAmount by this row's itemAmt: it is added when the bound row's select flag is
     * "true" and subtracted otherwise. No message is posted, so showing the new total is left to
     * the caller.
     */
    final void adjustTotal(int position) {
        String money = activity.goodsList.get(position).get("itemAmt");
        if ("true".equals(activity.goodsList.get(this.position).get("select"))) {
            activity.totalAmount = BigDecimalUtil.NumberAdd(activity.totalAmount, money);
        } else {
            activity.totalAmount = BigDecimalUtil.NumberSubtract(activity.totalAmount, money);

        }
    }

    /**
     * Stock is checked before qtyLimit, and a qtyLimit of 0 means no limit. Example: buyNum 2, qty
     * 5, qtyLimit 3 rises to 3; the next press tries 4 and gets the limit message. With qty 3,
     * qtyLimit 2 and buyNum 3, the stock message wins.
     */
    final void increaseBuyNum(int position) {
        try {
            // A missing or non-numeric buyNum, qty or qtyLimit throws NumberFormatException, which
            // is caught below, so nothing changes.
            int buyNum = Integer.parseInt(activity.goodsList.get(position).get("buyNum"));
            int qty = Integer.parseInt(activity.goodsList.get(position).get("qty"));
            int qtyLimit = Integer.parseInt(activity.goodsList.get(position).get("qtyLimit"));
            if ((buyNum + 1) > qty) {
                activity.handler.sendMessage(activity.handler.obtainMessage(2, "已到最大库存！"));
            } else if ((buyNum + 1) > qtyLimit && qtyLimit != 0) {
                activity.handler.sendMessage(activity.handler.obtainMessage(2, "该商品限购" + qtyLimit + "个！"));
            } else {
                buyNum = buyNum + 1;
                activity.goodsList.get(position).put("buyNum", "" + buyNum);
                buyNumText.setText("" + buyNum);

                // Only selected rows move totalAmount along with itemAmt.
                String money = activity.goodsList.get(position).get("itemAmt");
                String showPrice = activity.goodsList.get(position).get("showPrice");
                String money2 = BigDecimalUtil.NumberAdd(money, showPrice);
                activity.goodsList.get(position).put("itemAmt", money2);
                if ("true".equals(activity.goodsList.get(position).get("select"))) {
                    activity.totalAmount = BigDecimalUtil.NumberAdd(activity.totalAmount, showPrice);
                    activity.handler.sendEmptyMessage(3);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void decreaseBuyNum(int position) {
        try {
            int buyNum = Integer.parseInt(activity.goodsList.get(position).get("buyNum"));
            // 1 is the floor: decreasing from 1 shows a message and leaves the row unchanged.
            if (buyNum == 1) {
                activity.handler.sendMessage(activity.handler.obtainMessage(2, "购买数量不能为0！"));
            } else {
                buyNum = buyNum - 1;
                activity.goodsList.get(position).put("buyNum", "" + buyNum);
                buyNumText.setText("" + buyNum);
                String money = activity.goodsList.get(position).get("itemAmt");
                String showPrice = activity.goodsList.get(position).get("showPrice");
                String money2 = BigDecimalUtil.NumberSubtract(money, showPrice);
                activity.goodsList.get(position).put("itemAmt", money2);
                if ("true".equals(activity.goodsList.get(position).get("select"))) {
                    activity.totalAmount = BigDecimalUtil.NumberSubtract(activity.totalAmount, showPrice);
                    activity.handler.sendEmptyMessage(3);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every view is refilled, because a recycled view still shows its former row.
     */
    public void bind(final int position) {
        this.position = position;
        nameText.setText(activity.goodsList.get(position).get("goodsName"));
        priceText.setText("¥" + activity.goodsList.get(position).get("showPrice"));
        buyNumText.setText(activity.goodsList.get(position).get("buyNum"));
        sendText.setText(getFreeSendLabel(position));
        MyApplication.displayImage(faceImage, activity.goodsList.get(position).get("coverPicUrl"));

        if ("true".equals(activity.goodsList.get(position).get("select"))) {
            selectImage.setImageResource(R.drawable.checkbox_on_directions);
        } else {
            selectImage.setImageResource(R.drawable.checkbox_off_directions);
        }

        // New listeners replace the old ones on each bind; codes 1, 2 and 3 go to the add button,
        // the subtract button and the select image.
        addButton.setOnClickListener(new CartItemClickListener(this, 1));
        subtractButton.setOnClickListener(new CartItemClickListener(this, 2));
        selectImage.setOnClickListener(new CartItemClickListener(this, 3));
    }

}
