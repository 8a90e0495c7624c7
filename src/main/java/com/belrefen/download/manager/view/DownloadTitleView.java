/*
 * Renders a category header for the download manager. The icon, label text and colour are chosen
 * from a StatusInfo's message, and a count is formatted into one of two strings. bindData runs the
 * lookups itself if onInit has not run yet, and calls requestLayout after the texts change.
 */
package com.belrefen.download.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.R;
import com.belrefen.account.data.StatusInfo;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.util.ui.view.BaseRelativeView;

/**
 * @Description: 下载管理 - 分类标签
 */
public class DownloadTitleView extends BaseRelativeView {
	private ImageView iconView;
	private TextView labelView;
	private TextView countView;

	public DownloadTitleView(Context context) {
		super(context, null);
	}

	/**
	 * Calls super directly with defStyle 0, so the context assignment in the three-argument
	 * constructor does not run for this constructor or the one-argument one.
	 */
	public DownloadTitleView(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public DownloadTitleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	@Override
	protected void onInit() {
		iconView = (ImageView) findViewById(R.id.course_cache_downloading_label_icon_b);
		labelView = (TextView) findViewById(R.id.course_cache_downloading_label_txt_b);
		countView = (TextView) findViewById(R.id.course_cache_downloading_num);
		initialized = true;
	}

	@Override
	protected void onBind(Object tag) {

	}

	public void bindData(Object data, int num, boolean isDowning) {
		if (!initialized) {
			initialized = true;
			onInit();
		}
		StatusInfo info = (StatusInfo) data;
		labelView.setText(String.format(getResources().getString(
				R.string.course_cache_downloading),
				String.valueOf(info.getMessage())));
		labelView.setTextColor(CourseChapter.getStatusColor(context,
				String.valueOf(info.getMessage())));
		iconView.setImageResource(CourseChapter.getStatusIconRes(context,
				String.valueOf(info.getMessage())));
		// When isDowning is true, num is formatted with course_cache_doc_num; when false, with
		// course_cache_videos_num.
		countView.setText(String
				.format(getResources().getString(
						isDowning ? R.string.course_cache_doc_num
								: R.string.course_cache_videos_num), num));
		requestLayout();
	}

	@Override
	protected void onRelease() {

	}

}
