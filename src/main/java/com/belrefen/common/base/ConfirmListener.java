/*
 * Callbacks fired after a button of the confirm dialog has dismissed it.
 */
package com.belrefen.common.base;

public interface ConfirmListener {

    void onConfirm();
    /**
     * 取消执行
     */
    void onCancel();
}
