/*
 * Callback that reports a checked position as an ordinal index plus a type code.
 */
package com.belrefen.util.ui.callback;

/**
 * 返回的是序数,和文字无关
 */
public interface IndexCallback {
    void onIndexChecked(int index, short type);
}
