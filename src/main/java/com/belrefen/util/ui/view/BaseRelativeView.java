/*
 * Base RelativeLayout item with the same lifecycle: setData stores the position, calls onInit on
 * its first call only and onBind on every call, and detaching from the window calls onRelease.
 * Subclasses send state changes through the StateCallback field.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.belrefen.util.ui.callback.StateCallback;

public abstract class BaseRelativeView extends RelativeLayout {

	protected Context context;

	protected int position;

	protected boolean initialized = false;

	protected StateCallback uiEventListener;

	public BaseRelativeView(Context context) {
		super(context);
		saveContext(context);
	}

	public BaseRelativeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		saveContext(context);
	}

	public BaseRelativeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		saveContext(context);
	}

	private void saveContext(Context context) {
		this.context = context;
	}

	protected abstract void onInit();

	protected abstract void onBind(Object view);

	protected abstract void onRelease();

	/**
	 * initialized is set before onInit runs, so a setData call made from inside onInit does not
	 * start onInit again.
	 */
	public final void setData(Object view, int position) {
		this.position = position;
		if (!initialized) {
			initialized = true;
			onInit();
		}
		onBind(view);
	}

	@Override
	protected final void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// context is kept: a row the list detaches and attaches again is not initialized again.
		onRelease();
	}

	public void setUIEventListener(StateCallback l) {
		uiEventListener = l;
	}

}
