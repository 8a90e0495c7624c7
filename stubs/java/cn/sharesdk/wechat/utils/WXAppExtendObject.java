// Stand-in for the ShareSDK Wechat app-extend media object (not available from any registry).
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

	public String extInfo;
}
