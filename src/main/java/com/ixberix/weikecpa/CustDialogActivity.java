/*
 * Shows a dialog as a separate activity whose layout is chosen by the byte "TYPE" extra: 1 alert,
 * 2 alert view, 3 text only. The static helpers build that intent with "TXT", "HILITE" and
 * "BTN_YES" texts. A listener is handed over through the static pending fields, which setPending
 * fills and the next onCreate that builds a layout takes. A new instance closes the previous one,
 * so one dialog stays registered.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belrefen.util.ui.dialog.DefaultDialogView;
import com.belrefen.util.ui.dialog.DialogListener;

/**
 * 对话框, 按 TYPE 选择布局
 * */
public final class CustDialogActivity extends Activity {

	
    private DefaultDialogView dialogView;
    /**
     * Stores the listener and the current time for the next dialog to open and returns that time.
     * Call it before a show method, because onCreate takes and clears both values.
     */
    public static final long setPending(DialogListener l) {

    	pendingDialog = l;
        pendingTime   = System.currentTimeMillis();
        return pendingTime;
    }



    private static DialogListener	  pendingDialog	 = null;
    private static long                          pendingTime     = 0;




    public static final void showById(Activity activity, int id) {
        // An id of 0 falls back to the generic data error string, and a null activity returns
        // without showing anything.
        if (id == 0) {
            id = R.string.data_err;
        }
        if (activity == null) {
            return;
        }
        showText(activity, activity.getString(id));
    }


    public static final void showWithButtons(Activity activity, int text,
                                             int hilite, int btn) {
        // Builds a type 1 dialog; a resource id of 0 is skipped, so that extra is absent.
        Intent it = new Intent();
        it.putExtra("TYPE", (byte) 1);
        if (text != 0) {
            it.putExtra("TXT", activity.getString(text));
        }
        if (hilite != 0) {
            it.putExtra("HILITE", activity.getString(hilite));
        }
        if (btn != 0) {
            it.putExtra("BTN_YES", activity.getString(btn));
        }
        it.setClass(activity, CustDialogActivity.class);
        activity.startActivity(it);
    }

    /**
     * 显示带高亮文字的对话框
     */
    public static final void showWithHighlight(Activity activity, int text,
                                               String hilite) {
        showTextWithHighlight(activity, activity.getString(text), hilite);
    }


    public static final void showText(Activity activity, String txt) {
        // A null activity or text shows nothing. Type 3 is the text-only layout, opened with a
        // fade.
        if (activity == null || txt == null) {
            return;
        }
        Intent it = new Intent();
        it.putExtra("TYPE", (byte) 3);
        it.putExtra("TXT", txt);
        it.setClass(activity, CustDialogActivity.class);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    public static final void showTextWithHighlight(Activity activity,
                                                   String txt, String hilite) {
        Intent it = new Intent();
        it.putExtra("TYPE", (byte) 1);
        // A null string leaves that extra out; the dialog still opens with the type 1 layout and a
        // fade.
        if (txt != null) {
            it.putExtra("TXT", txt);
        }
        if (hilite != null) {
            it.putExtra("HILITE", hilite);
        }
        it.setClass(activity, CustDialogActivity.class);
        activity.startActivity(it);
        activity.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
    }

    public static CustDialogActivity instance;

    public static final void dismissInstance() {
        // Finishes the registered dialog and clears the field; with none registered, nothing
        // happens.
        if (instance != null) {
            instance.finish();
            instance.overridePendingTransition(R.anim.fadein, R.anim.fadeout);
            instance = null;
        }
    }

    public final void hideDialog() {
    	if(dialogView != null) dialogView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onBackPressed() {
    	// Back closes the activity only when there is no dialog view or the view reports it has
    	// expired; otherwise the press is ignored.
    	if(dialogView == null || dialogView.isExpired()) {
    		super.onBackPressed();

    		overridePendingTransition(0, 0);
    	}
    }



    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The previous dialog is hidden and finished before this one sets its layout.
        if (instance != null) {
            instance.hideDialog();
            instance.finish();
            instance = null;
        }
        Intent it = getIntent();
        byte type = it.getByteExtra("TYPE", (byte) 0);
        // Type 4, a missing extra (0) or any unknown value finishes at once with no layout, and
        // the pending listener is left for the next dialog.
        switch (type) {
            case 1:

                setContentView(R.layout.dialog_alert);
                break;
            case 2:

                setContentView(R.layout.dialog_alert_view);
                break;
            case 3:

                setContentView(R.layout.dialog_alert_text);
                break;
            case 4:
                finish();
                return;
            default:
                finish();
                return;
        }
        // Every dialog layout must contain alert_cont as a DefaultDialogView.
        dialogView = (DefaultDialogView) findViewById(R.id.alert_cont);
        dialogView.setData(it);
        dialogView.setListener(pendingDialog, pendingTime);
        // Clearing the pending fields keeps a later dialog from getting the same listener.
        pendingTime = 0L;
        pendingDialog = null;
        instance = this;
        dialogView.sendResult(-1025);
    }

    @Override
    protected final void onDestroy() {
        super.onDestroy();
        if(dialogView != null) {
        	dialogView.release();
        	dialogView = null;
        }
    }

    @Override
    protected final void onPause() {
        super.onPause();
        dialogView.finishActivity();
        // instance is cleared only when its view has the same timeout as this one, so a newer
        // dialog that has already replaced this one stays registered.
        if(instance != null && dialogView.timeout == instance.dialogView.timeout) {
        	instance = null;
        }
    }



}
