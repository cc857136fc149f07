/*
 * Receives the lottery-record HTTP response through xUtils' progress callback and shows a progress
 * dialog from start to finish. On success the JSON statusCode decides the path. "0" shows a
 * no-records dialog; any other value is parsed by GsonTools into the activity's recordBean. Only a
 * bean statusCode of "1" then sends message 1 to the activity's handler, which builds the list.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.melvavan.ziyouhui.R;
import com.melvavan.ziyouhui.model.JoinRecordBean;
import com.melvavan.ziyouhui.utils.GsonTools;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.Callback.CancelledException;

class JoinRecordLoadCallback implements Callback.ProgressCallback<String>
{
	/**
	 * Created in onStarted, so it stays null if the request never starts; handleResult and
	 * onFinished both dismiss it.
	 */
	private ProgressDialog					progressDialog;
	final JoinRecordActivity	activity;

	JoinRecordLoadCallback(JoinRecordActivity joinrecordactivity) {
		activity = joinrecordactivity;
	}

	@Override
	public void onCancelled(CancelledException arg0)
	{
	}

	@Override
	public void onError(Throwable arg0, boolean arg1)
	{
		Toast.makeText(activity, activity.getString(R.string.http_fail), Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void onFinished()
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
	}

	@Override
	public void onLoading(long arg0, long arg1, boolean arg2)
	{
	}

	@Override
	public void onStarted()
	{
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在加载...");
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(true);
		progressDialog.show();
	}

	@Override
	public void onWaiting()
	{
	}

	@Override
	public void onSuccess(String arg0)
	{
		handleResult(arg0);
	}

	public void handleResult(String result)
	{
		if (progressDialog != null)
		{
			progressDialog.dismiss();
		}
		try
		{
			JSONObject json = new JSONObject(result);

			// getString throws JSONException when statusCode is missing; the catch below handles
			// it and recordBean stays unchanged.
			String statusCode = json.getString("statusCode");
			if (statusCode.equals("0"))
			{
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setMessage("亲！没有抽奖纪录");
				builder.setNegativeButton("知道了", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				builder.show();
			}
			else
			{
				activity.recordBean = GsonTools.changeGsonToBean(result, JoinRecordBean.class);
				// Codes other than "0" and "1" still replace recordBean but send no message, so
				// the list is not rebuilt.
				if (activity.recordBean.statusCode.equals("1"))
				{
					// 通过handle跟新数据
					activity.handler.sendEmptyMessage(1);
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
