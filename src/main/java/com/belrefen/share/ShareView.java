/*
 * A share panel whose child buttons post the current ShareConfig to WeChat friends, WeChat
 * Moments, QQ, QZone or Sina Weibo through ShareSDK. init must run after the child views exist: it
 * looks them up by id, makes this view their click listener and fetches the config singleton.
 * onClick reports a start event, builds the link from the config's mode and content id, and hands
 * the params to the chosen platform. The three PlatformActionListener callbacks report the outcome
 * to the registered ShareListener and then clear it.
 */
package com.belrefen.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.garbenor.gdwx3.R;

import java.util.HashMap;

public final class ShareView extends LinearLayout implements View.OnClickListener,
		PlatformActionListener {

	public ShareView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Assigned only in init; onClick dereferences it unchecked, so init must run before any click.
	 */
	private ShareConfig config;

	/**
	 * Recomputed on every click; for mode 1 it holds only the prefix, and the content id is
	 * appended when the params are built.
	 */
	private String shareUrl;
	private final String defaultImageUrl = "http://v.coursesite.example/share/v/Uploads/Course/default.jpg";

	public void init() {
		config = ShareConfig.getInstance();
		this.findViewById(R.id.pop_weixin_friend).setOnClickListener(this);
		this.findViewById(R.id.pop_weixin_friends_circle)
				.setOnClickListener(this);
		this.findViewById(R.id.pop_qq).setOnClickListener(this);
		this.findViewById(R.id.pop_qq_zone).setOnClickListener(this);
		this.findViewById(R.id.pop_sinaweibo).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The start event 1904 fires before any platform work, so the listener hears it even when
		// the share later fails.
		if (null != listener) {
			listener.onShareEvent(1904);
		}
		// initSDK is called on every click, before any platform is fetched.
		ShareSDK.initSDK(getContext());
		int id = v.getId();

		// Only a null image falls back to the default image; an empty string is passed on as it
		// is.
		String imageUrl = config.getImageUrl();
		if (null == imageUrl) {
			imageUrl = defaultImageUrl;
		}
		String contentId = config.getContentId();
		String title = config.getTitle();

		// Mode 1 uses a fixed live-play prefix followed by the content id, mode 2 uses the
		// config's base url unchanged, and other modes get a course prefix. In every platform
		// branch below, a link is set only for modes 1 and 2. Example: mode 1 with content id "42"
		// shares the live prefix with "42" appended.
		switch (config.getMode()) {
		case 1: // 直播
			shareUrl = "http://test.zhibo.coursesite.example/index/play/id/";
			break;
		case 2:
			shareUrl = config.getBaseUrl();
			break;
		default:
			shareUrl = "http://test.v.coursesite.example/Course/";
			break;
		}
		// Both WeChat targets share as a web page, so the link is what opens on tap and the title
		// serves as the text.
		if (id == R.id.pop_weixin_friend) {
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.setText(title);
			sp.setImageUrl(imageUrl);
			if (config.getMode() == 1) { // 直播
				sp.setUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
			} else if (config.getMode() == 2) {
				sp.setUrl(shareUrl);
			}
			sp.setShareType(Platform.SHARE_WEBPAGE);
			Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
			wechat.setPlatformActionListener(this);
			wechat.share(sp);
		} else if (id == R.id.pop_weixin_friends_circle) {
			WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
			// Moments also gets the title as its title, not only as text.
			sp.setTitle(title);
			sp.setText(title);
			sp.setImageUrl(imageUrl);
			if (config.getMode() == 1) { // 直播
				sp.setUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
			} else if (config.getMode() == 2) {
				sp.setUrl(shareUrl);
			}
			sp.setShareType(Platform.SHARE_WEBPAGE);
			Platform moments = ShareSDK.getPlatform(WechatMoments.NAME);
			moments.setPlatformActionListener(this);
			moments.share(sp);
		} else if (id == R.id.pop_qq) {
			QQ.ShareParams sp = new QQ.ShareParams();
			sp.imageUrl = imageUrl;
			if (config.getMode() == 1) { // 直播 需要分享链接
				sp.titleUrl = new StringBuilder(shareUrl).append(contentId)
						.toString();
				sp.setSiteUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
				sp.setTitleUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
				sp.setUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
			} else if (config.getMode() == 2) {
				sp.titleUrl = shareUrl;
				sp.setSiteUrl(shareUrl);
				sp.setTitleUrl(shareUrl);
				sp.setUrl(shareUrl);
			}
			// QQ and QZone get the fixed app name as title, and the share title goes into the
			// text.
			sp.setText(title);
			sp.setTitle("一起学CPA");
			Platform qq = ShareSDK.getPlatform(QQ.NAME);
			qq.setPlatformActionListener(this);
			qq.share(sp);
		} else if (id == R.id.pop_qq_zone) {
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.setImageUrl(imageUrl);
			sp.setSite("一起学CPA");
			if (config.getMode() == 1) { // 直播
				sp.setTitleUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
				sp.setUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
				sp.setSiteUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
			} else if (config.getMode() == 2) {
				sp.setTitleUrl(shareUrl);
				sp.setUrl(shareUrl);
				sp.setSiteUrl(shareUrl);
			}
			sp.setText(title);
			sp.setTitle("一起学CPA");
			Platform qzone = ShareSDK.getPlatform(QZone.NAME);
			qzone.setPlatformActionListener(this);
			qzone.share(sp);
		} else if (id == R.id.pop_sinaweibo) {
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			if (config.getMode() == 1) { // 直播
				sp.setTitleUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
				System.err.println("微博分享直播详情" + shareUrl + contentId);
				sp.setUrl(new StringBuilder(shareUrl).append(contentId)
						.toString());
				// The Weibo post text is the title with the link appended and no separator;
				// String.valueOf turns a null title into the word "null". Example: title "Audit"
				// in mode 2 gives "Audit" directly followed by the base url.
				sp.setText(new StringBuilder(String.valueOf(title)).append(shareUrl)
						.append(contentId).toString());
			} else if (config.getMode() == 2) { // 资讯
				sp.setTitleUrl(shareUrl);
				System.err.println("微博分享资讯详情" + shareUrl);
				sp.setUrl(shareUrl);
				sp.setText(new StringBuilder(String.valueOf(title)).append(shareUrl).toString());
			}
			sp.setTitle("一起学CPA");
			sp.setShareType(Platform.SHARE_WEBPAGE);
			Platform sinaWeibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			sinaWeibo.setPlatformActionListener(this);
			sinaWeibo.share(sp);
		}
	}

	/**
	 * Can be set directly or through setLis. Each outcome callback nulls it, so a listener hears
	 * at most one outcome per registration and must be set again before the next share.
	 */
	public ShareListener listener;

	@Override
	public void onComplete(Platform platform, int arg1,
			HashMap<String, Object> arg2) {
		// Reports success code 1905; the listener is cleared even when none was set.
		if (null != listener) {
			listener.onShareEvent(1905);
		}
		listener = null;
	}

	@Override
	public void onError(Platform platform, int arg1, Throwable arg2) {
		// Reports failure code 1907, then clears the listener.
		if (null != listener) {
			listener.onShareEvent(1907);
		}
		listener = null;
	}

	@Override
	public void onCancel(Platform platform, int arg1) {
		// Reports cancel code 1906, then clears the listener.
		if (null != listener) {
			listener.onShareEvent(1906);
		}
		listener = null;
	}

	public void setLis(ShareListener listener) {
		this.listener = listener;
	}

}
