// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves (the served
// wechat-sdk-android has another package). No WeChat app is reached: requests are not sent.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean openWXApp();

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
