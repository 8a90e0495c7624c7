package com.belrefen.common.base;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final ConfirmDialogFragment dialog;

    ConfirmClickListener(ConfirmDialogFragment dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // a() is called on the dialog before onConfirm. A null listener is skipped.
        dialog.a();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }

}
