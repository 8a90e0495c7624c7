/*
 * Lets the user write or change their note on the current ExamSession question, with a
 * 500-character limit and a public or private flag. A text watcher keeps a remaining-character
 * counter. The permission button sets status code 202 and dispatches flag 5;
 * NotePermissionFragment writes the choice into the static isPublic, which onResume shows on the
 * button. Saving sends a NoteHandleRequest with flag 256; on success onResult hands the note back
 * to NoteForQuestionFragment through its static pendingNote and closes.
 * NoteForQuestionFragment.selectedNote supplies the note being edited, or null for a new one.
 */
package com.belrefen.tiku.chapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.model.Note;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.exercise.NoteHandleRequest;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.view.RoundRectButton;

public class NoteEditFragment extends BaseTitleFragment implements TextWatcher,
		ResultListener {

	/**
	 * 文本编辑
	 */
	private EditText contentEdit;
	/**
	 * 剩余字数
	 */
	private TextView countText;
	/**
	 * 公有或私有的设置
	 */
	private RoundRectButton permissionButton;
	/**
	 * 保存按钮
	 */
	private TextView saveButton;
	/**
	 * 标明笔记是公有还是私有。 如果是true，则为公有；如果是false，则为私有。
	 */
	public static boolean isPublic;
	/**
	 * Holds the latest save request; onResult reads its status, note and message, and release
	 * cancels it.
	 */
	private NoteHandleRequest noteEditTask;
	/**
	 * 题目,主要是为了获得题目id赋值给笔记
	 */
	private Question questionItemSource;
	/**
	 * 笔记
	 */
	private Note editingNote;
	private boolean initialPublic = false;

	@Override
	public void initData() {
		setTitle(R.string.tk_note_title);
		createCloseButton();
		saveButton = (TextView) createTextButton(R.string.gen_save);
		saveButton.setOnClickListener(this);
		contentEdit = (EditText) titleView.findViewById(R.id.tk_note_edit);
		contentEdit.addTextChangedListener(this);
		countText = (TextView) titleView.findViewById(R.id.tk_note_input_num);
		permissionButton = (RoundRectButton) titleView
				.findViewById(R.id.tk_note_permiss_btn);
		permissionButton.setCorner(12);
		permissionButton.setBgColor(0xffeaeaea);
		permissionButton.setOnClickListener(this);

		// The save handler reads this question to find the item id the note is attached to.
		questionItemSource = ExamSession.getInstance().question;
		if (questionItemSource == null) {
			finishActivity();
		}

		// A selected note with content means an existing note is being edited: its text fills the
		// box, which fires afterTextChanged and so updates the counter, and its flag seeds
		// isPublic. Otherwise a new note starts public with the counter at 500.
		editingNote = NoteForQuestionFragment.selectedNote;
		if (editingNote != null && editingNote.getContent() != null) {
			String content = editingNote.getContent();
			contentEdit.setText(content);
			isPublic = editingNote.isPublic();
		} else {

			isPublic = true;
			updateCounter(0);
		}
		initialPublic = isPublic;
	}

	@Override
	public void onResult(short flag) {
		switch (flag) {
		case 256:
			dismissProgressDialog();
			// Status 100 is the success value; any other value shows the request's message and
			// keeps the screen open for another try.
			if (noteEditTask.status == 100) {
				Note note = noteEditTask.note;

				// A new note adopts the returned object. An existing note is updated in place, and
				// because editingNote is the same object as selectedNote, the list screen's copy
				// changes too.
				if (editingNote == null) {
					editingNote = note;
				} else {
					editingNote.setContent(note.getContent());
					editingNote.setPublic(isPublic);
				}

				// NoteForQuestionFragment applies this in its onResume() and then clears it.
				NoteForQuestionFragment.pendingNote = editingNote;

				finishActivity();
			} else {

				showTip(noteEditTask.message);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 更新文本计数器。
	 * 
	 * @param inputLength
	 *            已输入的字数
	 */
	private void updateCounter(int inputLength) {
		// Counts down from 500; for example 503 typed characters give -3, shown in red, while any
		// remainder of 0 or more uses the normal color.
		int remain = 500 - inputLength;
		countText.setText(remain + "");
		if (remain < 0) {
			countText.setTextColor(Color.RED);
		} else {
			countText.setTextColor(0xff89cde0);
		}
	}

	// #region TextWatcher

	@Override
	public void afterTextChanged(Editable s) {
		updateCounter(contentEdit.getText().toString().length());
		// Any edit, including the setText in initData, makes the save button visible.
		saveButton.setVisibility(View.VISIBLE);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	// #end region

	// #region basic
	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_note_edit;
	}

	@Override
	public void release() {

		// Cancels any pending save request when the fragment is released.
		CommonUtils.cancel(noteEditTask);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gen_btn_topleft) {
			// 关闭
			CommonUtils.hideKeyboard(activity);
			finishActivity();
		} else if (id == R.id.tk_note_permiss_btn) {
			// The chosen permission comes back through the static isPublic and is drawn on the
			// button by onResume.
			ExamSession.statusCode = 202;
			dispatchResult((short) 5);
		} else if (id == R.id.gen_btn_topright) {
			String content = contentEdit.getText().toString();
			// Empty text and text over 500 characters are stopped here with a tip, so a request
			// only ever carries 1 to 500 characters.
			if (TextUtils.isEmpty(content)) {
				showTip(R.string.tk_note_error_input_none);
			} else if (content.length() > 500) {
				showTip(R.string.tk_note_error_input_overflow);
			} else {
				showProgressDialog();
				int questionId = 0;
				// For type 5 the note belongs to the selected child: index 2 with three children
				// uses child 2's item id, while an out-of-range index or a null child list leaves
				// questionId at 0.
				if (questionItemSource.getType() == 5) {
					int selectedChildPosition = questionItemSource
							.getSelectedIndex();
					if (selectedChildPosition >= 0
							&& questionItemSource.getChildren() != null
							&& selectedChildPosition < questionItemSource
									.getChildren().size()) {
						questionId = ((Question) questionItemSource.getChildren()
								.get(selectedChildPosition)).getItemId();
					}
				} else {

					questionId = questionItemSource.getItemId();
				}

				// The result returns to onResult with flag 256; editingNote is null when a new
				// note is being created.
				noteEditTask = new NoteHandleRequest(this, (short) 256,
						isPublic, content, questionId, editingNote);
				noteEditTask.start();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the permission button from isPublic on every resume, which picks up a change
		// made on the permission screen. setBounds is needed because setCompoundDrawables draws
		// with the drawable's own bounds.
		int drawableId = isPublic ? R.drawable.tk_note_pub
				: R.drawable.tk_note_lock;	
		int lableId = isPublic ? R.string.tk_note_pub : R.string.tk_note_lock;
		Drawable leftDrawable = getResources().getDrawable(drawableId);
		leftDrawable.setBounds(0, 0, leftDrawable.getMinimumWidth(),
				leftDrawable.getMinimumHeight());
		
		permissionButton.setCompoundDrawables(leftDrawable, null, null,
				null);
		permissionButton.setText(lableId);
		if (initialPublic != isPublic) {
			initialPublic = isPublic;
		}
	}

	// #end region
}
