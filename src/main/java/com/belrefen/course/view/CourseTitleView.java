/*
 * Header row for a chapter. It shows the title and, when progress display is enabled, a bar,
 * percent text and student count. onInit finds the child views once and must run before onBind
 * fills them. setProgressVisible has to be called before onBind, because onBind reads the flag.
 */
package com.belrefen.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.course.model.CourseChapter;
import com.belrefen.util.ui.view.BaseLinearView;
import com.ixberix.weikecpa.R;

public class CourseTitleView extends BaseLinearView {
	private boolean progressVisible;

	private TextView indexText;
	private TextView studentNumText;
	private TextView percentText;
	private RelativeLayout progressLayout;
	private ProgressBar progressBar;

	/**
	 * The one-argument form passes null attrs and the two-argument form passes defStyle 0 to
	 * BaseLinearView. Only the three-argument form also stores the context here.
	 */
	public CourseTitleView(Context context) {
		super(context, null);
	}

	public CourseTitleView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public CourseTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onBind(Object o) {
		// The bound object must be a CourseChapter, or the cast throws ClassCastException.
		CourseChapter chapterRecord = (CourseChapter) o;
		indexText.setText(String.valueOf(chapterRecord.getTitle()));
		progressLayout.setVisibility(progressVisible ? View.VISIBLE
				: View.GONE);
		if (progressVisible) {
			// For example, a chapter at 75 sets the bar to 75 and the text to "75%".
			int chapterProgress = chapterRecord.computeProgress();
			progressBar.setProgress(chapterProgress);
			percentText.setText(new StringBuilder(String.valueOf(chapterProgress))
					.append("%").toString());
			String studentCountText = String.format(
					getResources().getString(2131296760),
					String.valueOf(chapterRecord.getState()));
			studentNumText.setText(studentCountText);
			// The percent text is asked for a fresh layout after its text has changed width, for
			// example from "9%" to "100%".
			percentText.requestLayout();
		}

	}

	@Override
	protected void onRelease() {
	}

	@Override
	public void onInit() {
		indexText = (TextView) findViewById(R.id.course_title_name);

		progressLayout = (RelativeLayout) findViewById(R.id.course_title_progress_layout);
		studentNumText = (TextView) findViewById(R.id.course_title_student_num);
		progressBar = (ProgressBar) findViewById(R.id.course_title_progress);
		percentText = (TextView) findViewById(R.id.course_title_percent);

		this.initialized = true;
	}

	/**
	 * @param progressVisible 是否显示课时学习进度
	 */
	public void setProgressVisible(boolean progressVisible) {
		this.progressVisible = progressVisible;
	}

}
