/*
 * Binds the activity's routes list to list_item_travelline rows and sends collect requests for a
 * route. getView fills a RouteViewHolder once per inflated row and reuses it through the view tag,
 * then writes the cover image, title, truncated prices, coupon and coin badges and collect state
 * from the route at that position. Each bind attaches a RouteCollectClickListener for the row, and
 * requestCollect posts to travelRouteCollectUrl with a CollectResponseCallback that reads the
 * activity's selectedIndex back through this adapter. Count and items come straight from
 * activity.routes, so the adapter shows whatever that list holds when the view is next drawn.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.AppState;
import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.utils.HttpUtilsBase;

import java.util.HashMap;

class PreSaleRouteAdapter extends BaseAdapter
{
    final PreSaleListActivity activity;
    
    PreSaleRouteAdapter(PreSaleListActivity preSaleListActivity)
    {
        super();
        this.activity = preSaleListActivity;
    }
    
    /**
     * Builds the form from the current member number and the route code and price as given, and
     * tick carries the current time in milliseconds as a string. The reply goes to
     * CollectResponseCallback, which picks its toast from the route at activity.selectedIndex.
     */
    final void requestCollect(String travelRouteCode, String routePrice)
    {
        HashMap params = new HashMap<>();
        params.put("memberNo", AppState.getMemberNo());
        params.put("travelRouteCode", travelRouteCode);
        params.put("routePrice", routePrice);
        params.put("tick", System.currentTimeMillis() + "");
        HttpUtilsBase.httpPost(AppState.travelRouteCollectUrl, params, new CollectResponseCallback(this));
    }
    
    @Override
    public int getCount()
    {
    	return activity.routes.size();
    }

    @Override
    public Object getItem(int position)
    {
    	return activity.routes.get(position);
    }

    /**
     * Item ids are the row positions, so an id names a slot in routes rather than a particular
     * route.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RouteViewHolder holder = null;
        try
        {
            // View lookups run only when a row is inflated. The holder is stored as the view tag
            // and reused for recycled rows, with only its position updated.
            if(convertView == null)
            {
                convertView = View.inflate(activity.getApplicationContext(), R.layout.list_item_travelline, null);
                holder = new RouteViewHolder(activity);
                holder.position = position;
                holder.coverImage = (ImageView)convertView.findViewById(R.id.p_travelline_pic);
                holder.titleText = (TextView)convertView.findViewById(R.id.p_travelline_title);
                holder.priceText = (TextView)convertView.findViewById(R.id.p_travelline_price);
                holder.origPriceText = (TextView)convertView.findViewById(R.id.p_travelline_oriprice);
                holder.origPriceLabel = (TextView)convertView.findViewById(R.id.p_travelline_oripriceLabel);
                // strike through the original price
                holder.origPriceText.getPaint().setFlags(16);
                holder.peopleCountText = (TextView)convertView.findViewById(R.id.p_travelline_price1);
                holder.collectStateText = (TextView)convertView.findViewById(R.id.tv_listItemIsCollect);
                holder.descText = (TextView)convertView.findViewById(R.id.p_travelline_desc);
                holder.collectCountText = (TextView)convertView.findViewById(R.id.p_travelline_pNumber1);
                holder.orderCountText = (TextView)convertView.findViewById(R.id.tv_orderNumber1);
                holder.wantToGoLayout = convertView.findViewById(R.id.ll_wangToGo);
                holder.collectLayout = convertView.findViewById(R.id.ll_collect);
                holder.collectIcon = (ImageView)convertView.findViewById(R.id.iv_collect);
                holder.couponLayout = convertView.findViewById(R.id.layoutDaiJinQuan);
                holder.coinLayout = convertView.findViewById(R.id.layoutJinBi);
                convertView.setTag(holder);
            }
            else
            {
            	holder = (RouteViewHolder)convertView.getTag();
            	holder.position = position;
            }
            String coverFiles = activity.routes.get(position).TravelRouteCoverFile;
            // Only the first comma-separated cover file is shown, appended to the cover path:
            // "a.jpg,b.jpg" shows the path plus "a.jpg", and with no comma the whole value is
            // used.
            String files[] = coverFiles.split(",");
            MyApplication.displayImage(holder.coverImage, activity.routes.get(position).TravelRouteCoverPath + files[0]);
            holder.titleText.setText(activity.routes.get(position).TravelRouteName);
            if(!TextUtils.isEmpty(activity.routes.get(position).setOrigPrice))
            {
                // The cast truncates toward zero, so "0.5" becomes 0 and hides the original price
                // and its label, while "199.9" shows as " 199".
                int orifprice = (int)Double.parseDouble(activity.routes.get(position).setOrigPrice);
                if(orifprice != 0)
                {
                    holder.origPriceLabel.setVisibility(View.VISIBLE);
                    holder.origPriceText.setVisibility(View.VISIBLE);
                    holder.origPriceText.setText(" " + orifprice);
                }
                else
                {
                    holder.origPriceLabel.setVisibility(View.GONE);
                    holder.origPriceText.setVisibility(View.GONE);
                }
            }
            else
            {
                holder.origPriceLabel.setVisibility(View.GONE);
                holder.origPriceText.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(activity.routes.get(position).RouteSetPrice))
            {
                // Truncated the same way as the original price. An empty price clears the text.
                int price = (int)Double.parseDouble(activity.routes.get(position).RouteSetPrice);
                holder.priceText.setText(" " + price);
            }
            else
            {
                holder.priceText.setText("");
            }
            if(!TextUtils.isEmpty(activity.routes.get(position).peopleCount))
                holder.peopleCountText.setText("\u8D77/" + activity.routes.get(position).peopleCount + "\u4EBA");
            String TravelRoutePassName = activity.routes.get(position).TravelRoutePassName;
            String result = "";
            String strs[] = TravelRoutePassName.split(",");
            if(strs.length < 2)
            {
                System.out.println("+++++++++++++lable\u4EE5\u7A7A\u683C\u533A\u5206");
                strs = TravelRoutePassName.split(" ");
            }
            int i = 0;
            while(i < strs.length)
            {
                result = result + strs[i];
                if(strs.length != i + 1)
                    result = result + " \u2192 ";
                i++;
            }
            
            holder.descText.setText(activity.routes.get(position).ExpertTravelsName);
            holder.collectCountText.setText(activity.routes.get(position).CollectCount);
            holder.orderCountText.setText(activity.routes.get(position).orderNums);
            // Coin and coupon badges show only for the exact string "1", and any other value, null
            // included, hides them. Each bind sets visibility both ways, so a recycled row never
            // keeps an earlier row's badge.
            if("1".equals(activity.routes.get(position).isCanUseCoin))
            {
            	holder.coinLayout.setVisibility(View.VISIBLE);
            }
            else
            {
            	holder.coinLayout.setVisibility(View.GONE);
            }
            
            if("1".equals(activity.routes.get(position).isCanUseCoupon))
            {
            	holder.couponLayout.setVisibility(View.VISIBLE);
            }
            else
            {
            	holder.couponLayout.setVisibility(View.GONE);
            }
            
            // Only "true" marks the route as collected. The icon, label and the activity's
            // autoLoadEnabled flag are set in both branches, so each bind overwrites what a
            // recycled row held, and the flag ends up matching the last row bound.
            if("true".equals(activity.routes.get(position).isCollect))
            {
                holder.collectIcon.setImageResource(R.drawable.collect_select);
                holder.collectStateText.setText("collected");
                activity.autoLoadEnabled = true;
            }
            else
            {
                activity.autoLoadEnabled = false;
                holder.collectIcon.setImageResource(R.drawable.collect);
                holder.collectStateText.setText("");
            }
            // A new listener is made on every bind, so a click carries this row's current position
            // and not the one the recycled view was first inflated for.
            holder.collectLayout.setOnClickListener(new RouteCollectClickListener(this, position));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return convertView;
    }
}
