/*
 * Lays out and manages the answer buttons of a question: either two true/false buttons or lettered
 * buttons four to a row, each reporting clicks back here. onOptionChecked enforces single choice
 * when set and forwards the comma-joined checked options to the listener. The status setters
 * restyle the existing buttons and restore their checked state from arrays that must match the
 * child count.
 */
package com.belrefen.tiku.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;

/**
 * 选择题的选择按钮容器
 * */
public class OptionContainer extends RelativeLayout implements OptionCheckListener {
	private OptionSelectListener checkedListener;
	private int buttonSize;
	private int containerWidth;
	private int spacing = 24;
	private boolean singleSelection;
	/**
	 * Static, so every container shares these arrays and each init reloads them.
	 */
	private static String[] optionTexts, optionValues;

	public OptionContainer(Context context) {
		super(context);
		init(context);
	}

	public OptionContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OptionContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		Resources resource = getResources();
		int paddingFix = resource
				.getDimensionPixelSize(R.dimen.tk_option_container_padding);
		// Width for the buttons is the screen width minus padding on both sides; a quarter of it
		// is one column.
		containerWidth = CommonUtils.getScreenSize(getContext()).x - paddingFix
				* 2;
		buttonSize = resource.getDimensionPixelSize(R.dimen.tk_option_btn_size);
		optionTexts = resource.getStringArray(R.array.tk_judge_option_text);
		optionValues = resource.getStringArray(R.array.tk_judge_option_value);
	}

	/**
	 * 添加两个判断按钮
	 * */
	public void addJudgeButtons() {
		final int childCount = 2;
		final int extraPadding = containerWidth / 4;
		OptionButton btn;
		RelativeLayout.LayoutParams params;
		for (int i = 0; i < childCount; i++) {
			btn = new OptionButton(getContext());
			btn.setOnOptionStatusChangedListener(this);
			btn.setText(optionTexts[i]);
			btn.setOption(optionValues[i]);
			btn.setBackgroundResource(R.drawable.tk_sel_option_do_question_mutil);
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.leftMargin = extraPadding * i;
			// addViewInLayout adds the child without requesting a layout pass.
			addViewInLayout(btn, i, params);
		}
	}

	/**
	 * 添加选择类按钮
	 * */
	public void addChoiceButtons(int totalOption) {
		if (totalOption <= 0) {
			throw new IllegalArgumentException(
					"param size cannot be less than 1");
		}
		OptionButton btn;
		final int extraPadding = containerWidth / 4;
		// 总行数
		int row = (int) Math.ceil((totalOption * 1.0) / 4);
		// BTN项
		String item;
		// BTN的索引
		int index;
		RelativeLayout.LayoutParams lp;

		// Example: 6 options give ceil(6 / 4) = 2 rows.
		for (int r = 0; r < row; r++) {
			boolean isOver = false;
			for (int c = 0; c < 4; c++) {
				index = r * 4 + c;
				if (index >= totalOption) {
					isOver = true;
					break;
				}
				btn = new OptionButton(getContext());
				btn.setOnOptionStatusChangedListener(this);
				// The index maps to a letter, 0 to A and 5 to F, used as both label and option
				// value.
				item = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt(index) + "";
				btn.setText(item);
				btn.setOption(item);
				btn.setBackgroundResource(R.drawable.tk_sel_option_do_question_mutil);
				lp = new LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp.leftMargin = c * extraPadding;
				// Index 5 sits at row 1, column 1: left margin one quarter of the width, top
				// margin buttonSize + 24.
				lp.topMargin = r * (buttonSize + spacing);
				addViewInLayout(btn, index, lp);
			}
			// Leaves the outer loop once the options run out; only the last row can be short.
			if (isOver) {
				break;
			}
		}
	}

	@Override
	public void onOptionChecked(OptionButton btn, boolean isChecked) {
		// 单选时只选中一个
		if (singleSelection) {
			int total = getChildCount();
			OptionButton current;
			for (int i = 0; i < total; i++) {
				current = (OptionButton) getChildAt(i);
				// Others are cleared only when the clicked button became checked, so unchecking it
				// leaves them alone.
				if (isChecked && btn != current) {
					current.setChecked(false);
				}
			}
		}
		if (checkedListener != null) {
			// The listener receives the full current answer, not just the clicked button.
			checkedListener.onOptionSelected(this, getOption());
		}
	}

	/**
	 * 禁用时拦截所有触摸事件
	 * */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning true swallows the event so no child button reacts while disabled.
		if (!isEnabled()) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 获取选项内容 如多选：A,C,F
	 * */
	public String getOption() {
		StringBuffer answer = new StringBuffer();
		int total = getChildCount();
		OptionButton btn;
		for (int i = 0; i < total; i++) {
			btn = (OptionButton) getChildAt(i);
			if (btn.isChecked()) {
				answer.append(btn.getOption() + ",");
			}
		}
		String result = answer.toString();
		// Drops the trailing comma, so checked A and C give "A,C"; with nothing checked the result
		// is empty.
		if (result.endsWith(",")) {
			result = result.substring(0, result.length() - 1);
		}
		return result;
	}

	/**
	 * 注册BTN选中监听器
	 * */
	public void setOnCheckedChangedListener(OptionSelectListener listener) {
		this.checkedListener = listener;
	}

	/**
	 * 设置结果页的选项状态
	 * */
	public void setResultOptionStatus(int[] animState) {
		int len = getChildCount();
		// A null or mismatched array leaves the buttons untouched.
		if (animState == null || len <= 0 || len != animState.length) {
			return;
		}
		OptionButton btn;
		for (int i = 0; i < len; i++) {
			btn = (OptionButton) getChildAt(i);
			if (singleSelection) {
				btn.setStatus(2);
			} else {
				btn.setStatus(4);
			}
			// Each entry uses the checked/selected flags of OptionButton.setCheckedStatus.
			btn.setCheckedStatus(animState[i]);
		}
	}

	/**
	 * 设置为单选or多选
	 * */
	public void setSingleSelection(boolean simpleSelection) {
		this.singleSelection = simpleSelection;
	}

	/**
	 * 设置用户做题BTN状态
	 * */
	public void setUserOptionStatus(boolean[] state) {
		int len = getChildCount();
		if (state == null || len <= 0 || len != state.length) {
			return;
		}
		OptionButton btn;
		for (int i = 0; i < len; i++) {
			btn = (OptionButton) getChildAt(i);
			if (singleSelection) {
				btn.setStatus(0);
			} else {
				btn.setStatus(1);
			}
			btn.setChecked(state[i]);
		}
	}
}
