// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves (the served
// wechat-sdk-android has another package). No WeChat app is reached: requests are not sent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;

    public abstract int getType();
}
