/*
 * Feeds a list view with images from one comma-separated string of URLs. setImageUrls splits it
 * into the imageUrls array that both the row count and ImageUrlHolder read, and getView reuses row
 * views through a holder kept in each view's tag.
 */
package com.melvavan.ziyouhui.activity.smallGoods;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.melvavan.ziyouhui.R;

public class ImageUrlAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    String[] imageUrls;
    private String imageUrlString;

    public ImageUrlAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * The string must not be null; "a.jpg,b.jpg," yields two entries because split drops trailing
     * empty strings.
     */
    public void setImageUrls(String imageUrls) {
        this.imageUrlString = imageUrls;
        this.imageUrls = this.imageUrlString.split(",");
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero rows until setImageUrls has run.
        return imageUrls == null ? 0 : imageUrls.length;
    }

    @Override
    public Object getItem(int position) {
        return imageUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageUrlHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.small_goods_detail_item, null);
            holder = new ImageUrlHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ImageUrlHolder) convertView.getTag();
        }
        holder.loadImage(position);
        return convertView;
    }
}
