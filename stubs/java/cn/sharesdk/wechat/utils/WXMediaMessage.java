// Stand-in for the ShareSDK Wechat media message (not available from any registry).
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

	public Object mediaObject;
}
