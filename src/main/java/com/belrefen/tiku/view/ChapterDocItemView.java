/*
 * Shows a ChapterItem as a single title row, with onInit caching the title view that onBind later
 * fills.
 */
package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.util.ui.view.BaseLinearView;

public class ChapterDocItemView extends BaseLinearView {

	private TextView titleView;

	public ChapterDocItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onInit() {
		titleView = (TextView) findViewById(R.id.tk_doc_title);
	}

	@Override
	protected void onBind(Object data) {
		// The data object must be a ChapterItem; any other type fails this cast.
		ChapterItem chapter = (ChapterItem) data;
		titleView.setText(chapter.getTitle());
	}

	@Override
	protected void onRelease() {

	}

}
