/*
 * Runs a countdown on its own thread, polling the clock every 250 ms and sending the same Handler
 * message once per elapsed second and again when the duration runs out. GetTime() lets the
 * receiver read the whole seconds left. Static helpers keep a per-user, per-type, per-day counter
 * in shared preferences, keyed through getRecordKey, and store the last Context they were given in
 * the shared static field ct.
 */
package com.melvavan.ziyouhui.utils;

import android.content.Context;
import android.os.Handler;

import java.util.Date;

/**
 * <p>
 * 不停的计时
 * </p>
 *
 */
public class CountTimeThread extends Thread {
    private boolean isRunning = false;
    private int mKeepTime = 0;
    /**
     * Prefix of the preference keys built by getRecordKey.
     */
    static final String KEY_PRE = "send_message_count_key_";
    private Handler mHandler = null;
    private int mMsgId = 0;
    private long mStartTime = 0;
    private long mOffset = 0;
    private long timeUnit = 0;

    /**
     * Static and shared by every instance; each constructor or helper call that takes a Context
     * overwrites it.
     */
    public static Context ct;

    /**
     * 构造函数，设置计时器参数
     */
    public CountTimeThread(Handler handler, int iId, int keepTime) {
        mHandler = handler;
        mMsgId = iId;
        // The duration arrives in seconds and is kept in milliseconds, so 60 becomes 60000.
        mKeepTime = keepTime * 1000;
        timeUnit = 1000;
        // The first tick falls due one unit (1000 ms) after the start time.
        mOffset = timeUnit;
    }

    /**
     * 构造函数，设置计时器参数
     */
    public CountTimeThread(Handler handler, int iId, int keepTime, Context context) {

        CountTimeThread.ct = context;
        // Setting the flag here makes IsRunning() true even before start() is called.
        isRunning = true;

        // 设置计时开始时间
        mStartTime = System.currentTimeMillis();
        mHandler = handler;
        mMsgId = iId;
        mKeepTime = keepTime * 1000;
        timeUnit = 1000;
        mOffset = timeUnit;
    }

    /**
     * 取得计时器的相关信息
     */
    public static int readTimesInfoFromDB(Context context, String userid, String type) {

        CountTimeThread.ct = context;

        String key = getRecordKey(userid, type);

        int time = Integer.valueOf(SharePrefUtil.getInt(CountTimeThread.ct, key, 0));
        return time;
    }

    /**
     * 记录计时器的相关信息
     */
    public static void writeTimesInfoToDB(Context context, String userid, String type) {
        CountTimeThread.ct = context;
        String key = getRecordKey(userid, type);

        int time = Integer.valueOf(SharePrefUtil.getInt(CountTimeThread.ct, key, 0));
        // Reads the day's count, defaulting to 0, and stores it plus one; the first call on a day
        // stores 1.
        SharePrefUtil.saveInt(CountTimeThread.ct, key, ++time);
    }

    public static void delTimesInfoOutDate(Context context){

    }

    /**
     * get the record keys
     */
    public static String getRecordKey(String userId, String type){
        // %tF formats today's date as year-month-day, so the counter starts again each day; userId
        // "42" with type "sms" gives the prefix, the date, then "_42_sms".
        return KEY_PRE + String.format("%tF", new Date()) +"_"+userId+"_"+type;
    }

    /**
     * 获取剩余时间
     */
    public long GetTime() {

        // Remaining seconds round down: with 60000 ms kept and 1500 ms elapsed, (60000 - 1500) /
        // 1000 = 58.
        long spanTime = System.currentTimeMillis() - mStartTime;

        if (spanTime >= mKeepTime) {
            mKeepTime = 0;
            return 0;
        } else {
            return (mKeepTime - spanTime) / 1000;
        }
    }

    /**
     * 返回计时器运行状态
     */
    public boolean IsRunning() {
        return isRunning;
    }

    /**
     * 停止计时器
     */
    public void SetStop() {
        isRunning = false;
    }

    /**
     * 计时处理
     */
    public void run() {
        super.run();

        while (isRunning) {

            try {
                // Polling every 250 ms means each tick or finish message can arrive up to about a
                // quarter second late.
                Thread.sleep(250);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            long currentTime = System.currentTimeMillis();

            // The finish and tick messages carry the same mMsgId; GetTime() returning 0 is what
            // marks the finish.
            if (currentTime - mStartTime >= mKeepTime) {

                mKeepTime = 0;

                // 计时结束，发送消息
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(mMsgId);
                }

                break;

            } else if (currentTime - mStartTime >= mOffset) {

                // The offset moves one unit per poll, so after a long stall it catches up over
                // later polls, one tick each.
                mOffset += timeUnit;

                // 计时中，发送消息
                if (mHandler != null) {
                    mHandler.sendEmptyMessage(mMsgId);
                }
            }
        }

        // Clears the flag after the timeout break as well as after SetStop.
        isRunning = false;
    }
}
