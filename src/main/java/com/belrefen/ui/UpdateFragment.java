/*
 * Shows the update page. Tapping its OK button opens a fixed download address with an ACTION_VIEW
 * intent, letting the system choose the app that handles it.
 */
package com.belrefen.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;

import com.belrefen.common.base.BaseTitleFragment;
import com.ixberix.weikecpa.R;

/**
 * 更新页面
 */
public class UpdateFragment extends BaseTitleFragment {
	private Button downloadButton;

	@Override
	public void initData() {
		super.initData();
		createCloseButton();
		setTitle(R.string.gen_update);
		downloadButton = (Button) titleView.findViewById(R.id.update_btn_ok);
		downloadButton.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.update;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_btn_ok:
			Uri uri = Uri.parse("http://www.appdownload.example/dl/app.apk");
			Intent updateIntent = new Intent(Intent.ACTION_VIEW, uri);
			// startActivity throws ActivityNotFoundException if no installed app can handle the
			// address.
			startActivity(updateIntent);
			break;
		}
	}
}
