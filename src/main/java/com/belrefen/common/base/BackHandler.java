package com.belrefen.common.base;

import com.belrefen.util.ui.callback.StateCallback;

/**
 * Implemented by fragments hosted in BaseActivity to control back presses and release resources.
 * 
 */
interface BackHandler {
    /**
     * BaseActivity passes a back press on only when this returns true.
     */
    public boolean isBackAllowed();
    /**
     * Called once, when the host activity stops while finishing, just before the callback is set
     * to null.
     */
    public void release();
    public void setCallback(StateCallback callback);
}
