/*
 * Full-screen masked dialog body hosted by an Activity. setData fills the content text and lets
 * subclasses bind their buttons, onClick maps button taps to result codes and finishes the
 * Activity, and release sends a final -1020. Each result carries the dialog type and a time value
 * that defaults to the creation time.
 */
package com.belrefen.util.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.common.R;

/**
 * 公共弹窗布局
 */
public class DefaultDialogView extends RelativeLayout implements
		View.OnClickListener {

	/** 弹窗事件监听 */
	private DialogListener listener;
	/** 弹窗创建时间,超过10秒可点击Dialog外部进行取消 */
	private long createTime;
	/** 回调时携带的时间值 */
	public long timeout;
	protected int dialogType;
	protected TextView contentView;

	public DefaultDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setBackgroundColor(context.getResources().getColor(
				R.color.gen_view_mask));
		createTime = System.currentTimeMillis();
		timeout = createTime;
		// 3 remains the type of the plain base dialog; subclasses overwrite it after calling
		// super.
		dialogType = 3;
	}

	/** 重置控件 */
	protected void reset() {
	}

	public final void sendResult(int remark) {
		if (listener != null) {
			listener.onDialogResult(remark, dialogType, timeout);
		}
	}

	protected void bindExtras(Intent in) {
	}

	/**
	 * 桥接监听器
	 */
	public final void setListener(DialogListener l, long timeout) {
		this.listener = l;
		// Zero keeps the creation time as the value passed back with results.
		if (timeout != 0)
			this.timeout = timeout;
	}

	/**
	 * 提示框是否存在过久
	 * */
	public boolean isExpired() {
		return System.currentTimeMillis() - createTime > 10000;
	}

	public final void finishActivity() {
		// The cast requires the view to live in an Activity context, and the isFinishing check
		// avoids finishing it twice.
		Activity a = (Activity) getContext();
		if (!a.isFinishing()) {
			a.finish();
			a.overridePendingTransition(0, 0);
		}
	}

	public final void release() {
		reset();
		contentView = null;
		// Sent before the listener is dropped so that the release still reaches it.
		sendResult(-1020);
		listener = null;
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_confirm) {
			sendResult(-1021);
			finishActivity();
		} else if (id == R.id.btn_cancel) {
			finishActivity();
			sendResult(-1023);
		} else if (id == R.id.btn_done) {
			finishActivity();
			sendResult(-1024);
		} else if (id == R.id.alert_cont) {
			if (isExpired()) {
				finishActivity();
			}
		}
	}

	public final void setData(Intent intent) {
		setOnClickListener(this);
		findViewById(R.id.gp_body).setOnClickListener(this);
		String tmpText = intent.getStringExtra("TXT");
		if (tmpText != null) {
			contentView = (TextView) findViewById(R.id.tv_content);
			contentView.setText(tmpText);
		}
		bindExtras(intent);
	}

}
