// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), which no registry serves (the served
// wechat-sdk-android has another package). No WeChat app is reached: requests are not sent.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    public interface IMediaObject {
    }
}
