/*
 * Backs a list of hot-city entries held in a LinkedList, binding each row's destination name,
 * route total and cover image. getView inflates a row once, keeps its three views in a ViewHolder
 * stored as the row's tag, and reuses them when the list hands back a recycled view. addItemLast
 * and addItemTop change the content, but neither notifies observers, so the caller refreshes the
 * list afterwards.
 */
package com.melvavan.ziyouhui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvavan.ziyouhui.MyApplication;
import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.HotCitiesInfoBean;

import java.util.LinkedList;
import java.util.List;

public class StaggeredAdapter extends BaseAdapter {
    private LinkedList<HotCitiesInfoBean> mInfos;
    private Activity context = null;

    public StaggeredAdapter(Activity context) {
        this.context = context;
        mInfos = new LinkedList<HotCitiesInfoBean>();
    }

    public StaggeredAdapter(Activity context, List<HotCitiesInfoBean> infos) {
        this.context = context;
        mInfos = new LinkedList<HotCitiesInfoBean>();
        mInfos.addAll(infos);
    }


    /**
     * Clears first, so afterwards the content is exactly datas rather than the old items plus
     * datas.
     */
    public void addItemLast(List<HotCitiesInfoBean> datas) {
        mInfos.clear();
        mInfos.addAll(datas);
    }


    /**
     * Each element is pushed to the front in turn, so the batch lands reversed: adding [a, b] to
     * [x] gives [b, a, x].
     */
    public void addItemTop(List<HotCitiesInfoBean> datas) {
        for (HotCitiesInfoBean info : datas) {
            mInfos.addFirst(info);
        }
    }

    @Override
    public int getCount() {

        return mInfos.size();
    }

    @Override
    public Object getItem(int position) {

        return mInfos.get(position);
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Read before the recycle check, so position must lie within mInfos for both new and
        // reused rows.
        final HotCitiesInfoBean info = mInfos.get(position);
        ViewHolder holder;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            convertView = inflater.inflate(R.layout.waterfall_infos_list, null);
            holder = new ViewHolder(this);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.news_pic);
            holder.contentView = (TextView) convertView
                    .findViewById(R.id.news_title);
            holder.timeView = (TextView) convertView
                    .findViewById(R.id.news_time);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.contentView
                .setText(info.destName);

        // The time text is written only when routeTotal is non-null; otherwise the view keeps
        // whatever text it already had.
        if (info.routeTotal != null) {
            holder.timeView.setText(info.routeTotal);
        }

        // The image address is coverPath followed directly by coverFile, with no separator
        // inserted between them.
        MyApplication.displayImage(holder.imageView, info.coverPath + info.coverFile);
        return convertView;
    }
}
