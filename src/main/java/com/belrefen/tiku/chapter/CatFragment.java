/*
 * Loads the first-level category list with FirstCategoryRequest into a pull-to-refresh list.
 * initData reuses categories kept from an earlier view if there are any. It also sets the session
 * mode to 0, which AnswerPreviewFragment reads to submit one by one. onResult handles only request
 * code 1. Tapping a category stores it as ExamSession.chapter and sends result 5 with status 102.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.JsonTask;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.CatAdapter;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.FirstCategoryRequest;
import com.belrefen.tiku.model.CatItem;
import com.belrefen.util.http.ResultListener;

import java.util.List;

/**
 * 做题 -> 目录（一类标签）
 */
public class CatFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener, OnRefreshListener, ResultListener {

	private SwipeRefreshLayout refreshLayout;
	private ListView catListView;
	private CatAdapter catAdapter;
	private List categories;
	private FirstCategoryRequest catRequest;

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_cat;
	}

	@Override
	public void initData() {
		createCloseButton();
		setTitle(getString(R.string.tk_cat_title));

		refreshLayout = (SwipeRefreshLayout) titleView.findViewById(R.id.tk_refresh_layout);
		refreshLayout.setDirection(RefreshDirection.TOP);
		refreshLayout.setOnRefreshListener(this);
		catListView = (ListView) titleView.findViewById(R.id.tk_cat_list);
		catListView.setOnItemClickListener(this);
		// The fields outlive the view, so a rebuilt view reuses the loaded list and adapter
		// without a new request.
		if (categories != null) {
			if (catAdapter == null) {
				catAdapter = new CatAdapter(activity, categories);
			}
			catListView.setAdapter(catAdapter);
		} else {
			loadCategories();
		}
		ExamSession.getInstance().questionIndex = 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExamSession.getInstance().chapter = (CatItem) categories.get(position);
		ExamSession.statusCode = 102;
		dispatchResult((short) 5);
	}

	private void loadCategories() {
		refreshLayout.startRefresh(activity);
		// Request code 1 is what onResult matches through JsonTask.getCode.
		catRequest = new FirstCategoryRequest(this, (short) 1);
		catRequest.start();
	}

	@Override
	public void onRefresh(SwipeRefreshLayout v, RefreshDirection direction) {
		loadCategories();
	}

	@Override
	public void onResult(short requestCode) {
		// getCode and getCategory both read the same short: the first is matched against code 1,
		// the second picks the status branch.
		switch (JsonTask.getCode(requestCode)) {
		case 1:
			refreshLayout.setRefreshing(false);
			// catRequest is cleared after each handled result, so a later result for it finds null
			// and changes nothing.
			if (catRequest != null) {
				short status = JsonTask.getCategory(requestCode);
				switch (status) {
				case 4096:
					showTip(catRequest.message);
					break;
				case 8192:
					showTip(R.string.gen_logout);
					// On logout the list and adapter are dropped, so a later initData loads again
					// instead of showing the old list.
					categories = null;
					catAdapter = null;
					catListView.setAdapter(null);
					dispatchResult((short) 100);
					break;
				case 0:
					categories = catRequest.categories;
					catAdapter = new CatAdapter(activity, categories);
					catListView.setAdapter(catAdapter);
					break;
				default:
					showTip(R.string.gen_network_error);
					break;
				}
				catRequest = null;
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gen_btn_topleft) {
			finishActivity();
		}
	}

	@Override
	public void release() {
		CommonUtils.cancel(catRequest);
		// The shared session is reset after the request is cancelled, as the category screen goes
		// away.
		ExamSession.getInstance().reset();
	}

	@Override
	public void onPageResumed() {
		super.onPageResumed();
		// isLoaded works once: it is cleared before the reload so the next resume does not reload
		// again.
		if (ExamSession.getInstance().isLoaded) {
			ExamSession.getInstance().isLoaded = false;
			refreshLayout.setRefreshing(true);
			loadCategories();
		}
	}
}
