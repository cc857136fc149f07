package com.melvavan.ziyouhui.activity.qualityline;

import android.view.View;

/**
 * Sends the row position to the adapter's handler with arg1 set to 1, which tells it apart from
 * the sibling listener that sends 0. Nothing happens when no handler is set.
 */
class JourneyInfoGpsListAdapter$ViewHolder$1
    implements android.view.View.OnClickListener
{

    final PoiViewHolder holder;
    private final int position;

    JourneyInfoGpsListAdapter$ViewHolder$1(PoiViewHolder holder, int position)
    {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        if(holder.adapter.handler != null)
            holder.adapter.handler.sendMessage(holder.adapter.handler.obtainMessage(holder.adapter.mode, 1, position));
    }
}
