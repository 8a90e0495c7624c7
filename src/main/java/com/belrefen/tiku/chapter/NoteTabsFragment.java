/*
 * Shows two pageable note lists, the user's own notes and collected notes, switched by a segmented
 * control over a ViewFlipper. Each list has its own page counter, refresh layout, adapter and
 * request, told apart by flags 18 and 19, which loadPage and onResult keep separate. Tapping a
 * note loads its question with flag 20; on success the questions go into ExamSession.recordList,
 * status code 8 is set and flag 5 is dispatched. onIndexChecked with flag 4660 removes an entry
 * from the collected list.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.SegmentedRadioGroup;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.NoteAdapter;
import com.belrefen.tiku.model.Note;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.exercise.NoteListRequest;
import com.belrefen.tiku.exercise.OneItemDetailRequest;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.List;

public class NoteTabsFragment extends BaseFragment
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener,
			RadioGroup.OnCheckedChangeListener,
			OnRefreshListener,
			ResultListener,IndexCallback {
	/**
	 * id of views which need to be clickable
	 */
	private static final int[] clickIds = { R.id.gen_btn_topleft };
	/**
	 * 用来加载笔记列表page number
	 */
	private int myNotePage = 1;
	/**
	 * Next page of collected notes to request, counted the same way as myNotePage.
	 */
	private int collectNotePage = 1;
	/**
	 * 笔记tab切换
	 */
	private SegmentedRadioGroup segmentGroup;
	/**
	 * 笔记列表
	 */
	private ViewFlipper noteFlipper;
	/**
	 * 我的笔记助手
	 */
	private EmptyView myNoteHelper;
	private SwipeRefreshLayout myNoteRefresh;
	private ListView myNoteListView;
	/**
	 * Created only when page 1 of my notes arrives, so it stays null until then.
	 */
	private NoteAdapter myNoteAdapter;
	private NoteListRequest myNoteTask;
	/**
	 * 收藏笔记助手
	 */
	private EmptyView collectNoteHelper;
	private SwipeRefreshLayout collectNoteRefresh;
	private ListView collectNoteListView;
	/**
	 * Created on page 1 like myNoteAdapter; only this adapter is given the fragment as its third
	 * constructor argument.
	 */
	private NoteAdapter collectNoteAdapter;
	private NoteListRequest collectNoteTask;

	/**
	 * Request for a tapped note's question; its result arrives with flag 20.
	 */
	private OneItemDetailRequest noteDetailTask;

	

	// #region basic
	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_my_note;
	}

	

	@Override
	public void release() {

		// Cancels all three requests together; any of them may already be null after its result.
		CommonUtils.cancel(new Object[] { myNoteTask, collectNoteTask,
				noteDetailTask });
	}

	@Override
	public void initData() {
		/* 笔记tab切换 */
		segmentGroup = (SegmentedRadioGroup) contentView
				.findViewById(R.id.tk_segment_group);
		segmentGroup.setOnCheckedChangeListener(this);
		noteFlipper = (ViewFlipper) contentView
				.findViewById(R.id.tk_note_flipper);
		
		

		/* 我的笔记 配置助手 */
		myNoteHelper = new EmptyView();
		myNoteHelper.bindListView(contentView
				.findViewById(R.id.tk_my_note_container));
		myNoteRefresh = myNoteHelper.getRefreshLayout();
		myNoteRefresh.setOnRefreshListener(this);
		myNoteListView = myNoteHelper.getListView();
		myNoteListView.setOnItemClickListener(this);

		/* 收藏笔记 配置助手 */
		collectNoteHelper = new EmptyView();
		collectNoteHelper.bindListView(contentView
				.findViewById(R.id.tk_collect_note_container));
		collectNoteRefresh = collectNoteHelper.getRefreshLayout();
		collectNoteRefresh.setOnRefreshListener(this);
		collectNoteListView = collectNoteHelper.getListView();
		collectNoteListView.setOnItemClickListener(this);

		// Wires the fragment as click handler for every id in clickIds.
		for (int id : clickIds) {

			contentView.findViewById(id).setOnClickListener(this);
		}

		// 读取我的笔记数据
		loadPage((short) 18, true);
	}

	/**
	 * 加载对应页面。
	 * 
	 * @param type
	 *            加载的是哪个页面的数据，18为我的笔记，19为收藏笔记。
	 * @param fromStart
	 *            是否从头开始加载。
	 */
	private void loadPage(short type, boolean fromStart) {
		// fromStart resets that list's counter to 1, and only page 1 starts the refresh indicator
		// from code. The previous request of the same list is cancelled first, so the field refers
		// only to the latest one.
		if (type == 18) {
			if (fromStart) {
				myNotePage = 1;
			}
			if (myNotePage == 1) {

				myNoteRefresh.startRefresh(activity);
			}
			CommonUtils.cancel(myNoteTask);

			myNoteTask = new NoteListRequest(this, (short) 18,

			1, 0, true, myNotePage);

			myNoteTask.start();
		} else if (type == 19) {

			if (fromStart) {
				collectNotePage = 1;
			}
			if (collectNotePage == 1) {
				collectNoteRefresh.startRefresh(activity);

			}
			CommonUtils.cancel(collectNoteTask);
			collectNoteTask = new NoteListRequest(
					this,
					(short) 19,
					1,
					0, false, collectNotePage);
			collectNoteTask.start();
		}

	}

	// #end region basic

	@Override
	public void onIndexChecked(int index, short flag) {
		switch (flag) {
		// Removes an item only for a valid index. With 3 collected notes, index 2 is removed and 3
		// or -1 is ignored, as is any call made before the adapter exists.
		case 4660:
			// 从收藏列表移除
			if (collectNoteAdapter != null && collectNoteAdapter.getCount() > 0
					&& index >= 0 && index < collectNoteAdapter.getCount()) {

				collectNoteAdapter.removeItem(index);

			}

			break;
		default:
			break;
		}

	}

	/**
	 * called when user swiped the list view.
	 */
	@Override
	public void onRefresh(SwipeRefreshLayout view, RefreshDirection direction) {
		// A top swipe restarts at page 1, while a bottom swipe asks for the stored page, which
		// already points past the last one loaded. The refresh view is matched by identity to pick
		// the list.
		boolean fromStart = direction == RefreshDirection.TOP;
		if (view == myNoteRefresh) {

			loadPage((short) 18, fromStart);
		} else if (view == collectNoteRefresh) {
			loadPage((short) 19, fromStart);
		}
	}

	@Override
	public void onResult(short flag) {
		switch (flag) {
		case 18:
			// 我的笔记
			myNoteRefresh.setRefreshing(false);
			// Page 1 with notes builds a fresh adapter instead of clearing the old one; later
			// pages append. Each non-empty page advances the counter and allows bottom loading. An
			// empty page shows the empty view on page 1, or a tip on later pages, and limits
			// refresh to the top.
			if (myNoteTask.status == 100) {
				List<Note> notes = myNoteTask.notes;
				if (notes != null && notes.size() > 0) {
					if (myNotePage == 1) {

						myNoteHelper.setVisible(false);
						myNoteAdapter = new NoteAdapter(
								activity, notes, null);
						myNoteListView.setAdapter(myNoteAdapter);
					} else {
						myNoteAdapter.appendItems(notes);
					}
					myNotePage++;
					myNoteRefresh.setDirection(RefreshDirection.BOTH);
				} else {
					if (myNotePage == 1) {
						myNoteHelper.setVisible(true);
					} else {

						showTip(myNoteTask.message);
					}
					myNoteRefresh.setDirection(RefreshDirection.TOP);
				}
			} else {
				// On failure the message is always shown, and the empty view appears only when
				// page 1 failed.
				if (myNotePage == 1) {
					myNoteHelper.setVisible(true);
				}

				showTip(myNoteTask.message);
				myNoteRefresh.setDirection(RefreshDirection.TOP);
			}
			// Cleared so the field no longer refers to the finished request.
			myNoteTask = null;
			break;
		case 19:
			// 收藏笔记
			collectNoteRefresh.setRefreshing(false);
			// Mirrors the my-notes branch, using the collected-note counter, adapter and views.
			if (collectNoteTask.status == 100) {
				List<Note> notes = collectNoteTask.notes;
				if (notes != null && notes.size() > 0) {
					if (collectNotePage == 1) {

						collectNoteHelper.setVisible(false);
						collectNoteAdapter = new NoteAdapter(
								activity, notes,
								NoteTabsFragment.this);
						collectNoteListView.setAdapter(collectNoteAdapter);
					} else {
						collectNoteAdapter.appendItems(notes);
					}
					collectNotePage++;
					collectNoteRefresh.setDirection(RefreshDirection.BOTH);
				} else {
					if (collectNotePage == 1) {

						collectNoteHelper.setVisible(true);
					} else {

						showTip(collectNoteTask.message);
					}
					collectNoteRefresh.setDirection(RefreshDirection.TOP);
				}
			} else {
				if (collectNotePage == 1) {
					collectNoteHelper.setVisible(true);
				}

				showTip(collectNoteTask.message);
				collectNoteRefresh.setDirection(RefreshDirection.TOP);
			}
			collectNoteTask = null;
			break;
		case 20:
			// 笔记对应的题目
			dismissProgressDialog();
			// Only a non-empty question list is stored in the session and dispatched; an empty one
			// shows the no-question tip.
			if (noteDetailTask.status == 100) {
				List<Question> items = noteDetailTask.items;
				if (items != null && items.size() > 0) {
					ExamSession.getInstance().recordList = items;
					ExamSession.statusCode = 8;
					dispatchResult((short) 5);

				} else {
					showTip(R.string.tk_note_no_question);
				}
			} else {

				showTip(noteDetailTask.message);
			}
			noteDetailTask = null;
			break;
		default:
			break;
		}
	}

	// #region
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Switching tabs always reloads that list from page 1 before showing its flipper child.
		if (checkedId == R.id.tk_radio_my_note) {

			loadPage((short) 18, true);
			noteFlipper.setDisplayedChild(0);
		} else if (checkedId == R.id.tk_radio_collect_note) {

			loadPage((short) 19, true);
			noteFlipper.setDisplayedChild(1);
		}

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gen_btn_topleft) {
			finishActivity();
		}
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The tapped note's item id selects the question. The progress dialog stays up until
		// onResult with flag 20 dismisses it.
		Note note = (Note) parent.getItemAtPosition(position);
		showProgressDialog();
		noteDetailTask = new OneItemDetailRequest(this, (short) 20,
				note.getItemId());
		

		noteDetailTask.start();
	}

	// #end region

}
