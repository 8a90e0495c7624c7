/*
 * Lists news in pages with pull to refresh and load more, and opens a detail screen for a tapped
 * item. Each request is a NewsListRequest tagged 242 for the current page. onResult reads its
 * status, appends non-empty pages to the adapter and advances page, while a top refresh resets
 * page to 1 so the next success replaces the list. Without a network, an error state with a
 * settings button is shown, and that button runs the same check again.
 */
package com.belrefen.home.screen;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.home.model.HomeSession;
import com.belrefen.home.model.ZixunListAdapter;
import com.belrefen.home.model2.NewsItem;
import com.belrefen.home.request.NewsListRequest;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.OptionActivity;
import com.ixberix.weikecpa.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 新闻/专题列表
 */
public class NewsListFragment extends BaseTitleFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, OnRefreshListener, ResultListener {

	private EmptyView stateView;
	private ListView listView;
	// list page
	private int page;
	private NewsListRequest request;
	private ZixunListAdapter adapter;
	private SwipeRefreshLayout refreshLayout;

	@Override
	protected int getLayoutId() {
		return R.layout.home_fragment_news_list;
	}

	@Override
	public void initData() {
		super.initData();
		page = 1;
		setTitle(R.string.home_zixun);
		stateView = new EmptyView();
		stateView.bindListView(titleView);

		refreshLayout = stateView.getRefreshLayout();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setDirection(RefreshDirection.TOP);

		listView = stateView.getListView();
		listView.setBackgroundColor(getResources().getColor(R.color.g_window_bg));
		listView.setOnItemClickListener(this);
		adapter = new ZixunListAdapter(activity, null);
		listView.setAdapter(adapter);

		updateLoadingState();

		MobclickAgent.onEvent(activity, "enterNews");
	}

	private void updateLoadingState() {
		if (isNetworkConnected()) {
			requestNews();
			stateView.setVisible(false);
			stateView.setImage(R.drawable.g_loading_img);
			stateView.setMessage(getString(R.string.g_loading));
			stateView.setButtonVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			stateView.setVisible(true);
			stateView.setImage(R.drawable.g_network_err_img);
			stateView.setMessage(getString(R.string.g_no_network));
			stateView.setButtonVisibility(View.VISIBLE);
			stateView.setButtonClickListener(this);
			stateView.setButtonText(getString(R.string.g_btn_set_network));
			listView.setVisibility(View.GONE);
		}
	}

	private void requestNews() {
		refreshLayout.startRefresh(activity);
		request = new NewsListRequest(this, (short) 242,
				page);
		request.start();
	}

	@Override
	public void release() {
		super.release();
		CommonUtils.cancel(request);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsItem newsItem = (NewsItem) parent.getItemAtPosition(position);
		if (newsItem != null) {
			// The detail screen reads this item from HomeSession, so it must be set before the
			// activity opens.
			HomeSession.getInstance().setSubject(newsItem);
			OptionActivity.start(activity,
					(short) 2997);
		}
		MobclickAgent.onEvent(activity, "checkNewsDetails");
	}

	@Override
	public void onResult(short handler) {
		switch (handler) {
		case 242:
			refreshLayout.setRefreshing(false);
			if (request != null) {
				switch (request.status) {
				case 1:
					// 需要重新登录
					UserInfo.getInstance().clear(activity);
					AccountActivity.start(activity, (short) 1);
					break;
				case 3:
					// 请求成功
					if (request.getNewsList() != null
							&& request.getNewsList().size() > 0) {
						// Page 1 means a first load or a top refresh, so the old rows are dropped
						// first; for example, loading page 1 and then page 2 leaves page 3 as the
						// next request.
						if (page == 1) {
							adapter.clear();
						}
						adapter.appendItems(request.getNewsList());
						page++;
						stateView.setVisible(false);
					}
					// Enabling both directions lets a pull up fetch the next page.
					refreshLayout.setDirection(RefreshDirection.BOTH);
					break;
				case 4:
					// 没有更多数据
					if (page == 1) {
						stateView.setVisible(true);
					} else {
						stateView.setVisible(false);
						CommonUtils.getToast(getActivity()).show(request.message);
						refreshLayout.setDirection(RefreshDirection.TOP);
					}
					break;
				default:
					JsonStatusThread
							.showError(activity, request.status, request.message);
					break;
				}
			}
			break;
		}
	}

	@Override
	public void onRefresh(SwipeRefreshLayout refreshLayout, RefreshDirection direction) {
		// Only a top refresh restarts from page 1; a bottom refresh requests the stored next page.
		if (direction == RefreshDirection.TOP) {
			page = 1;
		}
		requestNews();
	}

	@Override
	public void onClick(View v) {
		// 点击网络没开时，打开网络连接提示框
		switch (v.getId()) {
		// The empty state button checks the network again and requests news if it is connected.
		case R.id.gen_empty_button:
			updateLoadingState();
			break;
		}
	}
}
