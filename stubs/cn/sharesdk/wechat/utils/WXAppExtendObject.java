/* Stand-in for ShareSDK's WXAppExtendObject: an app payload of a WeChat message. */
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject implements WXMediaMessage.IMediaObject {

    public String extInfo;
}
