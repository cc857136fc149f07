package com.melvavan.ziyouhui.defineview;

import android.view.View;

/**
 * Item点击回调接口
 */
public interface AutoAdjustItemClickListener {
    
    /**
     * Item点击回调函数
     */
    public void onItemClick(View v, int position);
}
