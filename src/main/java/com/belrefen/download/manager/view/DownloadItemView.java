/*
 * Shows one row of a finished download: its title, downloaded size, an amount text built from the
 * item's size, an optional checkbox, an optional detail label and an optional category tag.
 * bindData reads the DownloadInfo at the given position from the list it is handed and fills the
 * widgets directly, inflating the two ViewStubs on first use. Binding the first row also records
 * its course id for the current user when that item is not paid.
 */
package com.belrefen.download.manager.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.R;
import com.belrefen.account.data.StatusInfo;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.FileUtils;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.download.manager.impl.DownloadInfo;
import com.belrefen.util.ui.view.BaseLinearView;

import java.util.List;

/**
 * @comments 下载完成后的view
 * 
 */
public class DownloadItemView extends BaseLinearView {
	private ViewStub tagStub;
	private ViewStub detailStub;

	private TextView titleView;
	private TextView sizeText;
	private TextView progressText;

	private ImageView tagIcon;
	private TextView tagText;
	private TextView tagCountText;
	private CheckBox checkBox;
	private View tagView;
	private View detailView;
	private TextView detailText;

	private DownloadInfo info;
	private List dataList;

	public DownloadItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onInit() {
		tagStub = (ViewStub) findViewById(R.id.course_cache_item_label_stub);
		detailStub = (ViewStub) findViewById(R.id.course_cache_video_detail_stub);
		titleView = (TextView) findViewById(R.id.course_cache_video_title_txta);
		sizeText = (TextView) findViewById(R.id.course_cache_download_capacity_txt);
		progressText = (TextView) findViewById(R.id.course_cache_download_num);
		checkBox = (CheckBox) findViewById(R.id.course_cahce_item_cb_a);
		initialized = true;
	}

	@Override
	protected void onBind(Object tag) {

	}

	public void bindData(Object data, int position, boolean showPanel,
			boolean showCheckBox) {
		this.position = position;
		this.dataList = (List) data;
		// bindData can run before onInit, so the widget lookups happen here before any widget is
		// touched.
		if (!initialized) {
			initialized = true;
			this.onInit();
		}
		checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
		info = (DownloadInfo) dataList.get(this.position);

		// Runs on every bind of position 0, such as each time the top row is rebound, and only for
		// an unpaid item; rows at other positions never reach this call.
		if (position == 0 && !info.isPaid()) {
			// 保存登录用户下载的课程id
			UserInfo.getInstance().saveDownCourseId(getContext(),
					info.getCourseId());
		}
		checkBox.setFocusable(false);
		if (showCheckBox) {
			checkBox.setChecked(info.isSelected());
		}

		titleView.setText(String.valueOf(info.getTitle()));
		sizeText.setText(String.valueOf(FileUtils.formatSize(info
				.getDownloadedBytes())));
		// course_cache_download_amount is filled with getSize(), while sizeText shows
		// getDownloadedBytes() formatted by FileUtils.
		progressText.setText(String.format(
				getResources().getString(R.string.course_cache_download_amount),
				info.getSize()));

		if (showPanel) {
			// A ViewStub inflates only once, so the inflated view is cached and later binds only
			// show or hide it.
			if (detailView == null) {
				detailView = detailStub.inflate();
				detailText = (TextView) detailView
						.findViewById(R.id.course_cache_video_label_txt);
			} else {
				detailView.setVisibility(View.VISIBLE);
			}
			detailText.setText(String.valueOf(info.getLabel()));
		} else {
			if (detailView != null) {
				detailView.setVisibility(View.GONE);
			}
		}
	}

	/** 显示类别标识 */
	@SuppressWarnings("deprecation")
	public void showTag(boolean showLable, StatusInfo statusInfo, int count) {
		if (showLable) {
			if (tagView == null) {
				tagView = tagStub.inflate();
				tagText = (TextView) tagView
						.findViewById(R.id.course_cache_downloading_label_txt_b);
				tagCountText = (TextView) tagView
						.findViewById(R.id.course_cache_downloading_num);
				tagIcon = (ImageView) tagView
						.findViewById(R.id.course_cache_downloading_label_icon_b);
			} else {
				tagView.setVisibility(View.VISIBLE);
			}
			tagView.setBackgroundColor(CourseChapter.getStatusBgColor(context,
					statusInfo.getMessage()));

			tagText.setText(String.format(
					getResources().getString(R.string.course_cache_downloading),
					String.valueOf(statusInfo.getMessage())));
			tagText.setTextColor(CourseChapter.getStatusColor(context,
					String.valueOf(statusInfo.getMessage())));
			tagIcon.setImageResource(CourseChapter.getStatusIconRes(context,
					String.valueOf(statusInfo.getMessage())));
			// Unlike DownloadDuringItemView, the count here uses course_cache_doc_num.
			tagCountText.setText(String.format(
					getResources().getString(R.string.course_cache_doc_num),
					count));
		} else {
			if (tagView != null) {
				tagView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onRelease() {

	}

	/**
	 * @return the dataList
	 */
	public List getPinnedDatas() {
		return dataList;
	}

	/**
	 * 改变某个item的选中状态
	 * 
	 * @param isCheck
	 */
	public void setCheckBox(boolean isCheck) {
		// Changes only the widget and leaves info.isSelected() as it was, so the next bindData
		// with the checkbox shown restores the stored value.
		checkBox.setChecked(isCheck);
	}
}
