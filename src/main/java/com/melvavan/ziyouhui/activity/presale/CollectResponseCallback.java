/*
 * Handles the server reply to a collect or uncollect request sent by
 * PreSaleRouteAdapter.requestCollect: onSuccess hands the body to handleResponse, which parses
 * statusCode and msg, shows a toast picked from the selected route's isCollect value, then posts
 * an UpdateCollect event and message 4 to the activity's handler. Network errors show the
 * http_fail string, while cancel and finish do nothing.
 */
package com.melvavan.ziyouhui.activity.presale;

import android.widget.Toast;

import com.melvavan.ziyouhui.R;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.xutils.common.Callback.CancelledException;
import org.xutils.common.Callback.CommonCallback;

class CollectResponseCallback implements CommonCallback<String>
{
    final PreSaleRouteAdapter adapter;
    
    CollectResponseCallback(PreSaleRouteAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * Only a statusCode of "1" counts as success; a body that is not JSON or lacks either key is
     * caught and only printed.
     */
    public void handleResponse(String result)
    {
        try
        {
            JSONObject json = new JSONObject(result);
            String statusCode = json.getString("statusCode");
            String msg = json.getString("msg");
            if(statusCode.equals("1"))
            {
                // In "false".equals, a null isCollect takes the second toast, as does any value
                // other than "false".
                if("false".equals(adapter.activity.routes.get(adapter.activity.selectedIndex).isCollect))
                {
                    Toast.makeText(adapter.activity, "\u60A8\u5DF2\u6536\u85CF\u65B0\u8DEF\u7EBF\uFF0C\u60A8\u53EF\u4EE5\u5230\u6536\u85CF\u4E2D\u67E5\u770B", 0).show();
                }
                else
                {
                    Toast.makeText(adapter.activity, "\u60A8\u5DF2\u53D6\u6D88\u6536\u85CF\u8BE5\u8DEF\u7EBF", 0).show();
                }
                EventBus.getDefault().post("UpdateCollect");
                adapter.activity.messageHandler.sendEmptyMessage(4);
            }
            else
            {
                System.out.println("---------------想去提交失败:" + msg);
                Toast.makeText(adapter.activity, "\u6536\u85CF\u5931\u8D25", 0).show();
            }
        }
        catch(Exception e)
        {
            System.out.println("---------------解析失败");
        }
    }

    @Override
    public void onCancelled(CancelledException arg0) {}

    @Override
    public void onError(Throwable arg0, boolean arg1)
    {
        Toast.makeText(adapter.activity, adapter.activity.getString(R.string.http_fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinished() {}

    @Override
    public void onSuccess(String result)
    {
        handleResponse(result);
    }
}
