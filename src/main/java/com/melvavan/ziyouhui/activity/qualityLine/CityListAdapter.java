/*
 * Adapts the sorted province list to a ListView with letter sections: each row shows the province
 * name, a letter header on the first row of its letter group, and a grid of the province's cities.
 * Section numbers are the character codes of a row's first sort letter, and getPositionForSection
 * scans rows in order for the first match. Each row's grid gets a fresh CityGridAdapter and a
 * CityItemClickListener2 built from the same city list, so grid positions map directly to cities.
 */
package com.melvavan.ziyouhui.activity.qualityline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.defineview.ExpandableLayoutItem;
import com.melvavan.ziyouhui.model.SortModel;
import com.melvavan.ziyouhui.model.StartCityBean;

import java.util.List;

/**
 * Backs a sectioned city list: one row per SortModel, each row expanding to a grid of that
 * province's cities, found in activity.startCityBean.provinces by the model's name.
 */
class CityListAdapter extends BaseAdapter implements SectionIndexer {
    private List<SortModel> sortModels = null;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Exposed to CityItemClickListener2, which reads and updates the history lists and theme flag
     * on this activity through it.
     */
    final CityLocationActivityNew activity;

    public CityListAdapter(CityLocationActivityNew activity, Context context, LayoutInflater inflater, List<SortModel> sortModels) {
        this.activity = activity;
        this.inflater = inflater;
        this.sortModels = sortModels;
        this.context = context;
    }

    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     */
    public void updateList(List<SortModel> list) {
        this.sortModels = list;
        this.notifyDataSetChanged();
    }

    public int getCount() {
        return this.sortModels.size();
    }

    public Object getItem(int position) {
        return sortModels.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * 根据ListView的当前位置获取分类的首字母的Char ascii值
     */
    public int getSectionForPosition(int position) {
        // Returns the raw char code of the first letter, not upper-cased, so a sort letter of B
        // gives 66.
        return sortModels.get(position).getSortLetters().charAt(0);
    }

    /**
     * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
     */
    public int getPositionForSection(int section) {
        // Linear scan comparing the upper-cased first letter; for rows with letters [A, B, B] and
        // section 66 it returns 1, and -1 when no row starts with that letter.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = sortModels.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ExpandableItemHolder expandHolder = null;
        final SortModel mContent = sortModels.get(position);

        try {
        if (convertView != null) {
            expandHolder = (ExpandableItemHolder) convertView.getTag();
        } else {
            expandHolder = new ExpandableItemHolder(activity);
            convertView = inflater.inflate(R.layout.citieslocation_expandeble_item, null);
            expandHolder.expandableItem = (ExpandableLayoutItem) convertView.findViewById(R.id.row);
            convertView.setTag(expandHolder);
        }

            //获得分类首字母的Char ascii值
            int section = getSectionForPosition(position);
            FrameLayout frameLayout = expandHolder.expandableItem.getHeaderLayout();
            //设置省份名称
            TextView tvProvName = (TextView) frameLayout.findViewById(R.id.title);
            StartCityBean.Provinces province = null;
            // Every province is checked and the last one whose provinceDestName equals the row's
            // name wins; if none matches, province stays null, the next line throws, and the catch
            // below logs it, leaving the rest of the row unbound.
            for (StartCityBean.Provinces p : activity.startCityBean.provinces) {
                province = p.provinceDestName.equals(mContent.getName()) ? p : province;
            }
            tvProvName.setText(province.provinceDestName);
            //获得组名(首字母)
            TextView tvLetter = (TextView) frameLayout.findViewById(R.id.catalog);
            //如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
            if (position == getPositionForSection(section)) {
                tvLetter.setVisibility(View.VISIBLE);
                tvLetter.setText(mContent.getSortLetters());
            } else {
                tvLetter.setVisibility(View.GONE);
            }
            FrameLayout framelayout = expandHolder.expandableItem.getContentLayout();
            GridView gv = (GridView) framelayout
                    .findViewById(R.id.gv_gridview);
            // A new grid adapter and click listener are set on every bind, because a recycled row
            // may have shown a different province before.
            gv.setAdapter(new CityGridAdapter(activity, inflater, province));
            List<StartCityBean.Provinces.Citys> list = province.citys;
            gv.setOnItemClickListener(new CityItemClickListener2(this, list));
            expandHolder.expandableItem.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    public Object[] getSections() {
        return null;
    }

}
