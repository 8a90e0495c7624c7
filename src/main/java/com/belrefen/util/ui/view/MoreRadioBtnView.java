/*
 * Tab bar built as a radio group. setItems replaces the children with equal-width radio buttons
 * labeled from string ids, gives them ids from 20737 upward and checks the first one. Each check
 * change is reported as an index through the IndexCallback with type 0.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belrefen.common.R;
import com.belrefen.util.ui.callback.IndexCallback;

public class MoreRadioBtnView extends RadioGroup implements
		RadioGroup.OnCheckedChangeListener {

	private IndexCallback callback;

	private int itemCount;

	public MoreRadioBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Indexes outside 0 to itemCount - 1 are ignored; checking a button fires onCheckedChanged
	 * and, through it, the callback.
	 */
	public void checkItem(int checkItem) {
		for (int i = 0; i < itemCount; i++) {
			if (i == checkItem) {
				((RadioButton) this.getChildAt(checkItem)).setChecked(true);
			}
		}
	}

	/**
	 * 设置选项卡内容
	 * 
	 * @param items
	 *            选项卡项目文字资源ID
	 */
	public void setItems(int[] items) {
		itemCount = items.length;
		this.removeAllViews();
		for (int i = 0; i < itemCount; i++) {
			RadioButton item = new RadioButton(this.getContext());
			// 选项ID从20737起依次递增
			item.setId(20737 + i);
			item.setButtonDrawable(R.drawable.gen_bg_default);
			item.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT, 1));
			item.setBackgroundResource(R.drawable.gen_sel_bar_bg);
			item.setText(items[i]);
			item.setTextColor(this.getContext().getResources()
					.getColorStateList(R.drawable.sel_white_gray));
			item.setTextSize(16);
			item.setGravity(Gravity.CENTER);
			if (i == 0) {
				item.setChecked(true);
			}
			this.addView(item);
		}
		this.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Turns the id back into a position, so 20739 gives 2; a cleared group reports -1, which
		// gives -20738.
		int index = checkedId - 20737;
		if (null != callback) {
			callback.onIndexChecked(index, (short) 0);
		}
	}

	public void setISortItemCallback(IndexCallback callback) {
		this.callback = callback;
	}

}
