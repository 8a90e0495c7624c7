/*
 * Shows the shared subject list in a ListView. A tapped entry becomes the user's level in
 * UserInfo: its state is stored as the vip level and its message as the level name. The tap is
 * also logged as a "SelectSubject" event with the subject name, and the activity finishes. Tapping
 * the close area finishes the activity with a fade-out.
 */
package com.belrefen.home.screen;

import android.support.v4.util.ArrayMap;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.StatsLogger;
import com.ixberix.weikecpa.R;

import java.util.List;
import java.util.Map;

public class SubjectListFragment extends BaseFragment implements OnClickListener, OnItemClickListener {
	private LinearLayout layout;
	private ListView listView;
	private List subjects;
	private int position;
	private SubjectListAdapter adapter;

	@Override
	public void initData() {
		subjects = DensityUtils.subjectList;

		// This defaults to 1 when the argument is absent. Only 2 changes the layout, aligning it
		// right; every other value centres it.
		position = getArguments().getInt("PARAM_POSITION", 1);

		// With no subjects there is nothing to pick, so the activity closes before any view is
		// looked up.
		if (subjects == null || subjects.size() == 0) {
			finishActivity();
			return;
		}

		layout = (LinearLayout) contentView
				.findViewById(R.id.layout_subject_close);
		layout.setOnClickListener(this);

		switch (position) {
		case 2:
			layout.setGravity(Gravity.RIGHT);
			break;

		default:
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			break;
		}

		listView = (ListView) contentView.findViewById(R.id.lv_open_subjects);
		listView.setOnItemClickListener(this);
		adapter = new SubjectListAdapter(this, activity, subjects);
		listView.setAdapter(adapter);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_subjects;
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_subject_close:

			finishActivity();
			activity.overridePendingTransition(android.R.anim.fade_out,
					android.R.anim.fade_out);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only taps on the subject list are handled, and position indexes subjects directly
		// because the adapter shows that same list.
		if (parent.getId() == R.id.lv_open_subjects) {
			StatusInfo displayItem = (StatusInfo) subjects.get(position);
			int subjectId = displayItem.getState();
			UserInfo.getInstance().setVipLevel(subjectId);
			UserInfo.getInstance().setLevelName(displayItem.getMessage());

			Map param = new ArrayMap();
			param.put("subjectName", displayItem.getMessage());
			StatsLogger.logEvent(activity, "SelectSubject", param);

			finishActivity();

		}

	}

}
