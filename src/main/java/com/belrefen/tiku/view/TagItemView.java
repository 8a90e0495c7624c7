package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.QuestionTag;
import com.belrefen.util.ui.view.BaseLinearView;

/**
 * One tag row showing the tag content.
 */
public class TagItemView extends BaseLinearView {

	private TextView contentText;

	public TagItemView(Context context) {
		super(context);
	}

	public TagItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TagItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onInit() {
		contentText = (TextView) findViewById(R.id.tk_tag_content);
	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onBind(Object obj) {
		// obj must be a QuestionTag.
		QuestionTag data = (QuestionTag)obj;
		contentText.setText(data.getContent());
	}

}
