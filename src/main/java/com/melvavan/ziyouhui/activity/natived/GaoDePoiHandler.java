/*
 * Dispatches messages on the looper of the thread that builds it, turning two codes from the POI
 * list screen into UI work: code 1 shows homeView and refreshes the list adapter, and code 2
 * starts a search for the current category. Other codes are ignored, and any exception is only
 * printed.
 */
package com.melvavan.ziyouhui.activity.natived;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class GaoDePoiHandler extends Handler
{
	GaoDePoiHandler(GaoDePoiDefineActivity gaodemapactivity)
    {
        activity = gaodemapactivity;
    }
	
	@Override
	public void handleMessage(Message message)
    {
        super.handleMessage(message);
        try
        {
            switch(message.what)
            {
            case 1:
            	activity.homeView.setVisibility(View.VISIBLE);
            	activity.adapter.notifyDataSetChanged();
                return;
            case 2:
            	activity.searchCurrentCategory();
                return;
            default:
                return;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
    }
    final GaoDePoiDefineActivity activity;
}
