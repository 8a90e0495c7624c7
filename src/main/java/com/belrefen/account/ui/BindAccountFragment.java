/*
 * Shows and changes which WeChat, Sina Weibo and QQ accounts are linked to the user, and shows the
 * bound phone number and a button that drops the local account. On start it sends a status query
 * through AccountBindRequest. Tapping an unlinked row runs ShareSDK authorization, whose callbacks
 * are posted to handler, which then sends a bind request. Tapping a linked row opens a confirm
 * dialog, and its answer in onDialogResult sends an unbind request. Every reply reaches onResult,
 * which updates the labels and the UserInfo flags that onClick reads to choose bind or unbind.
 */
package com.belrefen.account.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrefen.account.data.UserInfo;
import com.belrefen.account.AccountBindRequest;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.storage.UserPrefs;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.dialog.DialogListener;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

import java.util.HashMap;

/**
 * 绑定原账号  关联解绑
 */

public class BindAccountFragment extends BaseTitleFragment implements
		Handler.Callback, View.OnClickListener, PlatformActionListener,
		ResultListener, DialogListener {

	/**
	 * Each id holds the value CustDialogActivity.setPending returned for one confirm dialog,
	 * and onDialogResult compares its extra against them to learn which dialog was answered.
	 */
	private long wechatRequestId;
	private long weiboRequestId;
	private long qqRequestId;
	private long unbindRequestId;

	private TextView weiboStatus;
	private TextView wechatStatus;
	private TextView qqStatus;

	/**
	 * Open ids from the status query: firstBindId holds the QQ id, secondBindId the Weibo id and
	 * thirdBindId the WeChat id; a non-empty id marks that platform as bound.
	 */
	private String thirdBindId;
	private String firstBindId;
	private String secondBindId;

	private TextView phoneText;
	private LinearLayout phoneRow;
	private RelativeLayout weiboRow;
	private RelativeLayout wechatRow;
	private RelativeLayout qqRow;
	private RelativeLayout accountRow;
	private Button unbindButton;

	private AccountBindRequest bindTask;

	/** 平台 */
	protected Platform platform;
	/** 平台类型 */
	protected short platformType;
	/**
	 * Bound to the looper of the thread that runs initData; ShareSDK callbacks post to it so that
	 * handleMessage does the label updates and starts the bind request there.
	 */
	protected Handler handler;

	/**
	 * Sent with every bind request; only a WeChat authorization sets it, from the "unionid" entry
	 * of the user data, so it stays empty until then.
	 */
	private String wechatUnionId = "";


	/**
	 * Asks the server which platforms are bound, using bind type 1 and no ids; onResult handles
	 * the reply and fills in the three status labels.
	 */
	private void loadBindStatus() {
		// onResult acts only on key 8, the same value given to every request built in this class.
		bindTask = new AccountBindRequest(this, (short) 8);
		bindTask.setParams(activity, (short) 1, "",
				"", 0);
		bindTask.start();
	}

	@Override
	public void initData() {
		super.initData();
		this.setTitle(R.string.account_other_login_bing);
		createCloseButton();

		loadBindStatus();

		this.handler = new Handler(this);
		// Must run before any ShareSDK.getPlatform call in onClick or selectPlatform.
		ShareSDK.initSDK(activity);
		/** ***************************** 上半部分 *********************** */
		// 点击账号登录设置用户名和密码
		accountRow = (RelativeLayout) titleView.findViewById(R.id.username_row);
		accountRow.setOnClickListener(this);

		phoneText = (TextView) titleView.findViewById(R.id.phone_text);

		// 第一个手机布局
		phoneRow = (LinearLayout) titleView.findViewById(R.id.phone_row);
		phoneRow.setOnClickListener(this);
		// Hidden until onPageResumed finds a stored phone number.
		phoneRow.setVisibility(View.GONE);

		/** ***************************** 下半部分 ************************** */

		// 第二行微信
		wechatRow = (RelativeLayout) titleView.findViewById(R.id.wechat_row);
		wechatRow.setOnClickListener(this);
		wechatStatus = (TextView) titleView.findViewById(R.id.wechat_status);

		// 第三行新浪微博
		weiboRow = (RelativeLayout) titleView.findViewById(R.id.weibo_row);
		weiboRow.setOnClickListener(this);
		weiboStatus = (TextView) titleView.findViewById(R.id.wei_bo_status);

		// 第四行QQ
		qqRow = (RelativeLayout) titleView.findViewById(R.id.qq_row);
		qqRow.setOnClickListener(this);
		qqStatus = (TextView) titleView.findViewById(R.id.qq_status);

		// 解除绑定按钮
		unbindButton = (Button) titleView.findViewById(R.id.cancel_account_btn);
		unbindButton.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.bind_account;
	}

	@Override
	protected void onPageResumed() {
		super.onPageResumed();
		// Masks the fourth to seventh characters, e.g. 12345678901 becomes 123****8901; the stored
		// value needs at least seven characters.
		String num = UserPrefs.getPhone(activity);
		if (!CommonUtils.isEmpty(num)) {
			// 手机号码中间四位替换为*
			char[] temp = num.toCharArray();
			for (int i = 3; i < 7; i++) {
				temp[i] = '*';
			}
			num = String.valueOf(temp);
			phoneText.setText(num);
			phoneRow.setVisibility(View.VISIBLE);
			// Tells AccountActivity whether a phone number is bound.
			AccountActivity.isPageTwoShown = true;
		} else {
			phoneText.setText(R.string.account_other_login_unbind);
			phoneRow.setVisibility(View.GONE);
			AccountActivity.isPageTwoShown = false;
		}
	}

	/** 授权 */
	protected void authorize(Platform plat) {
		// The progress dialog stays open until onCancel, onError or the bind reply in onResult
		// dismisses it.
		CustDialogActivity.showById(activity, R.string.account_other_login_auth);
		// 设置完后会回调到 onComplete()
		plat.setPlatformActionListener(this);
		plat.SSOSetting(false);
		// Requests the authorized user's own info, so the callbacks arrive with
		// Platform.ACTION_USER_INFOR, the only action they handle.
		plat.showUser(null);
	}

	/**
	 * 授权回调返回在主线程中执行绑定操作 msg.what 6 ： 授权成功 5： 错误 4： 取消
	 */
	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 6: {
			// 填充绑定页面
			showTip(R.string.account_other_login_success);
			// 解析
			Object[] objs = (Object[]) msg.obj;
			// objs holds the platform name and the user data map, as packed by onComplete.
			String temp = (String) objs[0];
			if (temp.equals(Wechat.NAME)) {
				wechatUnionId = (((HashMap<?, ?>) objs[1]).get("unionid")
						.toString());
			}
			// 绑定
			selectPlatform(temp);
			bindPlatform(platform);
		}
			break;
		case 4:
			showTip(R.string.account_other_login_cancel);
			break;
		case 5:
			showTip(R.string.account_other_login_error);
			break;
		}
		// Returning false also lets the Handler run its own handleMessage.
		return false;
	}

	/** 选择登陆平台 */
	public void selectPlatform(String pl) {
		platform = ShareSDK.getPlatform(pl);
	}

	/** 设定第三方绑定 */
	protected void bindPlatform(Platform plat) {
		bindTask = new AccountBindRequest(this, (short) 8);
		// Bind type 2, with the platform user id, the WeChat union id and the type code: 1 Weibo,
		// 2 QQ, 3 WeChat.
		bindTask.setParams(activity, (short) 2, plat
				.getDb().getUserId(), wechatUnionId, platformType);
		bindTask.start();
	}

	@Override
	public void onDialogResult(int requestId, int btnId, long extra) {
		// Only request id -1021 is handled; extra carries the id from setPending, which tells
		// which confirm dialog was answered.
		switch (requestId) {
		case -1021:

			// A fresh request for each answer, so getBindType and getSnsType in onResult match
			// this request.
			bindTask = new AccountBindRequest(this, (short) 8);
			// Dropping the account clears the user and closes the page; its break leaves the
			// switch before bindTask.start, so no server request goes out.
			if (extra == unbindRequestId) {
				// 点击取消账号按钮
				AccountActivity.loadFragment();
				UserInfo.getInstance().clear(this.activity);
				finishActivity();
				break;
			} else if (extra == weiboRequestId) {
				// 解除微博帐号的绑定
				bindTask
						.setParams(
								activity,
								(short) 3,
								"",
								"",
								1);
			} else if (extra == qqRequestId) {
				// 解除QQ帐号的绑定
				bindTask
						.setParams(activity,
								(short) 3, "", "",
								2);
			} else if (extra == wechatRequestId) {
				// 解除腾讯微信账号的绑定
				bindTask
						.setParams(activity,
								(short) 3, "", "",
								3);
			}
			// Sends an unbind request, type 3, with the same platform codes that onClick uses when
			// binding.
			bindTask.start();
			break;
		}
	}

	@Override
	public void onResult(short key_requ_open_info) {
		switch (key_requ_open_info) {
		case 8: {

			// Closes the progress dialog opened by authorize.
			CustDialogActivity.dismissInstance();
			// 得到账号服务器返回结果
			switch (bindTask.getBindType()) {
			// 首次进入
			case 1: {
				// Status 1 forces a new login and 3 means success; any other status is shown as a
				// tip and passed to JsonStatusThread.showError.
				switch (bindTask.status) {
				case 1: {
					// 重新登录
					CommonUtils.getToast(activity).show(bindTask.message);
					AccountActivity.start(activity, (short) 1);
					UserInfo.getInstance().clear(this.activity);
					break;
				}
				case 3: {
					this.firstBindId = bindTask.getQqOpenId();
					this.secondBindId = bindTask.getWeiboOpenId();
					this.thirdBindId = bindTask.getWeixinOpenId();
					// 结果处理
					if (!TextUtils.isEmpty(this.firstBindId)) {
						// QQ帐号是否绑定（绑定，为不绑定）：
						UserInfo.getInstance().setVip(true);
						qqStatus.setText(R.string.account_other_login_bind);
						qqStatus.setTextColor(getResources().getColor(
								R.color.register_blue));
					}
					if (!TextUtils.isEmpty(this.secondBindId)) {
						// 微博帐号是否绑定（绑定，为不绑定）：
						UserInfo.getInstance().setVerified(true);
						weiboStatus.setText(R.string.account_other_login_bind);
						weiboStatus.setTextColor(getResources().getColor(
								R.color.register_blue));
					}
					if (!TextUtils.isEmpty(this.thirdBindId)) {
						// 腾讯微信帐号是否绑定(绑定，为不绑定）：
						UserInfo.getInstance().setStudent(true);
						wechatStatus.setText(R.string.account_other_login_bind);
						wechatStatus.setTextColor(getResources().getColor(
								R.color.register_blue));
					}
					break;
				}
				default:
					showTip(bindTask.message);
					JsonStatusThread.showError(activity, bindTask.status,
							bindTask.message);
				}
			}
				break;
			// 绑定
			case 2: {
				switch (bindTask.status) {
				case 1: {
					// 重新登录
					CommonUtils.getToast(activity).show(bindTask.message);
					AccountActivity.start(activity, (short) 1);
					UserInfo.getInstance().clear(this.activity);
					break;
				}
				case 3: {
					showTip("绑定成功");
					// 结果处理
					switch (bindTask.getSnsType()) {
					// 新浪微博
					case 1: {
						UserInfo.getInstance().setVerified(true);
						weiboStatus.setText(R.string.account_other_login_bind);
						weiboStatus.setTextColor(getResources()
								.getColor(
										R.color.register_blue));
					}
						break;
					// QQ
					case 2: {
						UserInfo.getInstance().setVip(true);
						qqStatus.setText(R.string.account_other_login_bind);
						qqStatus.setTextColor(getResources().getColor(
								R.color.register_blue));
					}
						break;
					// 微信
					case 3: {
						UserInfo.getInstance().setStudent(true);
						wechatStatus.setText(R.string.account_other_login_bind);
						wechatStatus.setTextColor(getResources().getColor(
								R.color.register_blue));
					}
					}
					break;
				}
				default:
					showTip(bindTask.message);
					JsonStatusThread.showError(activity, bindTask.status,
							bindTask.message);
				}
			}
				break;
			// 解除绑定
			case 3: {
				switch (bindTask.status) {
				case 1: {
					// 重新登录
					CommonUtils.getToast(activity).show(bindTask.message);
					AccountActivity.start(activity, (short) 1);
					UserInfo.getInstance().clear(this.activity);
					break;
				}
				case 3: {
					showTip("解除绑定成功");
					// An unbind clears the matching flag and turns the label back to the grey
					// unbound text.
					switch (bindTask.getSnsType()) {
					// 新浪微博
					case 1: {
						UserInfo.getInstance().setVerified(false);
						weiboStatus
								.setText(R.string.account_other_login_unbind);
						weiboStatus.setTextColor(getResources().getColor(
								R.color.colorGrey));
					}
						break;
					// QQ
					case 2: {
						UserInfo.getInstance().setVip(false);
						qqStatus.setText(R.string.account_other_login_unbind);
						qqStatus.setTextColor(getResources().getColor(
								R.color.colorGrey));
					}
						break;
					// 微信
					case 3: {
						UserInfo.getInstance().setStudent(false);
						wechatStatus
								.setText(R.string.account_other_login_unbind);
						wechatStatus.setTextColor(getResources().getColor(
								R.color.colorGrey));
					}
					}
					break;
				}
				default:
					showTip(bindTask.message);
					JsonStatusThread.showError(activity, bindTask.status,
							bindTask.message);
				}
			}
				break;
			}
			break;
		}
		}
	}

	@Override
	public void onCancel(Platform plat, int action) {
		// Any cancel closes the progress dialog, but only the user-info action posts message 4.
		CustDialogActivity.dismissInstance();
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(4);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.username_row://账号登录
			AccountActivity.start(activity, (short) 7);
			break;
		case R.id.phone_row://手机号授权
			AccountActivity.start(activity, (short) 6);
			break;
		case R.id.wechat_row:
			// When bound, the row asks whether to unbind and keeps the dialog id for
			// onDialogResult; otherwise it sets platformType before authorizing, because
			// bindPlatform reads it once the callback returns.
			if (UserInfo.getInstance().isStudent()) {
				CustDialogActivity.showWithHighlight(
						getActivity(),
						R.string.account_other_login_unbind_wechat, null);
				this.wechatRequestId = CustDialogActivity.setPending(this);
			} else {
				platformType = 3;
				authorize(ShareSDK.getPlatform(Wechat.NAME));
				CommonUtils.logEvent(activity, "weixin");
			}
			break;
		case R.id.weibo_row:
			if (UserInfo.getInstance().isVerified()) {
				CustDialogActivity.showWithHighlight(
						getActivity(),
						R.string.account_other_login_unbind_weibo, null);
				this.weiboRequestId = CustDialogActivity.setPending(this);
			} else {
				platformType = 1;
				authorize(ShareSDK.getPlatform(SinaWeibo.NAME));
				CommonUtils.logEvent(activity, "weibo");
			}
			break;
		case R.id.qq_row:
			if (UserInfo.getInstance().isVip()) {
				CustDialogActivity.showWithHighlight(
						getActivity(), R.string.account_other_login_unbind_qq,
						null);
				this.qqRequestId = CustDialogActivity.setPending(this);
			} else {
				platformType = 2;
				authorize(ShareSDK.getPlatform(QQ.NAME));
				CommonUtils.logEvent(activity, "qq");
			}
			break;
		// Opens the confirm dialog; the account is dropped only after onDialogResult sees
		// unbindRequestId.
		case R.id.cancel_account_btn:
			AccountActivity.loadFragment();
			CustDialogActivity.showWithHighlight(
					getActivity(), R.string.account_other_login_unbind_all,
					null);
			this.unbindRequestId = CustDialogActivity.setPending(this);
			break;
		}
	}

	@Override
	public void onComplete(Platform plat, int action, HashMap<String, Object> data) {
		// Packs the platform name and user data into message 6, so that handleMessage does the
		// binding on the handler's thread.
		if (action == Platform.ACTION_USER_INFOR) {
			Message msg = new Message();
			msg.what = 6;

			Object[] objs = new Object[2];
			objs[0] = plat.getName();
			objs[1] = data;
			msg.obj = objs;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onError(Platform plat, int action, Throwable error) {
		// Closes the dialog on any error; only the user-info action posts message 5 to handler.
		CustDialogActivity.dismissInstance();
		if (action == Platform.ACTION_USER_INFOR) {
			handler.sendEmptyMessage(5);
		}
		error.printStackTrace();
	}
}
