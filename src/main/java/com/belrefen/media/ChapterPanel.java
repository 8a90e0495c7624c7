/*
 * Drives the chapter list overlay of the player: bind wires the buttons, fills a MediaListAdapter
 * from the shared VideoPlaylist and prepares slide animations, after which clicks and scrolls
 * report back through a StateCallback. Picking a row moves VideoPlaylist's current index and sends
 * state 899, which VideoPlayer answers by reloading. Scrolling and toggling send 900, which
 * VideoPlayer uses to reset its idle time. When a download service is bound, the OK button queues
 * the current lesson unless a task for its path already exists. bind must run before
 * setListVisible or a toggle click, since those use the list view and animations it sets up.
 */
package com.belrefen.media;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.common.util.CommonUtils;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.util.ui.callback.StateCallback;

import java.util.List;

public class ChapterPanel implements View.OnClickListener, AbsListView.OnScrollListener,
		AdapterView.OnItemClickListener {

	/**
	 * Both slide vertically by the same gap computed in initAnimations; slide-in starts above and
	 * ends at rest.
	 */
	private TranslateAnimation slideInAnim, slideOutAnim;
	private MediaListAdapter adapter;
	private TextView titleView;
	/**
	 * Package-visible so ChapterPanelScrollTask can scroll it.
	 */
	ListView listView;
	private StateCallback listener;
	private VideoItem currentItem;
	/**
	 * May stay null; the OK button then does nothing beyond re-reading the current item.
	 */
	private DownloadManagerAidl downloadStore;

	/**
	 * 预计算进出动画;移动距离为屏幕高度减去两倍标题高度。
	 * 
	 * @param view
	 *            面板的根布局
	 */
	private void initAnimations(View view) {
		DisplayMetrics dm = new DisplayMetrics();
		Activity activity = (Activity) view.getContext();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: heightPixels 1280, density 2.0 and a 96-pixel title dimension give 1280*2.0 -
		// 192 = 2368 pixels of travel.
		float gap = (dm.heightPixels * dm.density) - 2 * view
				.getContext().getResources()
				.getDimension(R.dimen.dim_titlebar_sz);

		slideOutAnim = new TranslateAnimation(0, 0, 0f, -gap);
		slideInAnim = new TranslateAnimation(0, 0, -gap, 0f);
		slideOutAnim.setDuration(200);
		slideInAnim.setDuration(200);
	}

	private void scrollToCurrent() {
		// Posted rather than run directly so the scroll happens after the list has processed
		// pending visibility and layout changes.
		listView.post(new ChapterPanelScrollTask(this));
	}

	public void refresh() {
		if (null != adapter) {
			adapter.notifyDataSetChanged();
		}
	}

	public void bind(View view, DownloadManagerAidl store) {
		downloadStore = store;
		View v = view.findViewById(R.id.videolist_panel);
		view.findViewById(R.id.btn_toggle_panel).setOnClickListener(this);
		view.findViewById(R.id.btn_ok).setOnClickListener(this);
		titleView = (TextView) view.findViewById(R.id.tv_title);
		listView = (ListView) view.findViewById(R.id.video_list);

		// The adapter gets the playlist's own list reference; refresh and row picks call
		// notifyDataSetChanged to redraw it.
		List list = VideoPlaylist.getInstance().items;
		if (null != list && list.size() > 0) {
			currentItem = (VideoItem) list.get(VideoPlaylist.getInstance()
					.getCurrentIndex());
			// Type 1 is what VideoPlaylist.setFromLiveItem assigns; for such items the whole panel
			// is hidden.
			if (currentItem.getVideoType() == 1) {
				v.setVisibility(View.GONE);
			} else {
				v.setVisibility(View.VISIBLE);
			}
			titleView.setText(currentItem.getMissionName());
			listView.setOnItemClickListener(this);
			listView.setOnScrollListener(this);
			adapter = new MediaListAdapter(view.getContext(), list);
			listView.setAdapter(adapter);
		}
		// Runs even when the playlist is empty, so the animations exist after any bind.
		initAnimations(view);
	}

	public void setListener(StateCallback listener) {
		this.listener = listener;
	}

	public void setListVisible(boolean show) {
		if (show) {
			if (listView.getVisibility() != View.VISIBLE) {
				listView.setVisibility(View.VISIBLE);
				listView.startAnimation(slideInAnim);
			}
		} else {
			if (listView.getVisibility() == View.VISIBLE) {
				// The slide-out starts before the view is set GONE.
				listView.startAnimation(slideOutAnim);
				listView.setVisibility(View.GONE);
			}
		}
		// Runs on every call, shown or hidden, to bring the current row to the top.
		scrollToCurrent();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_toggle_panel:
			// Toggles the list; state 900 then restarts the listener's idle time.
			setListVisible(listView.getVisibility() != View.VISIBLE);
			if (null != listener) {
				listener.onStateChanged((short) 900);
			}
			break;
		case R.id.btn_ok:
			// The lesson playing now, which a pick or the next lesson may have changed since bind.
			if (VideoPlaylist.getInstance().getCurrentIndex() >= VideoPlaylist.getInstance().items.size()) {
				break;
			}
			currentItem = VideoPlaylist.getInstance().items.get(VideoPlaylist.getInstance().getCurrentIndex());
			if (null != currentItem) {
				DownloadTaskInfo dti = new DownloadTaskInfo();
				dti.setFileName(currentItem.getMissionPath());
				dti.setClassName(currentItem.getMissionName());
				if (null != downloadStore) {
					// Any exception from the download service is swallowed, leaving no new task
					// and no toast.
					try {
						// The mission path is the lookup key, so a second click on the same lesson
						// only shows the already-present toast.
						DownloadTaskInfo task = downloadStore
								.getTask(currentItem.getMissionPath());
						if (null == task) {
							dti.setFileName(currentItem.getMissionPath());
							dti.setClassName(currentItem.getMissionName());
							downloadStore.addTask(dti);
							CommonUtils.getToast(v.getContext()).show(
									R.string.toast_add_download_task);
						} else {
							CommonUtils.getToast(v.getContext()).show(
									R.string.toast_present_download_task);
						}
					} catch (Exception e) {
					}
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// A tap on the row already playing is ignored, so no reload is triggered.
		if (adapter != null && position != VideoPlaylist.getInstance().getCurrentIndex()) {
			VideoPlaylist.getInstance().setCurrentIndex(position);
			adapter.notifyDataSetChanged();
			if (null != listener) {
				listener.onStateChanged((short) 899);
			}
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	/**
	 * Sends 900 on every scroll callback while a listener is set, so browsing the list keeps
	 * resetting the player's idle time.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (null != listener) {// 重置空闲倒计时
			listener.onStateChanged((short) 900);
		}
	}

}
