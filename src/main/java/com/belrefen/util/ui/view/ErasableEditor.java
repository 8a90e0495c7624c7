/*
 * Erasable edit text that sets its clear icon resource to ic_modify_del_editor when inflated.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belrefen.common.R;

public final class ErasableEditor extends ErasableEditText {

	public ErasableEditor(Context context, AttributeSet attrs) {
		super(context, attrs);
		setResID(R.drawable.ic_modify_del_editor);
	}

}
