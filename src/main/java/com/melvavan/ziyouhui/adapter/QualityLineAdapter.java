/*
 * Groups a flat list of destination beans into rows of four for a list view, and opens a detail
 * screen when a destination image is tapped. The constructor copies the beans into HotCitiesInfos
 * groups of four, and any leftover one to three beans go into a final partial group. getView binds
 * each group to a two-by-two item layout: a top pair of image and text slots, and a bottom pair
 * inside ll_down. On the partial last row it hides the slots that have no bean. Tapping an image
 * passes that bean's destCode and destName to QingYuanNewActivity, then finishes the hosting
 * activity.
 */
package com.melvavan.ziyouhui.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.activity.qualityLine.QingYuanNewActivity;
import com.melvavan.ziyouhui.activity.qualityLine.WaterFallBaseNewforListview;
import com.melvavan.ziyouhui.model.AdvertismentAndHotcityBean;
import com.melvavan.ziyouhui.model.HotCitiesInfoBean;
import com.melvavan.ziyouhui.model.AdvertismentInfoBean;
import com.melvavan.ziyouhui.model.HotCitiesInfos;

import java.util.ArrayList;
import java.util.List;

/**
 * 精品线路LISTVIEW的适配器
 */
public class QualityLineAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Source beans in display order; initData reads them four at a time, and getView reads their
     * size again to pick the remainder case.
     */
    private List<HotCitiesInfoBean> duitangs;
    /**
     * Number of full groups of four, from integer division, so any leftover beans are not counted
     * here.
     */
    private int count;
    /**
     * One entry per list row, built once by initData; getCount, getItem and the click handlers all
     * index into it.
     */
    private List<HotCitiesInfos> hotCitiesInfosList;
    /**
     * Set only when the bean count is not a multiple of four, which tells getView that the last
     * row is partial.
     */
    private boolean isRemainder = false;
    private WaterFallBaseNewforListview activity;// 上下文对象
    private int currentPosition;


    /**
     * duitangs must not be null, because its size is read at once. Later changes to that list do
     * not change the rows, since the grouping is built only here.
     */
    public QualityLineAdapter(WaterFallBaseNewforListview waterFallBaseNewforListview,
                              List<HotCitiesInfoBean> duitangs) {
        this.duitangs = duitangs;
        this.activity = waterFallBaseNewforListview;
        // Example: 10 beans give count 2, and the remaining 2 are handled by the remainder switch
        // in initData.
        count = duitangs.size() / 4;
        inflater = LayoutInflater.from(waterFallBaseNewforListview);
        // Must run after count is set, because the loop in initData depends on it.
        initData();
    }

    /**
     * Builds the row list so that row i holds beans 4i to 4i+3. An empty source list gives no rows
     * at all, and getCount then returns 0.
     */
    private void initData() {
        hotCitiesInfosList = new ArrayList<HotCitiesInfos>();
        int index = 0;// 添加数据时的辅助变量
        // index advances by exactly four per group, so the loop never reads past count*4-1, which
        // is always within the list.
        for (int i = 0; i < count; i++) {
            HotCitiesInfos hotCitiesInfos = new HotCitiesInfos();
            hotCitiesInfos.hotCitiesInfo1 = duitangs.get(index);
            index++;
            hotCitiesInfos.hotCitiesInfo2 = duitangs.get(index);
            index++;
            hotCitiesInfos.hotCitiesInfo3 = duitangs.get(index);
            index++;
            hotCitiesInfos.hotCitiesInfo4 = duitangs.get(index);
            index++;
            hotCitiesInfosList.add(hotCitiesInfos);
        }

        // 分析数据个数除以4的余数,没有余数,则取整数个,有余数则再加一个

        switch (duitangs.size() % 4) {
            case 0:
                // 没有余数
                break;
            case 1:
                // 当余数为1的时候
                isRemainder = true;
                // The lone leftover bean fills only the first slot; the other three slots of this
                // group stay unset.
                HotCitiesInfos hotCitiesInfos = new HotCitiesInfos();
                hotCitiesInfos.hotCitiesInfo1 = duitangs.get(duitangs.size() - 1);
                hotCitiesInfosList.add(hotCitiesInfos);
                break;
            case 2:
                // 当余数为2的时候
                isRemainder = true;
                HotCitiesInfos hotCitiesInfos1 = new HotCitiesInfos();
                // Example: with 10 beans, this group holds beans 8 and 9, so getCount returns 3.
                hotCitiesInfos1.hotCitiesInfo1 = duitangs.get(duitangs.size() - 2);
                hotCitiesInfos1.hotCitiesInfo2 = duitangs.get(duitangs.size() - 1);
                hotCitiesInfosList.add(hotCitiesInfos1);
                break;
            case 3:
                // 当余数为3的时候
                isRemainder = true;
                HotCitiesInfos hotCitiesInfos2 = new HotCitiesInfos();
                // The last three beans fill the first three slots, and the fourth slot stays
                // empty.
                hotCitiesInfos2.hotCitiesInfo1 = duitangs.get(duitangs.size() - 3);
                hotCitiesInfos2.hotCitiesInfo2 = duitangs.get(duitangs.size() - 2);
                hotCitiesInfos2.hotCitiesInfo3 = duitangs.get(duitangs.size() - 1);
                hotCitiesInfosList.add(hotCitiesInfos2);
                break;
            default:
                break;
        }

    }


    @Override
    public int getCount() {
        // Counts rows of up to four destinations, not individual beans.
        return hotCitiesInfosList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the HotCitiesInfos group for the row, not a single bean.
        return hotCitiesInfosList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, because the groups carry no stable id of their own.
        return position;
    }

    /**
     * Binds one group of up to four destinations into a recycled or newly inflated row. It must
     * restore any slot hidden for the partial last row, because that same view may later be reused
     * for a full row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled view without a ViewHolder tag is inflated again instead of being reused.
        if (convertView == null || (ViewHolder) convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.qualityline_listview_item, null);
            holder = new ViewHolder();
            holder.ll_down = (LinearLayout) convertView.findViewById(R.id.ll_down);
            holder.iv_cityLeft = (ImageView) convertView.findViewById(R.id.iv_cityLeft);
            holder.iv_cityRight = (ImageView) convertView.findViewById(R.id.iv_cityRight);
            holder.iv_cityLeft1 = (ImageView) convertView.findViewById(R.id.iv_cityLeft1);
            holder.iv_cityRight1 = (ImageView) convertView.findViewById(R.id.iv_cityRight1);
            holder.tv_cityLeft = (TextView) convertView.findViewById(R.id.tv_cityLeft);
            holder.tv_cityRight = (TextView) convertView.findViewById(R.id.tv_cityRight);
            holder.tv_cityLeft1 = (TextView) convertView.findViewById(R.id.tv_cityLeft1);
            holder.tv_cityRight1 = (TextView) convertView.findViewById(R.id.tv_cityRight1);
            // The position is stored on the holder so the click handlers below read the row this
            // view shows now, not the row it first showed.
            holder.currentPositon = position;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            // Updated on every bind, because a recycled view moves between positions.
            holder.currentPositon = position;

        }
        // When every group is full, no slot is ever hidden, so no visibility needs restoring here.
        if (!isRemainder) {
            MyApplication.bitmapUtils.display(holder.iv_cityLeft, hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath);
            MyApplication.bitmapUtils.display(holder.iv_cityRight, hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath);
            MyApplication.bitmapUtils.display(holder.iv_cityLeft1, hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath);
            MyApplication.bitmapUtils.display(holder.iv_cityRight1, hotCitiesInfosList.get(position).hotCitiesInfo4.coverPath);
            holder.tv_cityLeft.setText(hotCitiesInfosList.get(position).hotCitiesInfo1.destName);
            holder.tv_cityRight.setText(hotCitiesInfosList.get(position).hotCitiesInfo2.destName);
            holder.tv_cityLeft1.setText(hotCitiesInfosList.get(position).hotCitiesInfo3.destName);
            holder.tv_cityRight1.setText(hotCitiesInfosList.get(position).hotCitiesInfo4.destName);
        } else {
            // 有余数时，最后一条只显示剩下的几个，其余控件隐藏
            switch (duitangs.size() % 4) {
                // One bean left over: the last row shows only its top-left slot.
                case 1:
                    // Rows before the last are full. The top-right slot and the bottom half are
                    // made visible again, in case this view last showed the partial row.
                    if (position < hotCitiesInfosList.size() - 1) {
                        holder.iv_cityRight.setVisibility(View.VISIBLE);
                        holder.tv_cityRight.setVisibility(View.VISIBLE);
                        holder.ll_down.setVisibility(View.VISIBLE);
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft, hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityRight, hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft1, hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityRight1, hotCitiesInfosList.get(position).hotCitiesInfo4.coverPath);
                        holder.tv_cityLeft.setText(hotCitiesInfosList.get(position).hotCitiesInfo1.destName);
                        holder.tv_cityRight.setText(hotCitiesInfosList.get(position).hotCitiesInfo2.destName);
                        holder.tv_cityLeft1.setText(hotCitiesInfosList.get(position).hotCitiesInfo3.destName);
                        holder.tv_cityRight1.setText(hotCitiesInfosList.get(position).hotCitiesInfo4.destName);
                    } else {
                        // Only hotCitiesInfo1 is set on this group, so the top-right slot and the
                        // whole bottom half are hidden.
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft, hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath);
                        holder.tv_cityLeft.setText(hotCitiesInfosList.get(position).hotCitiesInfo1.destName);
                        holder.iv_cityRight.setVisibility(View.GONE);
                        holder.tv_cityRight.setVisibility(View.GONE);
                        holder.ll_down.setVisibility(View.GONE);

                    }
                    break;
                // Two beans left over: the last row keeps only its top pair, so only ll_down
                // changes visibility in this case.
                case 2:
                    if (position < hotCitiesInfosList.size() - 1) {
                        holder.ll_down.setVisibility(View.VISIBLE);
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft, hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityRight, hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft1, hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityRight1, hotCitiesInfosList.get(position).hotCitiesInfo4.coverPath);
                        holder.tv_cityLeft.setText(hotCitiesInfosList.get(position).hotCitiesInfo1.destName);
                        holder.tv_cityRight.setText(hotCitiesInfosList.get(position).hotCitiesInfo2.destName);
                        holder.tv_cityLeft1.setText(hotCitiesInfosList.get(position).hotCitiesInfo3.destName);
                        holder.tv_cityRight1.setText(hotCitiesInfosList.get(position).hotCitiesInfo4.destName);
                    } else {
                        // Example: with 10 beans, position 2 shows beans 8 and 9 in the top pair
                        // and hides the bottom half.
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft, hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityRight, hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath);
                        holder.tv_cityLeft.setText(hotCitiesInfosList.get(position).hotCitiesInfo1.destName);
                        holder.tv_cityRight.setText(hotCitiesInfosList.get(position).hotCitiesInfo2.destName);
                        holder.ll_down.setVisibility(View.GONE);

                    }
                    break;
                // Three beans left over: only the bottom-right slot is missing, so only that image
                // and its text are toggled.
                case 3:
                    if (position < hotCitiesInfosList.size() - 1) {
                        holder.iv_cityRight1.setVisibility(View.VISIBLE);
                        holder.tv_cityRight1.setVisibility(View.VISIBLE);
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft, hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityRight, hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft1, hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityRight1, hotCitiesInfosList.get(position).hotCitiesInfo4.coverPath);
                        holder.tv_cityLeft.setText(hotCitiesInfosList.get(position).hotCitiesInfo1.destName);
                        holder.tv_cityRight.setText(hotCitiesInfosList.get(position).hotCitiesInfo2.destName);
                        holder.tv_cityLeft1.setText(hotCitiesInfosList.get(position).hotCitiesInfo3.destName);
                        holder.tv_cityRight1.setText(hotCitiesInfosList.get(position).hotCitiesInfo4.destName);
                    } else {
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft, hotCitiesInfosList.get(position).hotCitiesInfo1.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityRight, hotCitiesInfosList.get(position).hotCitiesInfo2.coverPath);
                        MyApplication.bitmapUtils.display(holder.iv_cityLeft1, hotCitiesInfosList.get(position).hotCitiesInfo3.coverPath);
                        holder.tv_cityLeft.setText(hotCitiesInfosList.get(position).hotCitiesInfo1.destName);
                        holder.tv_cityRight.setText(hotCitiesInfosList.get(position).hotCitiesInfo2.destName);
                        holder.tv_cityLeft1.setText(hotCitiesInfosList.get(position).hotCitiesInfo3.destName);
                        // Hides the fourth slot, because hotCitiesInfo4 was never set on this
                        // group.
                        holder.iv_cityRight1.setVisibility(View.GONE);
                        holder.tv_cityRight1.setVisibility(View.GONE);

                    }
                    break;
                default:
                    break;
            }
        }

        // 左侧的图片点击了
        holder.iv_cityLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The row is read at click time through holder.currentPositon, so a recycled view
                // opens the destination it shows now.
                String destCode = hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo1.destCode;// 某个地址的编号
                String destName = hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo1.destName;// 某个地址的名字

                // QingYuanNewActivity receives the chosen destination's code and name as the
                // extras "destCode" and "destName".
                Intent intent = new Intent(activity, QingYuanNewActivity.class);
                intent.putExtra("destCode", destCode);
                intent.putExtra("destName", destName);

                // The new screen is started before this activity is finished, so the list screen
                // does not stay in the back stack.
                activity.startActivity(intent);
                /** 销毁当前页面 */
                activity.finish();
            }
        });

        // 右侧的图片也被点击了
        holder.iv_cityRight.setOnClickListener(new View.OnClickListener() {

            // Same flow as the top-left image, but for the second bean in the group.
            @Override
            public void onClick(View v) {
                String destCode = hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo2.destCode;// 某个地址的编号
                String destName = hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo2.destName;// 某个地址的名字

                Intent intent = new Intent(activity, QingYuanNewActivity.class);
                intent.putExtra("destCode", destCode);
                intent.putExtra("destName", destName);

                activity.startActivity(intent);
                /** 销毁当前页面 */
                activity.finish();
            }
        });

        // 左下侧的图片点击了
        holder.iv_cityLeft1.setOnClickListener(new View.OnClickListener() {

            // Handles the bottom-left image, using the third bean in the group; this slot lies
            // inside ll_down.
            @Override
            public void onClick(View v) {
                String destCode = hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo3.destCode;// 某个地址的编号
                String destName = hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo3.destName;// 某个地址的名字

                Intent intent = new Intent(activity, QingYuanNewActivity.class);
                intent.putExtra("destCode", destCode);
                intent.putExtra("destName", destName);

                activity.startActivity(intent);
                /** 销毁当前页面 */
                activity.finish();
            }
        });

        // 右下侧的图片也被点击了
        holder.iv_cityRight1.setOnClickListener(new View.OnClickListener() {

            // Handles the bottom-right image, using the fourth bean in the group.
            @Override
            public void onClick(View v) {
                String destCode = hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo4.destCode;// 某个地址的编号
                String destName = hotCitiesInfosList.get(holder.currentPositon).hotCitiesInfo4.destName;// 某个地址的名字

                Intent intent = new Intent(activity, QingYuanNewActivity.class);
                intent.putExtra("destCode", destCode);
                intent.putExtra("destName", destName);

                activity.startActivity(intent);
                /** 销毁当前页面 */
                activity.finish();
            }
        });

        // The view is returned with its holder still attached as its tag, so the next bind can
        // reuse it.
        return convertView;
    }

    /**
     * 对应的ViewHolder
     */
    public static class ViewHolder {
        /**
         * Row index of the data this view currently shows; the click handlers read it when a tap
         * happens.
         */
        public int currentPositon; // 当前控件的位置
        /**
         * Contains the bottom pair of slots, so hiding it removes the third and fourth
         * destinations together.
         */
        public LinearLayout ll_down; // 布局控件的下半部分
        public ImageView iv_cityLeft;// 上侧左边的图片
        public ImageView iv_cityRight;// 上侧右边的图片
        public ImageView iv_cityLeft1;// 下侧左边的图片
        public ImageView iv_cityRight1;// 下侧右边的图片

        public TextView tv_cityLeft;// 上侧左边的TextView
        public TextView tv_cityRight;// 上侧右边的TextView
        public TextView tv_cityLeft1;// 下侧左边的TextView
        public TextView tv_cityRight1;// 下侧右边的TextView

    }
}
