/*
 * Lists the notes on the current ExamSession question one page at a time, with swipe refresh at
 * both ends. loadNotes sends a NoteListRequest for pageNo, and onResult either fills or extends
 * the adapter and advances pageNo. When the first note is the user's own, it becomes the static
 * selectedNote and the top button reads edit. The edit screen reads selectedNote and returns its
 * saved note through pendingNote, which onResume applies once and clears.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.NoteAdapter;
import com.belrefen.tiku.model.Note;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.exercise.NoteListRequest;
import com.belrefen.util.http.ResultListener;

import java.util.List;

public class NoteForQuestionFragment extends BaseTitleFragment implements
		OnRefreshListener, ResultListener {
	/**
	 * 加载笔记page number
	 */
	private int pageNo = 1;
	/**
	 * 笔记助手
	 */
	private EmptyView noteHelper;

	private SwipeRefreshLayout noteRefresh;
	private ListView noteListView;
	private NoteAdapter noteAdapter;
	/**
	 * 题目。
	 */
	private Question questionSource;
	private NoteListRequest noteListTask;
	/**
	 * 添加笔记
	 */
	private TextView addButton;
	/**
	 * A single listener shared by the top button and the empty view's add-first-note button.
	 */
	private View.OnClickListener addClickListener = new AddNoteClickListener(this);
	/**
	 * 当前被选中的笔记
	 */
	public static Note selectedNote;
	/**
	 * 待处理的笔记
	 */
	public static Note pendingNote;

	@Override
	public void initData() {
		setTitle(R.string.tk_note_title);
		createCloseButton();
		// Starts with no text; onResult sets it to add or edit once page 1 arrives.
		addButton = (TextView) createTextButton("");
		addButton.setOnClickListener(addClickListener);

		noteHelper = new EmptyView();
		noteHelper.bindListView(titleView);
		noteRefresh = noteHelper.getRefreshLayout();
		noteRefresh.setDirection(RefreshDirection.BOTH);
		noteRefresh.setOnRefreshListener(this);
		noteListView = noteHelper.getListView();
		// Starts empty; page 1 goes in through replaceItems and later pages through appendItems.
		noteAdapter = new NoteAdapter(activity, null, null);
		noteListView.setAdapter(noteAdapter);
		questionSource = ExamSession.getInstance().question;
		// Without a question there is nothing to load, so the screen closes and returns before
		// loadNotes.
		if (questionSource == null) {

			finishActivity();
			return;
		}

		loadNotes();
	}

	/**
	 * 获取笔记。
	 */
	private void loadNotes() {
		// Only a page 1 load starts the refresh indicator from code.
		if (pageNo == 1) {

			noteRefresh.startRefresh(activity);
		}
		int questionId = 0;
		// Type 5 uses the selected child's item id; an index outside the child list leaves the id
		// at 0.
		if (questionSource.getType() == 5) {
			int selectedChildPosition = questionSource.getSelectedIndex();
			if (selectedChildPosition >= 0
					&& selectedChildPosition < questionSource.getChildren().size()) {
				questionId = ((Question) questionSource.getChildren()
						.get(selectedChildPosition)).getItemId();
			}
		} else {

			questionId = questionSource.getItemId();
		}

		// The reply arrives in onResult with flag 100 and is read for the current pageNo.
		noteListTask = new NoteListRequest(this, (short) 100,
				0, questionId, false, pageNo);
		noteListTask.start();
	}

	@Override
	public void onRefresh(SwipeRefreshLayout view,
			RefreshDirection direction) {
		// A top swipe reloads from page 1. A bottom swipe requests the stored pageNo, which
		// already points one past the last loaded page.
		if (direction == RefreshDirection.TOP) {
			pageNo = 1;
			loadNotes();
		} else {
			loadNotes();
		}
	}

	@Override
	public void onResult(short flag) {
		switch (flag) {
		case 100:
			noteRefresh.setRefreshing(false);
			if (noteListTask.status == 100) {
				List<Note> notes = noteListTask.notes;
				// On page 1, an empty result shows the add-first-note prompt. A non-empty result
				// replaces the list, and only notes.get(0) is checked, so the user's note is
				// recognised only when it comes first.
				if (pageNo == 1) {
					if (notes == null || notes.size() == 0) {
						String addNoteHint = getString(R.string.tk_note_add_first);
						noteHelper.setButtonVisibility(View.VISIBLE)
								.setButtonText(addNoteHint)
								.setButtonClickListener(addClickListener)
								.setVisible(true);
					} else {
						noteHelper.setVisible(false);
						noteAdapter.replaceItems(notes);
						Note n = notes.get(0);
						if (n.isMine()) {
							addButton.setText(R.string.tk_note_edit);
							selectedNote = n;
						} else {
							selectedNote = null;
							addButton.setText(R.string.tk_note_add);
						}
						noteRefresh.setDirection(RefreshDirection.BOTH);
						pageNo++;
					}
				} else if (notes != null && notes.size() != 0) {
					noteAdapter.appendItems(notes);
					pageNo++;
				} else {
					noteRefresh.setDirection(RefreshDirection.TOP);
					showTip(noteListTask.message);
				}
			} else {
				// A failed request also turns off bottom loading. On page 1 it shows the same
				// add-first-note prompt as an empty list.
				noteRefresh.setDirection(RefreshDirection.TOP);
				if (pageNo == 1) {
					addButton.setText(R.string.tk_note_add);
					String addNoteHint = getString(R.string.tk_note_add_first);
					noteHelper.setButtonVisibility(View.VISIBLE)
							.setButtonText(addNoteHint)
							.setButtonClickListener(addClickListener)
							.setVisible(true);
				} else {

					showTip(noteListTask.message);
				}
			}
			noteListTask = null;
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_note;
	}

	@Override
	public void release() {
		// Clears the shared selection so the next screen does not see a note from this one.
		selectedNote = null;
		CommonUtils.cancel(noteListTask);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gen_btn_topleft) {
			finishActivity();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// pendingNote is set by the edit screen after a save. With no selectedNote it is a new
		// note, so it is inserted at the top and becomes the editable one. Otherwise the existing
		// note takes the new content and the list redraws. Clearing pendingNote makes this run
		// once per save.
		if (pendingNote != null) {
			if (selectedNote == null) {
				selectedNote = pendingNote;
				noteAdapter.insertItem(0, pendingNote);
				noteHelper.setVisible(false);

				addButton.setText(R.string.tk_note_edit);
			} else {

				selectedNote.setContent(pendingNote.getContent());
				noteAdapter.notifyDataSetChanged();
			}

			pendingNote = null;
		}
	}
}
