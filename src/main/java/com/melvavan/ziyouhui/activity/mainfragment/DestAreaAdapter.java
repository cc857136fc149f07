/*
 * Backs a list of destination areas in which exactly one row is drawn as selected. The list is
 * held by reference and each row shows its item's title. SetSelect moves the highlight to another
 * row and redraws the list.
 */
package com.melvavan.ziyouhui.activity.mainfragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.LstDestResultBean;

import java.util.List;

public class DestAreaAdapter extends BaseAdapter {
    private List<LstDestResultBean> mData;
	private LayoutInflater mInflater;
	/**
	 * Index of the highlighted row; it starts at 0, so the first row is highlighted until
	 * SetSelect is called.
	 */
	private int mSelect = 0;
	
	public DestAreaAdapter(List<LstDestResultBean> list, Context context){
    	mInflater = LayoutInflater.from(context);
    	mData = list;
    }
    
	public void SetSelect(int select){
		mSelect = select;
		// Without this the rows already on screen would keep their old colors until they were
		// rebound.
		notifyDataSetChanged();
	}
	
	@Override
    public int getCount() {
        // When the list is null the count is 0, so getView is never called and needs no null check
        // of its own.
        return mData==null?0:mData.size();
    }

	@Override
    public Object getItem(int position) {
        return mData==null?null:mData.get(position);
    }

	@Override
    public long getItemId(int position) {
	    return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
        if (convertView == null) {  
            // Inflated with a null parent, so the item layout's own root layout parameters are not
            // applied against the list.
            convertView = mInflater.inflate(R.layout.dest_fragment_area_item, null);
            holder = new ViewHolder();  

            holder.mTitle = (TextView) convertView.findViewById(R.id.textTitle);
            holder.mLayoutFrame = (LinearLayout) convertView.findViewById(R.id.layoutFrame);
            
            convertView.setTag(holder);  
        }else {  
            holder = (ViewHolder) convertView.getTag();  
        }  

        holder.mTitle.setText(mData.get(position).title);
        // Both branches set the background and the text color, because a recycled view still
        // carries whatever colors its last row had.
        if(position==mSelect){
        	holder.mLayoutFrame.setBackgroundColor(Color.parseColor("#FFFFFE"));
        	holder.mTitle.setTextColor(Color.parseColor("#333333"));
        }else{
        	holder.mLayoutFrame.setBackgroundColor(Color.parseColor("#F2F2F2"));
        	holder.mTitle.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }
 
    class ViewHolder{
        public TextView mTitle;
        public LinearLayout mLayoutFrame;
    }
}
