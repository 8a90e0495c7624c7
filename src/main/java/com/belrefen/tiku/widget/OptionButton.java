/*
 * Square, text-only answer button for a choice question. Clicks toggle the checked state as a
 * CompoundButton and then pass the new state to the option listener. Read-only mode drops all
 * touches, and setStatus swaps the background selector and text colours by phase: answering,
 * showing answers, or done.
 */
package com.belrefen.tiku.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.belrefen.tiku.R;

public class OptionButton extends CompoundButton implements View.OnClickListener {

	private CharSequence option;
	private OptionCheckListener statusListener;
	private boolean readOnly;
	String optionValue;
	Handler handler = new Handler();
	Runnable pressRunnable = new BlinkTask(this);

	public OptionButton(Context context) {
		super(context);
		init(context);
	}

	public OptionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public OptionButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Removes the default check mark so only the background selector shows the state.
		setButtonDrawable(null);
		setBackgroundColor(Color.TRANSPARENT);
		setGravity(Gravity.CENTER);
		setClickable(true);
		setOnClickListener(this);
	}

	public CharSequence getOption() {
		return this.option;
	}

	@Override
	public void onClick(View view) {
		if (statusListener != null) {
			statusListener.onOptionChecked(this, isChecked());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's measure specs and always uses the option button dimension for both
		// width and height.
		int size = getResources().getDimensionPixelSize(
				R.dimen.tk_option_btn_size);
		setMeasuredDimension(size, size);
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false means no click, so no toggle and no listener call.
		if (readOnly) {
			return false;
		}
		return super.onTouchEvent(event);
	}

	public void setCheckedStatus(int type) {
		// The value 2 sets checked and 1 sets selected: 3 sets both, 2 only checked, 1 only
		// selected, 0 clears both.
		setChecked((type & 2) > 0);
		setSelected((type & 1) > 0);
	}

	public void setOnOptionStatusChangedListener(OptionCheckListener listener) {
		this.statusListener = listener;
	}

	public void setOption(CharSequence option) {
		this.option = option;
	}

	public void setReadOnly(boolean value) {
		this.readOnly = value;
	}

	public void setStatus(int status) {
		int backgroundRes, colorRes;
		// Only 0, 1, 2, 4 and 8 have their own style; any other code falls back to the generic
		// show-answer style.
		switch (status) {
		case 0:
			backgroundRes = R.drawable.tk_sel_option_do_question_single;
			colorRes = R.drawable.tk_color_option_do_question;
			break;
		case 1:
			backgroundRes = R.drawable.tk_sel_option_do_question_mutil;
			colorRes = R.drawable.tk_color_option_do_question;
			break;
		case 2:
			backgroundRes = R.drawable.tk_sel_option_show_answer_single;
			colorRes = R.drawable.tk_color_option_show_answer;
			break;
		case 4:
			backgroundRes = R.drawable.tk_sel_option_show_answer_mutil;
			colorRes = R.drawable.tk_color_option_show_answer;
			break;
		case 8:
			backgroundRes = R.drawable.tk_sel_option_show_done;
			colorRes = R.drawable.tk_color_option_show_done;
			break;
		default:
			backgroundRes = R.drawable.tk_sel_option_show_answer;
			colorRes = R.drawable.tk_color_option_show_answer;
			break;
		}
		setBackgroundResource(backgroundRes);
		setTextColor(getResources().getColorStateList(colorRes));
	}
}
