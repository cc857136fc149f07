/*
 * Runs a background countdown that checks the clock every 250 ms and posts one empty message with
 * a fixed id to a Handler once the set number of seconds has passed, then ends; SetStop ends it
 * early with no message. The static methods keep per-day send counters in shared preferences,
 * keyed by date, phone number and function name, through a static Context that each four-argument
 * constructor or static call overwrites.
 */
package com.melvavan.ziyouhui.util;

import android.content.Context;
import android.os.Handler;

import java.util.Date;

public class CountTimeThread extends Thread {
	
	private int mKeepTime/*计时总时长,ms单位*/,mMsgId/*消息标识*/;
	private Handler mHandler/*触发消息事件的指针*/;
	private long mStartTime/*开始计时的时间基线*/,mOffset,timeUnit;
	private boolean isRunning;
	
	public static Context ct;
	
	/**
	 * Leaves isRunning false, so run() skips its loop and posts nothing; only the four-argument
	 * constructor arms the timer.
	 */
	public CountTimeThread(Handler handler,int msg_id,int keep_time)
	{
		this.mHandler = handler;
		this.mMsgId = msg_id;
		this.mKeepTime = keep_time*1000;
		this.timeUnit = this.mKeepTime;
		this.mOffset = timeUnit;
		this.mStartTime = 0;
		this.isRunning = false;
	}
	
	public CountTimeThread(Handler handler,int msg_id,int keep_time,Context context)
	{
		this.ct = context;
		this.isRunning = true;
		// The baseline is taken at construction, not in run(), so any delay before start() counts
		// against the keep time.
		this.mStartTime = System.currentTimeMillis();
		this.mHandler = handler;
		this.mMsgId = msg_id;
		this.mKeepTime = keep_time*1000;
		this.timeUnit = this.mKeepTime;
		this.mOffset = timeUnit;
	}
	
	public void SetStop()
	{
		this.isRunning = false;		
	}
	
	public boolean IsRunning()
	{
		return this.isRunning;
	}
	@Override
	public void run() 
	{
		super.run();
		while(this.isRunning)
		{
			try {
				this.sleep(250);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			long curtime = System.currentTimeMillis();
			if(curtime - mStartTime < this.mKeepTime)
			{
				// mOffset starts equal to mKeepTime, so with these constructors this branch cannot
				// fire before the else branch ends the loop.
				if(curtime - mStartTime >= this.mOffset)
				{
					this.mOffset+=this.timeUnit;
					if(this.mHandler!=null)
					{
						mHandler.sendEmptyMessage(this.mMsgId);
					}
				}
			}
			else
			{
				// Example: keep_time 5 gives 5000 ms; the first check at or past 5000 ms lands
				// here, posts once and exits, up to about 250 ms late.
				this.mKeepTime = 0;
				if(this.mHandler!=null)
				{
					mHandler.sendEmptyMessage(this.mMsgId);
				}
				break;
			}
		}
		this.isRunning = false;
	}
	
	/*计数保存功能*/
	final static String KEY_PRE = "send_message_count_key_";
	public static void writeTimesInfoToDB(Context context,String telno,String msgfuction)
	{
		ct = context;
    	String msg_key = getRecordKey(telno, msgfuction);
    	// A missing key reads as 0, so the first call stores 1.
    	int oldtimes = (Integer)SharedPreferencesUtils.getParam(ct,msg_key,0);
    	oldtimes++;
    	SharedPreferencesUtils.setParam(ct, msg_key, oldtimes);
	}
	public static String getRecordKey(String telno,String msgfuction)
	{
    	Date date = new Date();
		String ds = String.format("%tF",date);
    	// The key holds today's date in %tF (year-month-day) form, so each day starts a fresh
    	// count.
    	String mc_key = KEY_PRE + ds + "_" + telno + "_" + msgfuction;
		return mc_key;
    }
	public static int readTimesInfoFromDB(Context context,String telno,String msgfuction)
	{
		ct = context;
    	String msg_key = getRecordKey(telno,msgfuction);
    	int oldtimes = (Integer)SharedPreferencesUtils.getParam(ct, msg_key, 0);
    	return oldtimes;
	}
	public static void delTimesInfoOutDate(Context context)
	{
	}

}
