package com.belrefen.util.ui.callback;

import android.view.View;

/**
 * 子控件事件
 */
public interface CellClickListener {
    /**
     * v is the view that raised the event (may be null); event is a code the sender defines.
     */
    void onCellClick(View v, int event);
}
