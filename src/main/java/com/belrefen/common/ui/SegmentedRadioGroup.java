/*
 * Adds nothing to RadioGroup; it only gives the segmented button group its own class name in
 * layouts.
 */
package com.belrefen.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * 分段选择按钮组; the segment look comes from the buttons' backgrounds in the layout.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
