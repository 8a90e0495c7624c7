/*
 * Shows the user agreement screen: a title, a close button, and the text of the "agreement" asset,
 * decoded as UTF-8, placed into the fl_item view of the base_protocol layout.
 */
package com.belrefen.account.ui;

import android.view.View;
import android.widget.TextView;

import java.nio.charset.StandardCharsets;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.Logger;
import com.belrefen.util.crypto.FileUtil;
import com.ixberix.weikecpa.R;

/**
 * <用户协议>
 */
public class AgreementFragment extends BaseTitleFragment {

	@Override
	public void initData() {
		super.initData();
		createCloseButton();
		setTitle(R.string.register_protocol);
		// Without the "agreement" asset, the protocol view keeps the text the layout gives it.
		final byte[] data = FileUtil.readAsset(getActivity(),"agreement");
		final String protocol = data == null ? null : new String(data, StandardCharsets.UTF_8);
		Logger.log("示例用户协议"+protocol);
		if (protocol != null) {
			// The view is looked up only when the asset was read.
			TextView tvProtocol = (TextView) titleView.findViewById(R.id.fl_item);
			tvProtocol.setText(protocol);
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.base_protocol;
	}

	@Override
	public void onClick(View v) {

	}

}
