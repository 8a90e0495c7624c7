/*
 * Shows the question-bank entry screen and turns a tap on one of its five tiles into a session
 * choice. initData wires every id in itemIds to this fragment's click handler. onClick writes the
 * tile's code into ExamSession and then calls dispatchResult with 5.
 */
package com.belrefen.tiku.chapter;

import android.view.View;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;

/**
 * 题库入口: past papers (key 3), group papers (key 4), the knowledge-point paper (key 2), the
 * VIP page (key 9) and my notes (key 203).
 */
public class PortalFragment extends BaseTitleFragment {

	/**
	 * Every id here must exist in the title view's layout, since initData calls setOnClickListener
	 * on each lookup without a null check.
	 */
	private static final int[] itemIds = { R.id.tk_item_real, R.id.tk_item_zujuan,
			R.id.tk_item_smart, R.id.tk_item_vip, R.id.tk_item_note };

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_portal;
	}

	@Override
	public void initData() {
		createCloseButton();
		setTitle(R.string.tk_portal_title);
		for (int id : itemIds) {
			titleView.findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The paper lists read their kind from questionIndex, as the home screen sets it.
		if (id == R.id.tk_item_real) {
			ExamSession.getInstance().questionIndex = 3;
			ExamSession.statusCode = 3;
		} else if (id == R.id.tk_item_zujuan) {
			ExamSession.getInstance().questionIndex = 4;
			ExamSession.statusCode = 4;
		} else if (id == R.id.tk_item_smart) {
			ExamSession.statusCode = 2;
		} else if (id == R.id.tk_item_vip) {
			ExamSession.statusCode = 9;
		} else if (id == R.id.tk_item_note) {
			ExamSession.statusCode = 203;
		} else {
			// An id outside the five tiles leaves the session untouched and dispatches nothing;
			// the fields are written before dispatchResult so they already hold the choice when it
			// runs.
			return;
		}
		dispatchResult((short) 5);
	}
}
