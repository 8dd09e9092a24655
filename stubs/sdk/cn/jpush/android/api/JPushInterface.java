// Stand-in for the JPush push SDK (cn.jpush.android.api), which no registry serves: no push
// service is reached; an alias is accepted at once and reported as set.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void init(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        if (callback != null) {
            callback.gotResult(0, alias, null);
        }
    }
}
