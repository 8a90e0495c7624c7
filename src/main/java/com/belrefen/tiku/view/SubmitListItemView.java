package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrefen.common.ui.ScrollLessGridView;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.SubmitGridAdapter;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.util.QuestionUtils;
import com.belrefen.util.ui.view.BaseLinearView;

import java.util.List;

/**
 * One section of the submit sheet: a type heading plus a grid of that type's questions.
 */
public class SubmitListItemView extends BaseLinearView implements
		AdapterView.OnItemClickListener {

	private TextView typeText;
	private ScrollLessGridView itemGrid;

	private List items;

	public SubmitListItemView(Context context) {
		super(context);
	}

	public SubmitListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubmitListItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onInit() {
		typeText = (TextView) findViewById(R.id.tk_question_type_text);
		itemGrid = (ScrollLessGridView) findViewById(R.id.tk_item_grid);
		itemGrid.setOnItemClickListener(this);
	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onBind(Object obj) {
	}

	public void setItems(List items, int type) {
		// Finds the child views on the first call, so setItems works without onBind.
		if (!initialized) {
			onInit();
			initialized = true;
		}
		this.items = items;
		typeText.setText(QuestionUtils.getTypeName(type));
		// The grid and onItemClick read the same list, so a click position maps to the matching
		// question.
		SubmitGridAdapter adapter = new SubmitGridAdapter(getContext(), this.items);
		itemGrid.setAdapter(adapter);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// items must hold Question objects.
		Question questionData = (Question) items.get(position);
		// The index is stored in the session before code 129 is sent, so the receiver can read
		// which question was picked.
		ExamSession.getInstance().position = questionData.getIndex();
		if (uiEventListener != null) {
			uiEventListener.onIndexChecked(0, (short) 129);
		}
	}

}
