/*
 * Single-button alert dialog body. It labels the btn_done button from the BTN_DONE extra and fills
 * an optional HILITE line, and the base class turns a done tap into result -1024 with dialog type
 * 2.
 */
package com.belrefen.util.ui.dialog;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.common.R;

public final class AlertDialogView extends DefaultDialogView {

	private TextView doneButton;
	private TextView hiliteView;

	public AlertDialogView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Sent as the dialog type with every result, so listeners can tell this is an alert.
		dialogType = 2;
	}

	@Override
	public final void reset() {
		doneButton = null;
	}

	@Override
	protected final void bindExtras(Intent intent) {
		doneButton = (TextView) findViewById(R.id.btn_done);
		doneButton.setOnClickListener(this);
		String tmpText = intent.getStringExtra("BTN_DONE");
		if (tmpText != null)
			doneButton.setText(tmpText);
		tmpText = intent.getStringExtra("HILITE");
		if (tmpText != null) {
			hiliteView = (TextView) findViewById(R.id.tv_hiline);
			hiliteView.setText(tmpText);
		}
	}

	/**
	 * Always expired, so a tap outside the body closes the dialog at once.
	 */
	@Override
	public final boolean isExpired() {
		return true;
	}

}
