/*
 * Callback that reports a state change as a short type code.
 */
package com.belrefen.util.ui.callback;

/**
 * 状态改变
 */
public interface StateCallback {
    void onStateChanged(short type);
}
