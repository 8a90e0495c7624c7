/*
 * Screen for one category's chapters, taken from the exam session when the page starts; with no
 * category it closes. Three requests share this fragment as their ResultListener and are told
 * apart by the request code packed into each result. Code 1 loads chapters, 2 loads handouts, and
 * 3 clears the done records and then reloads the chapters. Picking a chapter or a handout writes
 * to the session and hands control back with dispatchResult(5). A segmented control flips between
 * the chapter list and the handout list.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.JsonTask;
import com.belrefen.common.ui.SegmentedRadioGroup;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ChapterDocAdapter;
import com.belrefen.tiku.adapter.ChapterExpandableAdapter;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.AnotherCategoryRequest;
import com.belrefen.tiku.exercise.CategoryHandoutRequest;
import com.belrefen.tiku.exercise.ItemEmptyCheckRequest;
import com.belrefen.tiku.model.CatItem;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.List;

/**
 * 做题 -> 章节（二类标签）: the chapters of the category in ExamSession.chapter, and their
 * handouts on a second page. Starting a chapter opens the questions (status 103), a handout its
 * download (status 100).
 */
public class ChapterPickFragment extends BaseTitleFragment implements ResultListener,
		IndexCallback, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

	/**
	 * Set once in initData and read by every request; it is null only when the page has closed
	 * itself.
	 */
	private CatItem category;
	private TextView numText;
	private ViewFlipper flipper;
	private ExpandableListView chapterList;
	private ListView docList;
	/**
	 * Handout list, null until the first successful load; a failed load therefore leaves the
	 * handout tab to load again on its next visit.
	 */
	private List docs;
	/**
	 * Kept until its result arrives and then set to null, so a non-null value means a chapter load
	 * is in progress.
	 */
	private AnotherCategoryRequest chapterRequest;
	private CategoryHandoutRequest docRequest;
	private ItemEmptyCheckRequest emptyRequest;

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_pick_chapter;
	}

	@Override
	public void initData() {
		category = ExamSession.getInstance().chapter;
		if (category == null) {
			// Without a chosen category nothing can load, so the page closes.
			finishActivity();
			return;
		}
		createCloseButton();
		setTitle(category.getTitle());

		// Every view is looked up inside titleView, the inflated page.
		numText = (TextView) titleView.findViewById(R.id.tk_chapter_num_text);
		((TextView) titleView.findViewById(R.id.tk_exam_percent_text)).setText(getString(
				R.string.tk_exam_percent, category.getPercent()));
		titleView.findViewById(R.id.tk_del_record_btn).setOnClickListener(this);
		flipper = (ViewFlipper) titleView.findViewById(R.id.tk_pick_chapter_flipper);
		((SegmentedRadioGroup) titleView.findViewById(R.id.tk_segment_group))
				.setOnCheckedChangeListener(this);
		chapterList = (ExpandableListView) titleView.findViewById(R.id.tk_chapter_list);
		docList = (ListView) titleView.findViewById(R.id.tk_doc_list);
		docList.setOnItemClickListener(this);
		loadChapters();
	}

	private void loadChapters() {
		showProgressDialog();
		chapterRequest = new AnotherCategoryRequest(this, (short) 1, category.getIcid());
		chapterRequest.start();
	}

	/**
	 * 8192 is a logout, 4096 a refusal with the server's text; anything else a network error.
	 */
	private void showError(short status, String message) {
		if (status == 8192) {
			showTip(R.string.gen_logout);
			// A logout shows the tip, then sends result 100 to leave the page.
			dispatchResult((short) 100);
		} else if (status == 4096) {
			showTip(message);
		} else {
			showTip(R.string.gen_network_error);
		}
	}

	@Override
	public void onResult(short code) {
		// Each result code packs a request code and a status; status 0 means success.
		short status = JsonTask.getCategory(code);
		switch (JsonTask.getCode(code)) {
		case 1:
			dismissProgressDialog();
			if (status == 0) {
				ChapterExpandableAdapter adapter = new ChapterExpandableAdapter(activity,
						chapterRequest.categories);
				adapter.setListener(this);
				chapterList.setAdapter(adapter);
				numText.setText(getString(R.string.tk_chapter_nums,
						chapterRequest.totalProgress, chapterRequest.totalCount));
			} else {
				showError(status, chapterRequest.message);
			}
			// Cleared on both success and failure, which lets onPageResumed start a new load.
			chapterRequest = null;
			break;
		case 2:
			dismissProgressDialog();
			if (status == 0) {
				docs = docRequest.handouts;
				docList.setAdapter(new ChapterDocAdapter(activity, docs));
			} else {
				showError(status, docRequest.message);
			}
			break;
		case 3:
			dismissProgressDialog();
			// The chapters reload with the cleared records.
			if (emptyRequest.status == 100) {
				loadChapters();
			} else {
				// Any other status shows the server's message and leaves the chapter list as it
				// was.
				showTip(emptyRequest.message);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Event 130 comes from a chapter's start button, which has put the chapter into the session.
	 */
	@Override
	public void onIndexChecked(int position, short event) {
		// Any other event from the adapter is ignored here.
		if (event == 130) {
			// The questions of that chapter load on the question screen.
			ExamSession.getInstance().questionList = null;
			ExamSession.statusCode = 103;
			dispatchResult((short) 5);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.tk_radio_chapter) {
			// Child 0 of the flipper is the chapter list and child 1 the handout list.
			flipper.setDisplayedChild(0);
		} else if (checkedId == R.id.tk_radio_doc) {
			flipper.setDisplayedChild(1);
			// The handouts load on the first visit.
			if (docs == null) {
				showProgressDialog();
				docRequest = new CategoryHandoutRequest(this, (short) 2, category.getIcid());
				docRequest.start();
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// docList gets its adapter only after docs is filled, so docs is never null when a row is
		// clicked.
		ChapterItem item = (ChapterItem) docs.get(position);
		// A chapter without a handout shows a tip instead of opening a download.
		if (item.getHandout() == null) {
			showTip(R.string.tk_chapter_no_doc);
			return;
		}
		ExamSession.getInstance().course = item;
		// The chosen chapter is put into the session before the status is set, so the receiving
		// screen finds it.
		ExamSession.statusCode = 100;
		dispatchResult((short) 5);
	}

	@Override
	public void onClick(View v) {
		// Only the clear-records button is handled here; its request reports back as code 3.
		if (v.getId() == R.id.tk_del_record_btn) {
			showProgressDialog();
			emptyRequest = new ItemEmptyCheckRequest(this, (short) 3, category.getIcid());
			emptyRequest.start();
		}
	}

	/**
	 * A submit on the question screen sets isLoaded, so the done counts reload on return.
	 */
	@Override
	protected void onPageResumed() {
		super.onPageResumed();
		// The chapterRequest check stops a resume during a running load from starting a second
		// one.
		if (category != null && ExamSession.getInstance().isLoaded && chapterRequest == null) {
			loadChapters();
		}
	}

	@Override
	public void release() {
		CommonUtils.cancel(chapterRequest, docRequest, emptyRequest);
	}
}
