/* Stand-in for ShareSDK's WXMediaMessage: a message WeChat hands to this app, with its payload. */
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public IMediaObject mediaObject;

    public interface IMediaObject {
    }
}
