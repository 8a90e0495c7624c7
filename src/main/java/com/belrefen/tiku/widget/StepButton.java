/*
 * A Button that steps through parallel icon and text arrays: setDrawablesAndTexts checks and
 * stores them and shows step 0, each click advances one step until the last, and setStep swaps the
 * left icon and text. A registered listener is told of each click with the step held before it.
 */
package com.belrefen.tiku.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.belrefen.tiku.R;

public class StepButton extends Button implements View.OnClickListener {

	/**
	 * Stays within 0 to stepCount - 1, since setStep throws for anything else.
	 */
	private int currentStep;// 当前step
	/**
	 * Zero until setDrawablesAndTexts runs, so any setStep call before that throws.
	 */
	private int stepCount; // 一共的step

	private int[] drawables;
	private String[] texts;

	private OnStepChangeListener stepChangeListener;

	public StepButton(Context context) {
		super(context);
		initView(context);
	}

	public StepButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public StepButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		setBackgroundResource(R.drawable.gen_btn_bg);
		setCompoundDrawablePadding(12);
		// The button is its own click listener; replacing it through setOnClickListener stops
		// stepping.
		setOnClickListener(this);
	}

	public void setDrawablesAndTexts(int[] drawables, String[] texts) {
		if (drawables == null || texts == null || drawables.length == 0
				|| drawables.length != texts.length) {
			throw new IllegalArgumentException(
					"drawables or texts cannot be null and drawables's length must be equal texts's length");
		}
		this.drawables = drawables;
		this.texts = texts;
		this.stepCount = drawables.length;
		setStep(0);
	}

	public int getStep() {
		return currentStep;
	}

	public int getSteps() {
		return this.stepCount;
	}

	@Override
	public void onClick(View v) {
		// 回调点击前的step
		int step = this.currentStep;
		// With three steps: from step 1 a click shows step 2 and reports 1; from step 2 nothing
		// changes and 2 is reported.
		if (step < this.stepCount - 1) {
			setStep(step + 1);
		}
		if (this.stepChangeListener != null) {
			this.stepChangeListener.onStepChange(this, step);
		}
	}

	public void setOnStepChangeListener(OnStepChangeListener stepChangeListener) {
		this.stepChangeListener = stepChangeListener;
	}

	public void setStep(int step) {
		if (step < 0 || step >= this.stepCount) {
			throw new IllegalArgumentException(
					"step must be great than 0 and less than " + this.stepCount);
		}
		this.currentStep = step;
		Drawable drawableLeft = getResources().getDrawable(
				this.drawables[this.currentStep]);
		// setCompoundDrawables draws with the bounds already set, so the intrinsic size is applied
		// first.
		drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(),
				drawableLeft.getIntrinsicHeight());
		this.setCompoundDrawables(drawableLeft, null, null, null);
		this.setText(this.texts[this.currentStep]);
	}
}
