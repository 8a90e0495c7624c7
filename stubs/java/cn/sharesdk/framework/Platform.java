// Stand-in for the ShareSDK platform (not available from any registry): sign-in and share complete (a share as a test sets it), on the main looper, no network; the avatar is a picture on the address setting's server.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import com.belrefen.common.config.ApiConfig;

import java.util.HashMap;

public class Platform {

	public static final int SHARE_WEBPAGE = 4;
	public static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/** Single sign-on switch; there is no client app to sign in through. */
	public void SSOSetting(boolean disabled) {
	}

	/** The params the last share received. */
	public ShareParams shared;
	/** How the next share answers, as a test sets it: 0 success, 1 cancel, 2 failure. */
	public int nextAnswer;

	/**
	 * ShareSDK sends the params to the platform; this only keeps them in shared and answers by
	 * nextAnswer, reset to 0 so each set answer serves one share.
	 */
	public void share(ShareParams params) {
		shared = params;
		final int answer = nextAnswer;
		nextAnswer = 0;
		if (answer == 0) {
			complete(ACTION_SHARE, new HashMap<String, Object>(), false);
			return;
		}
		final PlatformActionListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (answer == 1)
					target.onCancel(Platform.this, ACTION_SHARE);
				else
					target.onError(Platform.this, ACTION_SHARE, new Throwable("share failed"));
			}
		});
	}

	/** Signs in and answers a user made from the platform name, in the db and the result map. */
	public void showUser(String account) {
		// ShareSDK fetches these from the platform account; here, for name "QQ", they are "QQ
		// user" and "QQ_union".
		HashMap<String, Object> result = new HashMap<String, Object>();
		result.put("nickname", name + " user");
		result.put("unionid", name + "_union");
		complete(ACTION_USER_INFOR, result, true);
	}

	private void complete(final int action, final HashMap<String, Object> result, final boolean signIn) {
		final PlatformActionListener target = listener;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (signIn) {
					db.userId = name + "_uid";
					db.userName = name + " user";
					db.userIcon = ApiConfig.url + "img/" + name + ".png";
				}
				if (target != null) {
					target.onComplete(Platform.this, action, result);
				}
			}
		});
	}

	public static class ShareParams {

		public String text;
		public String title;
		public String imageUrl;
		public String url;
		public String titleUrl;
		public String siteUrl;
		public String site;
		public int shareType;

		public void setText(String text) {
			this.text = text;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setImageUrl(String imageUrl) {
			this.imageUrl = imageUrl;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setTitleUrl(String titleUrl) {
			this.titleUrl = titleUrl;
		}

		public void setSiteUrl(String siteUrl) {
			this.siteUrl = siteUrl;
		}

		public void setSite(String site) {
			this.site = site;
		}

		public void setShareType(int shareType) {
			this.shareType = shareType;
		}
	}
}
