/*
 * Logs in through a third-party platform with ShareSDK, then registers the result with the app's
 * server. A button tap sets platformType and calls authorize, which asks the platform for the
 * user's profile. The SDK callbacks post messages 6, 5 or 4 to a Handler, so handleMessage does
 * the UI work on the handler's thread. On message 6 it selects the platform that finished and
 * submits an OtherLoginRequest. That request reports back through onResult with status 2, which
 * then saves the user or shows the server's error. initData must run before any button tap,
 * because it creates the handler and initialises the SDK.
 */
package com.belrefen.account.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrefen.account.data.UserInfo;
import com.belrefen.account.OtherLoginRequest;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

import java.util.HashMap;

/**
 * 第三方平台登陆基类
 */
public abstract class ThirdPartyLoginBase extends BaseTitleFragment implements
		Handler.Callback, PlatformActionListener, ResultListener {

	protected Handler handler;
	protected int platformType; // 1 微博，2 QQ，3 微信
	protected Platform platform;
	protected OtherLoginRequest loginTask;
	/**
	 * unionId stays empty unless a Wechat login completes, and nothing here resets it.
	 */
	private String unionId = "";
	private static final int loginButtonIds[] = { R.id.btn_wechat,
			R.id.btn_wb, R.id.btn_qq };

	@Override
	public void initData() {
		createCloseButton();
		for (int btnId : loginButtonIds) {
			// The fragment itself listens to all three buttons; onClick tells them apart by id.
			this.titleView.findViewById(btnId).setOnClickListener(this);
		}

		handler = new Handler(this);
		ShareSDK.initSDK(this.activity);
	}

	@Override
	public void onResult(short status) {
		switch (status) {
		/***
		 * 第三方登录返回
		 */
		case 2:
			CustDialogActivity.dismissInstance();
			// The request's own status decides the outcome. Status 1 shows its message, opens
			// AccountActivity with (short) 1 and clears the stored user. Status 3 saves the
			// returned user and closes the activity, or shows a login error if no user came back.
			// Any other status is shown as a server error.
			switch (this.loginTask.status) {
			case 1:
				CommonUtils.getToast(this.activity).show(
						this.loginTask.message);
				AccountActivity.start(this.activity, (short) 1);
				UserInfo.getInstance().clear(this.activity);
				break;
			case 3:
				showTip(loginTask.message);
				UserInfo user = this.loginTask.getUser();
				if (user != null) {
					UserInfo.getInstance().save(this.activity, user);
					showTip("\u767b\u5f55\u6210\u529f");
					this.finishActivity();
				} else {
					showTip(R.string.account_login_error);
				}
				break;
			default:
				CustDialogActivity.dismissInstance();
				// 显示服务器返回的错误信息
				JsonStatusThread.showError(this.activity, this.loginTask.status,
						this.loginTask.message);
				break;
			}
			break;
		// Any other status only closes the progress dialog opened in authorize.
		default:
			CustDialogActivity.dismissInstance();
			break;
		}
	}

	/**
	 * 提交三方登录信息至服务端
	 * 
	 * @param platform
	 *            提供用户id的平台
	 */
	protected void submitLogin(Platform platform) {
		// The name and icon come from this.platform, but the user id comes from the argument.
		// handleMessage passes this.platform as the argument, so all three come from the same
		// platform there.
		String name = this.platform.getDb().getUserName();
		String headimg = this.platform.getDb().getUserIcon();
		// The (short) 2 given here matches the case 2 branch in onResult that handles this
		// request's reply.
		this.loginTask = new OtherLoginRequest(this, (short) 2);
		this.loginTask.setParams(this.platformType,
				platform.getDb().getUserId(), headimg, name, this.unionId,
				CommonUtils.getDeviceId(this.activity));
		this.loginTask.start();
	}

	/**
	 * 显示登录提示，并请求平台的用户信息
	 * 
	 * @param plat
	 *            要登录的平台
	 */
	protected void authorize(Platform plat) {
		// The prompt stays up until onResult, onError or onCancel dismisses it.
		CustDialogActivity.showById(this.activity,
				R.string.account_request_login_prompt);
		plat.setPlatformActionListener(this);

		plat.SSOSetting(false);
		// The completion callback forwards only action 8, which is the action this profile request
		// is handled as.
		plat.showUser(null);
	}

	public void selectPlatform(String platform) {
		this.platform = ShareSDK.getPlatform(platform);
	}

	@Override
	public void onComplete(Platform plat, int what, HashMap<String, Object> res) {
		if (what == 8) {
			// The platform name and the result map travel together as a two-element array in
			// msg.obj, which handleMessage unpacks in that order.
			Message msg = new Message();
			msg.what = 6;
			msg.obj = new Object[] { plat.getName(), res };
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform palt, int action, Throwable t) {
		// The dialog is closed before the action is checked, so any failed action closes it, not
		// only action 8.
		CustDialogActivity.dismissInstance();
		if (action == 8) {
			handler.sendEmptyMessage(5);
		}
		t.printStackTrace();
	}

	@Override
	public void onCancel(Platform palt, int action) {
		CustDialogActivity.dismissInstance();
		if (action == 8) {
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		// 授权完成，返回数据
		case 6:
			showTip(R.string.account_third_request_completed);
			Object[] objs = (Object[]) msg.obj;
			String platform = (String) objs[0];

			// Only a Wechat result is read for its "unionid" entry, which submitLogin then sends
			// with the login.
			if (platform.equals("Wechat")) {
				HashMap<String, Object> result = (HashMap<String, Object>) objs[1];
				unionId = result.get("unionid").toString();
			}

			// Looking the platform up by name makes this.platform the one that just completed,
			// whichever button started it.
			this.selectPlatform(platform);
			this.submitLogin(this.platform);
			break;
		// 授权出错，提示错误信息
		case 5:
			showTip(R.string.account_third_request_error);
			break;
		// 用户取消授权，提示
		case 4:
			showTip(R.string.account_third_request_cancelled);
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well; the plain Handler
		// built in initData adds nothing to it.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_btn_close) {
			// Closing records a cancelled login before finishing the activity.
			CommonUtils.recordLoginCancel(this.activity);
			this.finishActivity();
		} 
		// 微博登录
		else if (v.getId() == R.id.btn_wb) {
			// platformType is set before authorize, so submitLogin later sends the code of the
			// platform chosen here.
			platformType = 1;
			authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
			CommonUtils.logEvent(this.activity, "weibo");
		} else if (v.getId() == R.id.btn_wechat) {
			platformType = 3;
			authorize(ShareSDK.getPlatform(Wechat.NAME));
			CommonUtils.logEvent(this.activity, "weixin");
		}
		// QQ登录
		else if (v.getId() == R.id.btn_qq) {
			platformType = 2;
			authorize(ShareSDK.getPlatform(QQ.NAME));
			CommonUtils.logEvent(this.activity, "qq");
		}
	}

}
