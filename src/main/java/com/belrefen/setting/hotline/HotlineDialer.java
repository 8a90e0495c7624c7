/*
 * Shows a confirmation dialog with a hotline number and opens the phone dialer when the dialog
 * reports id -1021. showDialog registers this object as the dialog's pending listener, so
 * onDialogResult, and through it dial, run on the dialog's answer. release clears the activity and
 * number.
 */
package com.belrefen.setting.hotline;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.belrefen.storage.PrefUtil;
import com.belrefen.util.ui.dialog.DialogListener;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

/**
 *           弹出电话拨打框 拨打电话
 */
public final class HotlineDialer implements DialogListener {

    private Activity act;
    private String value;

    public HotlineDialer(Activity act, String value) {
        this.act = act;
        // A null or empty number falls back to the stored "hotline" preference, which PhoneRequest
        // writes, and then to the literal default.
        if (value == null || value.equals("")) {
            value = PrefUtil.getString(act, "hotline",
                    "400-000-0000");
        }
        this.value = value;
    }

    public final void release() {
        act = null;
        value = null;
    }

    @Override
    public final void onDialogResult(int mid, int status, long multiID) {
        switch (mid) {
            case -1021:
                dial();
                break;
            default:
                break;
        }
    }

    public final void showDialog() {

        CustDialogActivity.showWithHighlight(act,
                R.string.dial_phone, value);
        CustDialogActivity.setPending(this);
    }

    public final void dial() {
        // Any exception from building the intent or starting the activity is caught and ignored,
        // including a call made after release has cleared act.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                    .parse("tel:" + value));
            act.startActivity(intent);
        } catch (Exception ignore) {
        }
    }
}
