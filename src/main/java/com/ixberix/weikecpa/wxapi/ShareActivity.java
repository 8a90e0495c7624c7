/*
 * Shows a share panel as a semi-transparent overlay page, listens for share results from the
 * panel, and closes when cancel is tapped or most results arrive. The dialog held by
 * CustDialogActivity is dismissed on resume and on each handled share event.
 */
package com.ixberix.weikecpa.wxapi;

import android.view.LayoutInflater;
import android.view.View;

import com.belrefen.common.base.BombBoxActivity;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.share.ShareView;
import com.belrefen.share.ShareListener;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

/**
 * 分享页面
 * 
 */
public final class ShareActivity extends BombBoxActivity implements
		View.OnClickListener, ShareListener {

	@Override
	public int getBackgroundColor() {
		// semi-transparent black
		return 0xAA000000;
	}

	private ShareView shareView;

	@Override
	public View createContentView() {
		// The panel is inflated without a parent, initialised, and given this activity as its
		// share listener before it becomes the content.
		shareView = (ShareView) LayoutInflater.from(this).inflate(R.layout.share, null);
		shareView.init();
		shareView.setLis(this);
		shareView.findViewById(R.id.share_bt_cancel).setOnClickListener(this);
		return shareView;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_bt_cancel:
			finish();
			// Zero animations close the page without a transition.
			overridePendingTransition(0, 0);
			break;
		}
	}

	@Override
	public final void onShareEvent(int event) {
		switch (event) {
		// Event 1904 only dismisses the dialog and keeps the page open.
		case 1904:
			CustDialogActivity.dismissInstance();
			break;
		// the remaining events show a result message and close the page
		case 1905:
			CommonUtils.getToast(this).show(2131296796);
			CustDialogActivity.dismissInstance();
			finish();
			break;
		case 1906:
			CommonUtils.getToast(this).show(2131296798);
			CustDialogActivity.dismissInstance();
			finish();
			break;
		case 1907:
			CommonUtils.getToast(this).show(2131296797);
			CustDialogActivity.dismissInstance();
			finish();
			break;
		}
	}

	@Override
	protected final void onResume() {
		super.onResume();
		CustDialogActivity.dismissInstance();
	}
}
