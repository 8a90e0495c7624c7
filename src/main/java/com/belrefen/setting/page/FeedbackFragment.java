/*
 * Lets the user type feedback and send it. Each edit switches the title-bar submit button and a
 * length hint between the empty and non-empty states. A click shows a waiting dialog and starts a
 * FeedbackRequest with id 12. onResult for that id dismisses the dialog, then shows the server
 * message and closes the activity on status 3, does nothing more on status 5, and otherwise shows
 * an error through JsonStatusThread. requestTask is the state shared between onClick and onResult.
 */
package com.belrefen.setting.page;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.setting.request.FeedbackRequest;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

/**
 *           意见反馈方法
 */
public final class FeedbackFragment extends BaseTitleFragment implements
        TextWatcher, View.OnClickListener, ResultListener {

    private EditText editText;


    /**
     * Holds the latest submission; onResult reads its status and message, and each click replaces
     * it.
     */
    private FeedbackRequest requestTask;

    /**
     * Visible only while the text field is empty.
     */
    private TextView hintText;
    private TextView submitButton;


    @Override
    public void initData() {
        super.initData();
        createCloseButton();
        setTitle(R.string.set_feed_back);
        editText = (EditText) titleView.findViewById(R.id.et_feed);
        editText.addTextChangedListener(this);
        hintText = (TextView) titleView
                .findViewById(R.id.tv_length);
        // The title bar gives this button the id gen_btn_topright, which onClick acts on.
        submitButton = (TextView) createTextButton(R.string.common_submit);
        submitButton.setVisibility(View.VISIBLE);
        submitButton.setOnClickListener(this);
        // The button starts disabled in the button_client color until text is entered. The
        // watchers below reapply the same enabled state and color pairs.
        submitButton.setEnabled(false);
        submitButton.setTextColor(getResources()
                .getColor(R.color.button_client));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    /**
     * Repeats the button update from onTextChanged without touching the hint. Both callbacks run
     * on every edit, so they leave the button in the same state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();
        // Enabling depends on the raw text, while onClick sends the trimmed text.
        if (!CommonUtils.isEmpty(content)) {
            submitButton.setEnabled(true);
            submitButton
                    .setTextColor(getResources().getColor(R.color.h24));
        } else {
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(
                    R.color.button_client));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {

    }

    @Override
    public final void onClick(View v) {
        // The text is trimmed before it is sent, so leading and trailing spaces never reach the
        // request.
        String info = editText.getText().toString().trim();
        switch (v.getId()) {
            case R.id.gen_btn_topright:
                // The waiting dialog is opened before the request starts and is closed by
                // dismissInstance in onResult.
                CustDialogActivity.showById(activity,
                        R.string.dialog_title_set_feedback);
                // Request id 12 must match the case in onResult, or the result is ignored.
                requestTask = new FeedbackRequest(this,
                        (short) 12);
                // The activity is passed as the context that FeedbackRequest.buildParams uses to
                // read the app version name.
                requestTask.setFeedback(activity, info);
                requestTask.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(short requestID) {
        switch (requestID) {
            case 12:
                // A null task means no submission is held, so the result is skipped and the dialog
                // stays open.
                if (requestTask != null) {
                    CustDialogActivity.dismissInstance();

                    switch (requestTask.status) {
                        case 3:
                            showTip(requestTask.message);
                            // 提交反馈后返回页面
                            finishActivity();
                            break;
                        case 5:
                            // Status 5 needs no handling beyond the dialog dismissal already done
                            // above.
                            break;
                        default:
                            JsonStatusThread.showError(activity,
                                    requestTask.status,
                                    requestTask.message);
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Example: typing "a" into an empty field hides the hint and enables the button; deleting the
     * last character shows the hint and disables it again.
     */
    @Override
    public void onTextChanged(CharSequence s, final int start,
            final int before, final int count) {
        String content = s.toString();
        if (!CommonUtils.isEmpty(content)) {
            hintText.setVisibility(View.GONE);
            submitButton.setEnabled(true);
            submitButton
                    .setTextColor(getResources().getColor(R.color.h24));
        } else {
            hintText.setVisibility(View.VISIBLE);
            submitButton.setEnabled(false);
            submitButton.setTextColor(getResources().getColor(
                    R.color.button_client));
        }
    }

}
