// Stand-in for the Bugly crash-report SDK (com.tencent.bugly), which no registry serves:
// crashes are left to the platform; nothing is sent anywhere.
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {

    public static void initCrashReport(Context context) {
    }
}
