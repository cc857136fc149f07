/*
 * Runs on the handler's thread to show the lottery records after JoinRecordLoadCallback has parsed
 * them and sent message 1. A non-empty list gets a new JoinRecordAdapter, a null list shows a
 * no-records dialog, and an empty list changes nothing.
 */
package com.melvavan.ziyouhui.activity.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

/**
 *<p>ClassName: 抽奖记录Handle</p>
 */
class JoinRecordHandler  extends Handler
{
	final JoinRecordActivity	activity;

	JoinRecordHandler(JoinRecordActivity joinrecordactivity) {
		activity = joinrecordactivity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Any exception raised by this UI work is printed and swallowed, so the handler keeps
		// running.
		try
		{
			switch (msg.what)
			{
				default:
					break;

				case 1: // 获取抽奖记录成功
					if (activity.recordBean.data != null)
					{
						if (activity.recordBean.data.size() > 0)
							activity.recordListView.setAdapter(new JoinRecordAdapter(activity));
					}
					else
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
					break;
				}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
