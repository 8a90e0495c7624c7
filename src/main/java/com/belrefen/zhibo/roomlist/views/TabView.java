/*
 * Builds a horizontal row of radio-button tabs, one per subject, optionally led by an "all" tab
 * with state 0. It keeps the checked tab in step with the current room's subject index in
 * ChatMessageManager. loadTabs copies DensityUtils.subjectList, finds the inflated group and
 * scroll view, and rebuilds the buttons, so it must run after the layout's children exist.
 * Checking a tab writes the subject into the current room, notifies the IndexCallback and
 * schedules a scroll to that tab.
 */
package com.belrefen.zhibo.roomlist.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.ui.callback.IndexCallback;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.adapter.ChatMessageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 直播科目视图
 */
public class TabView extends RelativeLayout
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private RadioGroup radioGroup;
    List tabItems;
    private IndexCallback listener;
    HorizontalScrollView scrollView;

    public TabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.con = context;
    }

    private Context con;

    /**
     * 加载科目数据
     */
    private void rebuildTabs() {
        // Clearing first lets loadTabs run again without duplicating buttons.
        radioGroup.removeAllViews();
        RadioButton r = null;
        int tag = 0;
        for (int i = 0; (this.tabItems != null) && (i < this.tabItems.size()); i++) {
            r = new RadioButton(getContext());
            r.setText(((StatusInfo) this.tabItems.get(i)).getMessage());
            r.setTextSize(16.0F);
            r.setTextColor(getContext().getResources().getColorStateList(
                    R.drawable.sel_yellow_black));
            r.setButtonDrawable(R.color.transparent);
            r.setBackgroundResource(R.drawable.sel_orange_tran);
            r.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
            r.setPadding((int) (DensityUtils.density * 15.0F), 0,
                    (int) (DensityUtils.density * 15.0F), 0);
            // button ids are offset so the checked id maps back to the tab index
            r.setId(i + 16641);
            this.radioGroup.addView(r, new LinearLayout.LayoutParams(-1, -1));
            // A current room must exist here. The tab whose state equals its index is checked, and
            // tab 0 is used when none matches.
            int index = ChatMessageManager.getInstance().getCurrentRoom()
                    .getIndex();
            if (((StatusInfo) this.tabItems.get(i)).getState() == index) {
                tag = i;
            }

        }
        // The listener is attached before the button is checked, so the initial setChecked fires
        // onCheckedChanged. That call writes the subject back into the current room and notifies
        // any listener already set.
        radioGroup.setOnCheckedChangeListener(this);
        RadioButton button = (RadioButton) radioGroup.getChildAt(tag);
        if (button != null) {
            button.setChecked(true);
        }
    }

    private void scrollToTab(final int index) {
        // Each call registers another global layout listener that carries the tab index.
        scrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new OnLayoutScrollListener(TabView.this, index));
    }

    public void loadTabs(boolean base) {

        this.tabItems = new ArrayList();
        if (base) {// 全部------------------------------
            StatusInfo status0 = new StatusInfo();
            status0.setMessage(con.getString(R.string.text_all));
            status0.setState(0);
            this.tabItems.add(status0);
        }
        for (int i = 0; i < DensityUtils.subjectList.size(); i++) {
            StatusInfo status = new StatusInfo();
            status.setMessage(((StatusInfo) DensityUtils.subjectList.get(i)).getMessage());
            status.setState(((StatusInfo) DensityUtils.subjectList.get(i)).getState());
            this.tabItems.add(status);
        }

        radioGroup = (RadioGroup) this.findViewById(R.id.rg_tab_group);
        scrollView = (HorizontalScrollView) this.findViewById(R.id.hs_view);
        rebuildTabs();
    }

    public List getZhiboList() {
        return tabItems;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Subtracting the id offset recovers the list position; a button with id offset + 2 gives
        // index 2.
        int index = checkedId - 16641;
        if (tabItems.size() > index) {
            int i = ((StatusInfo) tabItems.get(index)).getState();
            String catName = ((StatusInfo) tabItems.get(index)).getMessage();
            ChatMessageManager.getInstance().getCurrentRoom().setIndex(i);
            ChatMessageManager.getInstance().getCurrentRoom()
                    .setSubjectName(catName);
            Logger.log("直播科目切换"
                    + ChatMessageManager.getInstance().getCurrentRoom()
                    .getIndex());

        }
        if (this.listener != null) {
            scrollView.getScrollX();
            this.listener.onIndexChecked(index, (short) 0);
        }
        int count = this.tabItems.size();

        // Restyles every button: the checked one gets 16sp text and is scrolled to, and the others
        // get 14sp.
        for (int i = 0; i < count; i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (i == index) {
                button.setTextSize(16.0F);
                button.setChecked(true);
                this.scrollToTab(i);
            } else {
                button.setTextSize(14.0F);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void setListener(IndexCallback listener) {
        this.listener = listener;
    }

    public void setSelectRadioButton(int state) {
        // Negative states clamp to 0, so -1 selects the first tab, and an out-of-range position
        // does nothing. RadioGroup.check fires onCheckedChanged only when the checked id actually
        // changes.
        int position = Math.max(0, state);
        if (radioGroup.getChildCount() > position) {
            int id = radioGroup.getChildAt(position).getId();
            radioGroup.check(id);
        }
    }

}
