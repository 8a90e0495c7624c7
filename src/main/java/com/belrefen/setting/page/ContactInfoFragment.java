/*
 * Fills a static contact page with four label/value rows and a multi-line hint, all taken from
 * string resources. initData sets the title, adds a close button and fills each row by index.
 * onClick does nothing.
 */
package com.belrefen.setting.page;

import android.view.View;
import android.widget.TextView;

import com.belrefen.common.base.BaseTitleFragment;
import com.ixberix.weikecpa.R;

public class ContactInfoFragment extends BaseTitleFragment {

    /**
     * valueIds, labelIds and rowIds are parallel arrays read at the same index, so they must keep
     * the same length and order.
     */
    private static final int[] valueIds = { R.string.set_mail,
            R.string.set_service_time, R.string.set_addr, R.string.set_tel };
    private static final int[] labelIds = { R.string.set_mailto,
            R.string.set_service, R.string.set_address, R.string.set_phone_txt };

    private static final int[] rowIds = { R.id.rl_mail, R.id.rl_time,
            R.id.rl_addr, R.id.rl_tel };
    private TextView hintText;

    @Override
    public void initData() {
        setTitle(R.string.set_contact);
        createCloseButton();
        // Both arrays are sized from rowIds, so a shorter labelIds or valueIds would throw
        // ArrayIndexOutOfBoundsException in the loop.
        TextView[] labelTexts = new TextView[rowIds.length];
        TextView[] valueTexts = new TextView[rowIds.length];
        View view;
        int i = 0;
        for (; i < rowIds.length; i++) {
            // Every row reuses the ids tv_label and tv_value, so the children are looked up inside
            // each row view rather than in titleView.
            view = titleView.findViewById(rowIds[i]);
            labelTexts[i] = (TextView) view.findViewById(R.id.tv_label);
            labelTexts[i].setText(labelIds[i]);
            valueTexts[i] = (TextView) view.findViewById(R.id.tv_value);
            valueTexts[i].setText(valueIds[i]);
        }
        hintText = (TextView) titleView.findViewById(R.id.tv_tip);
        // The four hint strings are joined with line breaks into one text.
        hintText.setText(getString(R.string.set_contact_hint)
                + "\n" + getString(R.string.set_contact_hint_one)
                + "\n" + getString(R.string.set_contact_hint_two)
                + "\n"
                + getString(R.string.set_contact_hint_three));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_contact;
    }

    @Override
    public void onClick(View v) {

    }
}
