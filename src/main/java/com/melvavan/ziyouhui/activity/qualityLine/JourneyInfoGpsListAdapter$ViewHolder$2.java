package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

/**
 * Same as the sibling listener, but sends arg1 set to 0 for this row's position. Without a handler
 * the click is dropped.
 */
class JourneyInfoGpsListAdapter$ViewHolder$2
    implements android.view.View.OnClickListener
{

    final PoiViewHolder holder;
    private final int position;

    JourneyInfoGpsListAdapter$ViewHolder$2(PoiViewHolder holder, int position)
    {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        if(holder.adapter.handler != null)
            holder.adapter.handler.sendMessage(holder.adapter.handler.obtainMessage(holder.adapter.mode, 0, position));
    }
}
