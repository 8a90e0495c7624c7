/*
 * Presents up to six subject buttons built from DensityUtils.subjectList and sizes them into three
 * square columns. On a tap, it stores the chosen subject's id and name in RequestBuilder, starts
 * MainActivity and finishes the current activity.
 */
package com.belrefen.home.screen;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.util.ViewUtil;
import com.ixberix.weikecpa.MainActivity;
import com.ixberix.weikecpa.R;

public class SubjectGridFragment extends BaseFragment implements OnClickListener {
	/**
	 * Button i shows entry i of DensityUtils.subjectList, so that list may hold at most six entries,
	 * in display order.
	 */
	private int[] subjectViewIds = new int[] { R.id.home_subject_academic, R.id.home_subject_auditing, R.id.home_subject_cost,
			R.id.home_subject_financial, R.id.home_subject_strategy, R.id.home_subject_tax };

	private TextView[] subjectViews;

	// Makes every subject button a square filling a third of the free width
	private void resizeSubjectButtons() {
		// This converts 80 dp of horizontal spacing to pixels. For example, a 1080 px screen at
		// density 3.0 loses 240 px, leaving (1080 - 240) / 3 = 280 px per side.
		int widthSpace = (int) (80 * DensityUtils.density);
		int screenWidth = ViewUtil.getScreenWidth(getActivity());
		int columnSize = (screenWidth - widthSpace) / 3;
		for (int i = 0; i < subjectViews.length; i++) {
			// Slots beyond the list size stay null and are skipped.
			if (subjectViews[i] == null) {
				continue;
			}
			ViewGroup.LayoutParams mLayoutParams = subjectViews[i].getLayoutParams();
			mLayoutParams.width = columnSize;
			mLayoutParams.height = columnSize;
			subjectViews[i].setLayoutParams(mLayoutParams);
		}

	}

	@Override
	public void initData() {
		super.initData();
		subjectViews = new TextView[6];
		if (DensityUtils.subjectList != null) {
			for (int i = 0; i < DensityUtils.subjectList.size(); i++) {

				StatusInfo info = (StatusInfo) DensityUtils.subjectList.get(i);

				subjectViews[i] = (TextView) contentView.findViewById(subjectViewIds[i]);

				subjectViews[i].setOnClickListener(this);

				subjectViews[i].setEnabled(true);

				// Text and tag are set only for a non-null entry; onClick later reads this tag
				// back as the subject id.
				if (info != null) {
					subjectViews[i].setText(info.getMessage().toString());
					subjectViews[i].setTag(info.getState());

				}

			}

			resizeSubjectButtons();
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.home_section_grid;
	}

	@Override
	public void onClick(View v) {
		// The tapped button is found by its id, and its text and Integer tag become the stored
		// subject name and id.
		for (int i = 0; i < subjectViews.length; i++) {
			if (v.getId() == subjectViewIds[i]) {

				String name = subjectViews[i].getText().toString();
				int id = (Integer) subjectViews[i].getTag();
				
				
				RequestBuilder.getInstance(activity).setSubjectId(id);
				RequestBuilder.getInstance(activity).setSubjectName(name);

				break;
			}
		}

		// MainActivity is started whether or not the loop found a matching button.
		Intent intent = new Intent();

		intent.setClass(activity, MainActivity.class);
		startActivity(intent);
		this.finishActivity();

	}

	@Override
	public void release() {
	}
}
