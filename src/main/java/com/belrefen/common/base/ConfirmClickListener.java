package com.belrefen.common.base;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final ConfirmDialogFragment dialog;

    ConfirmClickListener(ConfirmDialogFragment dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss() is called on the dialog before onConfirm. A null listener is skipped.
        dialog.dismiss();
        if (dialog.listener != null) {
            dialog.listener.onConfirm();
        }
    }

}
