package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.ExerciseAdapter;
import com.belrefen.tiku.exercise.ItemCategoryListRequest;
import com.belrefen.tiku.model.DataModel;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.StateCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable point tree. pointNodes holds every node in flat pre-order with a level. visiblePoints
 * is rebuilt from it to hold only the rows that are shown.
 */
public final class PointNodeListview extends ListView implements
		AdapterView.OnItemClickListener, ResultListener {

	public PointNodeListview(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xffffffff);
		initListeners(context);
	}

	private StateCallback uiListener;

	private List pointNodes;
	private List visiblePoints;

	private ItemCategoryListRequest loadTask;

	private ExerciseAdapter adapter;

	/**
	 * Adds the nodes at depth starting from index, and recurses into expanded ones. It stops at
	 * the first shallower node and returns that node's index, or the list size. At depth 0 it also
	 * resets the list and hands it to the adapter. loadPoints must run first.
	 */
	final private int refreshPoints(int depth, int index) {
		int i;
		if (depth == 0)
			visiblePoints.clear();
		for (i = index; i < pointNodes.size(); i++) {
			DataModel item = (DataModel) pointNodes.get(i);
			// Flags are recomputed on every pass. hasNext marks a root row that has a later root
			// row, and last marks only the final visible row.
			item.hasNext = false;
			item.last = false;

			if (depth == item.level) {
				visiblePoints.add(item);

				if (depth == 0 && visiblePoints.size() > 1) {
					DataModel pre = (DataModel) visiblePoints
							.get(visiblePoints.size() - 2);
					pre.hasNext = true;
				}

				if (item.expanded) {
					// 节点展开，递归遍历子节点
					int n = refreshPoints(depth + 1, i + 1);
					// Skips the rows the child call consumed. With children at 3..5, n is 6, i
					// becomes 5, and the loop moves on to 6.
					if (n > i) {
						i = n - 1;
					}
				}
			} else if (depth > item.level) {
				// A shallower node ends this subtree. Deeper nodes under collapsed parents are
				// skipped.
				break;
			}
		}
		// 从根节点返回
		if (depth == 0) {
			if (visiblePoints.size() > 0) {
				DataModel last = (DataModel) visiblePoints
						.get(visiblePoints.size() - 1);
				last.last = true;
			}
			adapter.replaceItems(visiblePoints);
		}
		return i;
	}

	private void initListeners(Context context) {
		setOnItemClickListener(this);
	}

	public final void loadPoints(StateCallback listener) {
		uiListener = listener;

		if (pointNodes == null) 
			pointNodes = new ArrayList();
		
		if (visiblePoints == null) 
			visiblePoints = new ArrayList();
		
		if (adapter == null) {
			adapter = new ExerciseAdapter(getContext(), listener);
			adapter.appendItems(visiblePoints);
			setAdapter(adapter);
		}
		loadTask = new ItemCategoryListRequest(this, (short) 409);
		loadTask.start();
	}

	@Override
	public final void onResult(short whatAndstatus) {
		switch (JsonTask.getCode(whatAndstatus)) {
		case 409:
			if (loadTask != null) {
				// Category 0 replaces all nodes. Any other category reports 257 instead.
				if (JsonTask.getCategory(whatAndstatus) == 0) {
					pointNodes.clear();
					pointNodes.addAll(loadTask.categories);
					// 原始索引
					for (int i = 0; i < loadTask.categories.size(); i++) {
						DataModel item = (DataModel) loadTask.categories.get(i);
						// index records the node's position in pointNodes, which
						// setChildrenChecked uses to find its subtree.
						item.index = i;
					}
					// 重新生成跟节点列表
					refreshPoints(0, 0);
				} else if (uiListener != null) {
					uiListener.onStateChanged((short) 257);
				}
			}
			// Every 409 result, successful or not, clears the task and reports 256.
			loadTask = null;

			if (uiListener != null) {
				uiListener.onStateChanged((short) 256);
			}
			break;
		}
	}

	public final void setAnswerVisible(boolean isVisible) {
		if (adapter != null) {
			ExamSession.getInstance().isFiltered = isVisible;
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Sets selected on the descendants of ExamSession.dataModel, which are the following nodes that
	 * are deeper than it. The node itself is not changed.
	 */
	public void setChildrenChecked(boolean isChecked) {
		DataModel item = (DataModel) pointNodes
				.get(ExamSession.dataModel.index);
		// 设置子节点的检查信息
		int i = ExamSession.dataModel.index + 1;
		for (; i < pointNodes.size(); i++) {
			item = (DataModel) pointNodes.get(i);
			if (ExamSession.dataModel.level >= item.level) {
				break;
			}
			item.selected = isChecked;
		}
		refreshPoints(0, 0);
		adapter.notifyDataSetChanged();
	}

	/**
	 * Comma-joined ids of selected nodes in list order, for example "3,7". Returns an empty string
	 * when nothing is selected.
	 */
	public String getChoosePointIds() {
		StringBuffer ids = new StringBuffer();
		int i = 0;
		DataModel item;
		for (; i < pointNodes.size(); i++) {
			item = (DataModel) pointNodes.get(i);
			if (item.selected) {
				if (ids.length() > 0) {
					ids.append(",");
				}
				ids.append(item.getId());
			}
		}
		return ids.toString();
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Adapter listAdapter = (Adapter) parent.getAdapter();
		DataModel item = (DataModel) listAdapter.getItem(position);
		// Only nodes below level 3 that have children toggle. Clicks on any other node do nothing.
		if (item.level < 3 && item.hasChildren) {
			item.toggleExpanded();
			refreshPoints(0, 0);
		}
	}
}
