/*
 * Two-button confirm dialog body: the yes and no buttons are labeled from the BTN_YES and BTN_NO
 * extras, and the base class maps their taps to results -1021 and -1023 with dialog type 1. A
 * HILITE extra shows an extra line, which is restyled together with the content text when the yes
 * label is the re-record string.
 */
package com.belrefen.util.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belrefen.common.R;

public final class ConfirmDialogView extends DefaultDialogView {

	private TextView hiliteView;

	private TextView yesButton;

	private TextView noButton;

	public ConfirmDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		dialogType = 1;
	}

	@Override
	public final void reset() {
		hiliteView = null;
		yesButton = null;
		noButton = null;
	}

	@Override
	protected final void bindExtras(Intent intent) {
		String tmpText = intent.getStringExtra("HILITE");
		String btnText = intent.getStringExtra("BTN_YES");
		// Recognized by comparing the yes label with the localized text_rerecording string; a
		// missing BTN_YES extra never matches.
		boolean isCameraConfirm = btnText != null
				&& btnText.equals(getContext()
						.getString(R.string.text_rerecording));

		if (tmpText != null) {
			hiliteView = (TextView) findViewById(R.id.tv_hiline);
			hiliteView.setText(tmpText);
			if (isCameraConfirm) {
				hiliteView.setTextSize(13f);
				hiliteView.setTextColor(0xff1f1f1f);
				// The base setData binds contentView only when a TXT extra exists, and it does so
				// before bindExtras runs.
				contentView.setTextSize(18f);
				contentView.setLineSpacing(8, 1f);
				contentView.setGravity(Gravity.CENTER_HORIZONTAL);
			}
			hiliteView.setVisibility(View.VISIBLE);
		}

		yesButton = (TextView) findViewById(R.id.btn_confirm);
		yesButton.setOnClickListener(this);
		if (btnText != null)
			yesButton.setText(btnText);
		yesButton.setTextColor(getContext().getResources().getColor(
				R.color.app_main_color));
		noButton = (TextView) findViewById(R.id.btn_cancel);
		noButton.setOnClickListener(this);
		tmpText = intent.getStringExtra("BTN_NO");
		if (tmpText != null)
			noButton.setText(tmpText);
	}

	@Override
	public final boolean isExpired() {
		return true;
	}

}
