// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves (the served
// wechat-sdk-android has another package). No WeChat app is reached: requests are not sent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {
    public int errCode;

    public static class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;
        public static final int ERR_AUTH_DENIED = -4;
    }
}
