// Stand-in for JPush: no push service; reports success (code 0) on the main looper.
package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {
    /**
     * Nothing is sent to a push server: the callback always gets code 0, where JPush reports the
     * server's result.
     */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags,
                                       final TagAliasCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    callback.gotResult(0, alias, tags);
                }
            });
        }
    }

    /** The broadcast JPush sends the app when the user taps one of its notifications. */
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** The key of the notification's extras (a JSON string) in that broadcast. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
}
