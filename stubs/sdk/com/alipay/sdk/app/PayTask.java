// Stand-in for the Alipay SDK (com.alipay.sdk), which no registry serves. No payment is made:
// every pay request answers "cancelled by the user" (resultStatus 6001).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Runs off the main thread, as the real call must; answers in the SDK's result format. */
    public String pay(String orderInfo, boolean isShowPayLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
