package com.belrefen.common.base;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ConfirmDialogFragment dialog;

    CancelClickListener(ConfirmDialogFragment dialog){
        this.dialog=dialog;
    }

    @Override
    public void onClick(View v) {
        // dismiss() is called on the dialog before onCancel. A null listener is skipped.
        dialog.dismiss(); 
        
        if (dialog.listener != null) {
            dialog.listener.onCancel();
        }
        
        
    }

}
