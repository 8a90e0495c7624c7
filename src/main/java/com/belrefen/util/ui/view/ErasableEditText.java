/*
 * Edit text with a clear icon in the right compound drawable slot, shown only while the field has
 * focus, is enabled and holds text. Tapping the icon's area clears the text, which hides the icon
 * and reports code 4 through the listener. setResID chooses the icon; until it is called clearIcon
 * is null and the field stays plain.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.belrefen.util.ui.callback.CellClickListener;

public class ErasableEditText extends EditText implements TextWatcher {

	/**
	 * Nonzero only while the icon is displayed; onTouchEvent uses it to decide whether to hit-test
	 * the icon.
	 */
	private int clearIconWidth;

	private int clearIconRes;

	private Drawable clearIcon;

	private CellClickListener eventListener;

	public ErasableEditText(Context context) {
		super(context);
		this.addTextChangedListener(this);
		updateClearIcon();
	}

	public ErasableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.addTextChangedListener(this);
		updateClearIcon();
	}

	/**
	 * 刷新清空图标
	 */
	private final void updateClearIcon() {
		if (clearIconRes != 0) {
			// A right drawable that is already set, for example from XML, takes precedence over
			// the resource.
			clearIcon = getCompoundDrawables()[2];
			if (clearIcon == null)
				clearIcon = getResources().getDrawable(clearIconRes);
			// setCompoundDrawables draws with the drawable's bounds, so they must be set to its
			// intrinsic size.
			clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(),
					clearIcon.getIntrinsicHeight());
		} else if (clearIcon != null){
			clearIcon.setBounds(0, 0, 0, 0);
		}
		// Every refresh starts with the icon hidden; later focus or text changes show it again.
		setClearIconVisible(false);
	}

	/**
	 * 设置清空图标的可见
	 */
	private final void setClearIconVisible(final boolean visible) {
		if (clearIcon != null) {
			Drawable[] tmpDrawables = getCompoundDrawables();
			if (visible) {
				tmpDrawables[2] = clearIcon;
				clearIconWidth = clearIcon.getIntrinsicWidth();
			} else {
				tmpDrawables[2] = null;
				clearIconWidth = 0;
			}
			setCompoundDrawables(tmpDrawables[0], tmpDrawables[1],
					tmpDrawables[2], tmpDrawables[3]);
		} else {
			clearIconWidth = 0;
		}
	}

	@Override
	public final void afterTextChanged(Editable e) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	protected final void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused)
			setClearIconVisible(getText().length() > 0 && isEnabled());
		else
			setClearIconVisible(false);
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		setClearIconVisible(s.length() > 0 && hasFocus() && isEnabled());

		if (eventListener != null) {
			// 3: 有文字, 4: 文字已清空
			if (s.length() > 0) {
				eventListener.onCellClick(this, 3);
			} else {
				eventListener.onCellClick(this, 4);
			}
		}
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		boolean status;
		if (isFocused() && isEnabled() && clearIconWidth > 0) {
			int x = (int) event.getX();
			int padRight = getPaddingRight();
			// The hit band runs from the icon's left edge to half the right padding: width 400,
			// icon 40 and padding 20 give x from 341 to 389.
			if (x > getWidth() - clearIconWidth - padRight
					&& x < getWidth() - (padRight >> 1)) {
				// Down and move events in the band are consumed as well, so the field itself does
				// not react to them and only the up event clears the text.
				if (event.getAction() == MotionEvent.ACTION_UP)
					setText("");
				status = true;
			} else {
				status = super.onTouchEvent(event);
			}
		} else {
			status = super.onTouchEvent(event);
		}
		return status;
	}

	/**
	 * 设置文字变化时的回调对象
	 * 
	 * @param l
	 *            回调对象
	 */
	public final void setEventListener(CellClickListener l) {
		eventListener = l;
	}

	/**
	 * 设置清空图标资源
	 * 
	 * @param resId
	 *            图标资源ID
	 */
	public final void setResID(int resId) {
		clearIconRes = resId;
		updateClearIcon();
	}

}
