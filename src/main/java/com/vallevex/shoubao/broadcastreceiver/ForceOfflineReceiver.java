/*
 * Receives broadcasts and only writes an info-level log line, taking no other action.
 */
package com.vallevex.shoubao.broadcastreceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ForceOfflineReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Receiver:","receiver!");
    }
}
