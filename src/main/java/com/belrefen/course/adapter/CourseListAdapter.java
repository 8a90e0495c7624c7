/*
 * Shows a course's chapters as one flat list of items inside a pinned-header list. flattenItems
 * copies every chapter's children into items in chapter order and stamps each item with the learn
 * status saved in CourseSyncStore. Positions map back to chapters through getSectionIndex, which
 * matches an item's chapter index against chapter ids, and getFirstPositionOf, which adds up child
 * counts. getView uses both to show a title only on a chapter's first row, and bindHeader uses
 * them to fill the pinned header that onScroll asks the list to refresh.
 */
package com.belrefen.course.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.belrefen.common.util.ToastHelper;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.course.cache.SectionHeaderProvider;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.model.CoursePlayState;
import com.belrefen.course.view.CourseItemView;
import com.belrefen.course.view.CourseTitleView;
import com.belrefen.course.view.PinnedHeaderListView;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.aidl.DownloadProgressCallback;
import com.belrefen.util.ui.callback.IndexCallback;
import com.ixberix.weikecpa.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CourseListAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, SectionHeaderProvider, DownloadProgressCallback,
		IndexCallback {

	private Context context;
	/**
	 * Flat list of CourseItem rows built from chapters; setCourseData replaces chapters and
	 * rebuilds this list together, so the two stay in step.
	 */
	private List items;
	private LayoutInflater inflater;
	/** 记录pinned的位置 */
	private int pinnedPosition = -1;
	private boolean showProgress;
	private String courseTag;

	private List chapters;
	private DownloadManagerAidl downloader;

	public CourseListAdapter(Context context, List chapters,
			DownloadManagerAidl downloader, boolean showProgress,
			String courseTag) {
		this.chapters = chapters;
		this.context = context;
		this.courseTag = courseTag;
		items = new ArrayList();
		flattenItems(chapters);
		inflater = LayoutInflater.from(context);
		this.downloader = downloader;
		this.showProgress = showProgress;
		toastHelper = new ToastHelper(context);
	}

	private ToastHelper toastHelper;

	/**
	 * Clears items first, so a null list leaves the adapter empty, and chapters with null or empty
	 * children add nothing. Example: chapters with 3 and 4 children give 7 items, the first three
	 * from chapter 0.
	 */
	private void flattenItems(List list) {
		items.clear();
		if (list == null)
			return;
		// 将每章的小节展开为一个列表
		for (Object obj : list) {
			CourseChapter course = (CourseChapter) obj;
			List sub = course.getChildren();
			if (sub == null || sub.size() <= 0)
				continue;
			items.addAll(sub);
		}
		for (Object obj : items) {
			CourseItem item = (CourseItem) obj;
			// Saved progress is looked up by item id, and items with no saved entry keep their
			// current learn status; the first CourseSyncStore.getInstance call reads the progress
			// file.
			Map map = CourseSyncStore.getInstance().progressById;
			int id = item.getId();
			if (map.containsKey(id)) {
				CoursePlayState p = (CoursePlayState) map.get(id);
				item.setLearnStatus(p.getItemCount());
			}
		}
	}

	/** 获取标题类型：2 为下一段之前的最后一项，1 为其他项，位置无效时为 0 */
	@Override
	public int getHeaderType(int position) {
		// Returns 0 for a negative position and also when the position equals pinnedPosition;
		// otherwise it resets pinnedPosition and returns 2 for the row just before the next
		// chapter's first row, else 1. Example: with chapters of 3 and 4 items, position 2 sees
		// the next start at 3 and gets 2, while position 1 gets 1. Rows of the last chapter always
		// get 1, because getFirstPositionOf returns -1 past the last chapter.
		int result = 0;
		if (position >= 0) {
			if (pinnedPosition == -1 || pinnedPosition != position) {
				pinnedPosition = -1;
				int section = getSectionIndex(position);
				int nextSectionPosition = getFirstPositionOf(section + 1);
				if (nextSectionPosition != -1
						&& position == nextSectionPosition - 1) {
					result = 2;
				} else {
					result = 1;
				}
			}
		}
		return result;
	}

	public List getItems() {
		return this.items;
	}

	@Override
	public void onIndexChecked(int action, short value) {
		if (value == 12)
			toastHelper.show(R.string.download_status_change_failed);
		else
			toastHelper.show(R.string.download_start_failed);
	}

	@Override
	public void bindHeader(View v, int position, int type) {
		// Positions past the end are ignored; only a CourseTitleView header is filled, with a
		// background colour picked by chapter index and with the chapter and row position.
		if (items == null || items.size() <= position)
			return;
		int sectionIndex = getSectionIndex(position);
		CourseChapter chapter = (CourseChapter) chapters.get(sectionIndex);
		if (chapter == null || !(v instanceof CourseTitleView)) {
			return;
		}
		CourseTitleView titleView = (CourseTitleView) v;
		titleView.setBackgroundColor(CourseChapter.getColorForIndex(context,
				sectionIndex));
		titleView.setData(chapter, position);
	}

	@Override
	public void notifyProgress(String id, int status, long total, long complete) {
	
	}

	/**
	 * Rebuilds items from the new chapters before notifying, so the next getView pass sees
	 * matching chapters and items.
	 */
	public void setCourseData(List courseChapters, ListView listView) {
		this.chapters = courseChapters;
		flattenItems(chapters);
		notifyDataSetChanged();
	}

	@Override
	public IBinder asBinder() {
		return null;
	}

	/***
	 * 获取section的第一个item在原始数据（不带有title的源数据）中的位置
	 */
	public int getFirstPositionOf(int sectionIndex) {
		// Adds up the child counts of the chapters before sectionIndex. Example: chapters of 3 and
		// 4 items put chapter index 2 at position 7. A chapter with a null child list counts as
		// having no items.
		if (chapters == null)
			return -1;
		int size = chapters.size();
		if (sectionIndex < 0 || sectionIndex >= size)
			return -1;
		int pos = 0;
		for (int i = 0; i < sectionIndex; i++) {
			List sub = ((CourseChapter) chapters.get(i)).getChildren();
			if (sub != null)
				pos += sub.size();
		}
		return pos;
	}

	/***
	 * 获取指定绝对位置的数据所属于大类的位置
	 */
	public int getSectionIndex(int absolutePosition) {
		// Returns the chapter's list index, not its id, by comparing the item's chapter index with
		// each chapter id. It returns -1 for an out-of-range position or when no id matches.
		// Example: an item with chapter index 42, under chapters with ids 40 and 42, gives 1.
		if (absolutePosition < 0 || absolutePosition >= items.size())
			return -1;
		long chapterIndex = ((CourseItem) items.get(absolutePosition))
				.getChapterIndex();
		int size = chapters.size();
		for (int i = 0; i < size; i++) {
			if (chapterIndex == ((CourseChapter) chapters.get(i)).getId())
				return i;
		}
		return -1;
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null || items.size() <= position ? null : items
				.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionIndex = getSectionIndex(position);
		CourseItemView itemView;
		// A recycled convertView is reused as is; onInit runs only on a freshly inflated row.
		if (convertView == null) {
			itemView = (CourseItemView) inflater.inflate(
					R.layout.course_listitem_content, null);
			itemView.onInit();
		} else {
			itemView = (CourseItemView) convertView;
		}
		itemView.setProgressVisible(showProgress);
		// 每段的第一项显示标题
		int titlePos = getFirstPositionOf(sectionIndex);
		// Example: with chapters of 3 and 4 items, rows 0 and 3 show a title and every other row
		// hides it.
		if (titlePos == position) {
			itemView.setTitleVisible(true);
		} else {
			itemView.setTitleVisible(false);
		}
		// The row gets the full item and chapter lists, and this adapter becomes its UI event
		// listener.
		itemView.bindData(items, chapters, sectionIndex, position, downloader,
				courseTag);
		itemView.setUIEventListener(this);
		return itemView;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Only a PinnedHeaderListView is told the first visible row so it can redraw its pinned
		// header; other list types are left alone.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
