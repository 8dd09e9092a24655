// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves (the served
// wechat-sdk-android has another package). No WeChat app is reached: requests are not sent.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
