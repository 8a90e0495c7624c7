/*
 * Confirmation dialog with a message plus confirm and cancel buttons, configured through chained
 * setters before showDialog. onCreateView strips the dialog title and background and applies the
 * outside-touch setting; onViewCreated replaces the layout's default texts only with non-empty
 * values and wires the buttons. Each button listener dismisses the dialog and then calls the
 * matching ConfirmListener method if one is set.
 */
package com.belrefen.common.base;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.belrefen.common.R;

/**
 * 确认框
 *
 */
public class ConfirmDialogFragment extends android.support.v4.app.DialogFragment {

    /**
     * Simple class name, used as the fragment tag in showDialog.
     */
    private static final String TAG = ConfirmDialogFragment.class.getSimpleName();

    private Dialog dialog;
    private String message;  // 提示信息
    private String confirmText;// 确认
    private String cancelText;// 取消
    /**
     * Defaults to true, so a touch outside closes the dialog unless turned off; it is read in
     * onCreateView, so set it before showing.
     */
    private boolean canceledOnTouchOutside = true;
    private TextView messageText;
    private Button confirmButton;
    private Button cancelButton;
    /**
     * Package-private so the click listeners in this package can read it; when null, the buttons
     * only dismiss.
     */
    ConfirmListener listener;

    public ConfirmDialogFragment() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        // Window features must be requested before content is set on the dialog, which
        // onCreateView's timing allows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the inflated layout supply the visible shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside); // 点击空白区域是否消失
        return inflater.inflate(R.layout.fm_confirm_dialog, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        messageText = (TextView)view.findViewById(R.id.dialog_msg_text);
        // Null or empty values keep the layout's text, so setConfirmText("") leaves the default
        // label.
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }

        confirmButton = (Button)view.findViewById(R.id.dialog_confirm);
        if (!TextUtils.isEmpty(confirmText)) {
            confirmButton.setText(confirmText);
        }
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        cancelButton = (Button)view.findViewById(R.id.dialog_cancel);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelButton.setText(cancelText);
        }
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    public void showDialog(FragmentManager manager) {
        super.show(manager, TAG);
    }

    public ConfirmDialogFragment setMessage(String message) {
        this.message = message;
        return this;
    }

    public ConfirmDialogFragment setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public ConfirmDialogFragment setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public ConfirmDialogFragment setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public ConfirmDialogFragment setListener(ConfirmListener listener) {
        this.listener = listener;
        return this;
    }
}
