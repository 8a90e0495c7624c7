/*
 * Flattens a map of group keys to chapter lists into one list of DownloadInfo rows and serves it
 * to a pinned-header ListView. It uses a finished-download row or an in-progress row depending on
 * finishedMode. Group positions are recomputed by walking dataMap's keys in iteration order.
 * getGroupStartPosition sums the rows of earlier groups, getGroupIndex finds the group holding an
 * item's id, and getGroupSize counts one group's rows. getView uses these to draw group tags, and
 * getHeaderType and bindHeader use them for the pinned header, which onScroll refreshes.
 * updateData rebuilds the list but does not notify the view; the fragment follows it with
 * setEditMode, which does.
 */
package com.belrefen.download.manager.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.course.cache.SectionHeaderProvider;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.view.PinnedHeaderListView;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.aidl.DownloadProgressCallback;
import com.belrefen.download.manager.impl.DownloadInfo;
import com.belrefen.download.manager.view.DownloadDuringItemView;
import com.belrefen.download.manager.view.DownloadItemView;
import com.belrefen.download.manager.view.DownloadTitleView;
import com.belrefen.util.ui.callback.IndexCallback;
import com.belrefen.util.ui.view.BaseLinearView;
import com.ixberix.weikecpa.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DownloadListAdapter extends BaseAdapter implements
		OnScrollListener, SectionHeaderProvider, DownloadProgressCallback,
		IndexCallback {

	private Context context;
	/**
	 * Keys are Integer group states matched against DensityUtils.subjectList, and values are lists
	 * of CourseChapter whose children are DownloadInfo. Every index helper depends on the same key
	 * iteration order.
	 */
	private Map dataMap;
	/**
	 * Flat rows in group, chapter and child order; an adapter position is an index into this list.
	 */
	private List items;
	private LayoutInflater inflater;
	private boolean editMode;
	//判断当前fragment是已下载界面还是正在下载界面
	private boolean finishedMode;
	private DownloadManagerAidl callback;
	/**
	 * -1 means no position. getHeaderType returns type 0 for a position equal to it and resets it
	 * to -1 otherwise.
	 */
	private int expandedPosition = -1;

	public DownloadListAdapter(Context context, Map dataMap,
			DownloadManagerAidl callback, boolean finishedMode) {
		super();
		this.dataMap = dataMap;
		this.context = context;
		items = new ArrayList();
		// A null dataMap, as the fragment passes on creation, leaves the list empty until
		// updateData supplies data.
		rebuildItems();
		inflater = LayoutInflater.from(context);
		this.callback = callback;
		this.finishedMode = finishedMode;
	}

	/**
	 * 预备列表
	 */
	private void rebuildItems() {
		// Cleared first so that repeated calls from updateData do not duplicate rows.
		items.clear();
		if (dataMap == null) {
			return;
		}
		Iterator iterator = dataMap.keySet().iterator();
		while (iterator.hasNext()) {
			Integer key = (Integer) iterator.next();
			List list = (List) dataMap.get(key);
			if (list == null) {
				continue;
			}
			Iterator sub = list.iterator();
			while (sub.hasNext()) {
				CourseChapter chapter = (CourseChapter) sub.next();
				List sub_list = chapter.getChildren();
				// Chapters with null or empty children add no rows.
				if (sub_list == null || sub_list.size() <= 0) {
					continue;
				}
				Iterator item = sub_list.iterator();
				while (item.hasNext()) {
					// Each child is cast to DownloadInfo and labelled with its chapter title; the
					// fragment later copies that label into the playlist's chapter name.
					CourseItem course = (CourseItem) item.next();
					((DownloadInfo) course).setLabel(chapter.getTitle());
					((DownloadInfo) course).setSelected(false);
					items.add((DownloadInfo) course);
				}
			}
		}
	}

	/**
	 * Returns the entry from DensityUtils.subjectList whose state equals the index-th key of
	 * dataMap. If several match, the last one wins; returns null for an out-of-range index or no
	 * match. dataMap must not be null.
	 */
	private StatusInfo getCourseAt(int index) {
		int curIndex = 0;
		StatusInfo status = null;
		Iterator it = dataMap.keySet().iterator();
		while (it.hasNext()) {
			Integer key = (Integer) it.next();
			if (curIndex == index) {
				List<StatusInfo> list = DensityUtils.subjectList;
				for (StatusInfo statusInfo : list) {
					if (statusInfo.getState() == key) {
						status = (StatusInfo) statusInfo;
					}
				}
			}
			curIndex++;
		}
		return status;
	}

	/**
	 * 当前group总共多少节课
	 */
	private int getGroupSize(int index) {
		int size = 0;
		int i = 0;
		Iterator it = dataMap.keySet().iterator();
		while (it.hasNext()) {
			Integer key = (Integer) it.next();
			if (i == index) {
				List list = (List) dataMap.get(key);
				Iterator sub = list.iterator();
				while (sub.hasNext()) {
					CourseChapter chapter = (CourseChapter) sub.next();
					List sub_list = chapter.getChildren();
					size += sub_list.size();
				}
			}
			i++;
		}
		return size;
	}

	@Override
	public int getHeaderType(int position) {
		// Returns 0 for negative positions, 2 for the last row of a group that has a following
		// group, and 1 otherwise. Example: with groups of 3 and 2 rows, the next group starts at
		// 3, so row 2 gets type 2. Row 4 gets type 1 because there is no group after it and the
		// lookup returns -1.
		int type;
		if (position < 0
				|| (expandedPosition != -1 && expandedPosition == position)) {
			type = 0;
		} else {
			expandedPosition = -1;
			int groupPos = getGroupIndex(position);
			int next_groupStart = getGroupStartPosition(groupPos + 1);
			if (next_groupStart != -1 && position == next_groupStart - 1) {
				type = 2;
			} else {
				type = 1;
			}
		}
		return type;
	}

	public List getItems() {
		return items;
	}

	@Override
	public void onIndexChecked(int arg0, short arg1) {
		notifyDataSetChanged();
	}

	@Override
	public void notifyProgress(String taskId, int progress, long downloadSize,
			long totalSize) {

	}

	/**
	 * 更新
	 */
	public void updateData(Map dataMap, ListView listView, boolean finishedMode) {
		// The listView argument is not read here, and no redraw happens until the caller notifies.
		this.finishedMode = finishedMode;
		this.dataMap = dataMap;
		rebuildItems();
	}

	@Override
	public void bindHeader(View header, int position, int dataId) {
		// Positions past the end of the list bind nothing and leave the header as it was.
		if (items == null || items.size() <= position) {
			return;
		}
		int groupPos = getGroupIndex(position);
		StatusInfo course = getCourseAt(groupPos);
		// The header colour comes from the status message, and the count is the number of rows in
		// the whole group.
		if (course != null && header instanceof DownloadTitleView) {
			DownloadTitleView v = (DownloadTitleView) header;
			v.setBackgroundColor(CourseChapter
					.getStatusBgColor(context, course.getMessage()));
			v.bindData(course, getGroupSize(groupPos), finishedMode);
		}
	}

	public void setEditMode(boolean edit) {
		editMode = edit;
		// Leaving edit mode clears every selection, so edit mode always starts with nothing
		// selected.
		if (!edit) {
			Iterator iterator;
			for (iterator = items.iterator(); iterator.hasNext();) {
				DownloadInfo item = (DownloadInfo) iterator.next();
				item.setSelected(false);
			}
		}
		// Always notifies, so callers also use this method as a redraw after updateData.
		super.notifyDataSetChanged();
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	/**
	 * 获取当前组的初始位置
	 */
	public int getGroupStartPosition(int groupPos) {
		// Returns -1 for a null map or when groupPos is outside 0 to size-1. Example: with groups
		// of 3 and 2 rows, group 0 starts at 0, group 1 starts at 3, and group 2 gives -1.
		int groupStartPosition = -1;
		if (dataMap == null)
			return groupStartPosition;
		else {
			int size = dataMap.size();
			if (groupPos < 0 || groupPos >= size) {
				return groupStartPosition;
			}
		}

		groupStartPosition = 0;
		int groupId = 0;
		Iterator iterator = dataMap.keySet().iterator();
		while (iterator.hasNext()) {
			Integer key = (Integer) iterator.next();
			if (groupId < groupPos) {
				List list = (List) dataMap.get(key);
				Iterator sub = list.iterator();
				while (sub.hasNext()) {
					CourseChapter chapter = (CourseChapter) sub.next();
					List sub_list = chapter.getChildren();
					groupStartPosition += sub_list.size();
				}
				groupId++;
			} else
				break;
		}
		return groupStartPosition;
	}

	/**
	 * Gets group index from list index.
	 */
	public int getGroupIndex(int listIndex) {

		if (listIndex < 0 || listIndex >= items.size()) {
			return -1;
		}
		// The group is found by item id rather than by position. If the same id appears in two
		// groups, the first group in key order is returned.
		long course_id = ((CourseItem) items.get(listIndex)).getId();

		int groupId = 0;
		Iterator iterator = dataMap.keySet().iterator();
		while (iterator.hasNext()) {
			Integer key = (Integer) iterator.next();
			List list = (List) dataMap.get(key);
			// The labeled break leaves the chapter loop once a group's chapters are exhausted, so
			// groupId advances one step per key.
			outside: {
				Iterator sub = list.iterator();
				do {
					if (!sub.hasNext()) {
						break outside;
					}
					CourseChapter chapter = (CourseChapter) sub.next();
					List sub_list = chapter.getChildren();
					Iterator item = sub_list.iterator();
					do {
						if (!item.hasNext()) {
							break;
						}
						CourseItem course = (CourseItem) item.next();
						if (course.getId() == course_id) {
							return groupId;
						}
					} while (true);
				} while (true);
			}
			groupId++;
		}

		return -1;
	}

	@Override
	public int getCount() {
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		if (items != null && items.size() > position) {
			return items.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final int groupPos = getGroupIndex(position);
		// Finished mode inflates down_ye_item as DownloadItemView; otherwise down_ze_item is
		// inflated as DownloadDuringItemView. A recycled convertView is cast to the same type.
		if (finishedMode) {
			BaseLinearView itemView = null;
			DownloadItemView view = null;
			if (convertView == null) {
				view = (DownloadItemView) inflater.inflate(
						R.layout.down_ye_item, null);
				view.onInit();
				itemView = (DownloadItemView) view;
			} else {
				view = (DownloadItemView) convertView;
				itemView = (DownloadItemView) view;
			}
			StatusInfo course = getCourseAt(groupPos);
			// Only the first row of a group shows the group tag with its total row count.
			if (getGroupStartPosition(groupPos) == position) {
				view.showTag(true, course, getGroupSize(groupPos));
			} else {
				view.showTag(false, course, getGroupSize(groupPos));
			}
			boolean isLine = false;
			// A divider line is drawn on row 0 and whenever the chapter index differs from the
			// previous row. Example: chapter indexes 1, 1, 2 put lines on rows 0 and 2.
			if (position > 0) {
				long currentParentId = ((DownloadInfo) items.get(position))
						.getChapterIndex();
				long preParentId = ((DownloadInfo) items.get(position - 1))
						.getChapterIndex();
				isLine = currentParentId != preParentId;
			} else {
				isLine = true;
			}
			view.bindData(items, position, isLine, editMode);

			view.setUIEventListener(this);
			// The checkbox is set from the item, not from the view, because recycled views still
			// hold an earlier row's state.
			view.setCheckBox(((DownloadInfo)items.get(position)).isSelected());
			return itemView;
		} else {
			DownloadDuringItemView subView = null;
			if (convertView == null) {
				subView = (DownloadDuringItemView) inflater.inflate(
						R.layout.down_ze_item, null);
				subView.onInit();
			} else {
				subView = (DownloadDuringItemView) convertView;
			}
			StatusInfo course = getCourseAt(groupPos);
			if (getGroupStartPosition(groupPos) == position) {
				subView.showTag(true, course, getGroupSize(groupPos));
			} else {
				subView.showTag(false, course, getGroupSize(groupPos));
			}
			boolean hasLine = false;
			if (position > 0) {
				long group = ((DownloadInfo) items.get(position)).getChapterIndex();
				long preGroup = ((DownloadInfo) items.get(position - 1))
						.getChapterIndex();
				hasLine = group == preGroup ? false : true;
			} else {
				hasLine = true;
			}
			subView.bindData(items, position, hasLine, editMode, callback);
			subView.setUIEventListener(this);
			return subView;
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The pinned header is recomputed from the first visible row on every scroll callback.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}
}
