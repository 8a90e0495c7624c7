/*
 * Sets ExamSession.statusCode to 201, then calls dispatchResult with flag 5 on the owning
 * note-list fragment, which uses one instance for both of its add buttons.
 */
package com.belrefen.tiku.chapter;

import android.view.View;

import com.belrefen.tiku.adapter.ExamSession;

class AddNoteClickListener implements View.OnClickListener {
	final NoteForQuestionFragment noteForQuestionFragment;

	AddNoteClickListener(NoteForQuestionFragment noteForQuestionFragment) {
		this.noteForQuestionFragment = noteForQuestionFragment;
	}

	@Override
	public void onClick(View v) {
		ExamSession.statusCode = 201;
		noteForQuestionFragment
				.dispatchResult((short) 5);
	}
}
