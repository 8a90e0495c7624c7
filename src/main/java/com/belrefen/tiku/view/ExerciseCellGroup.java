/*
 * Renders one node of an exercise tree and lets the user toggle its selection. init must be called
 * first with the click callback, since it looks up the child views that setData later fills.
 * setData takes a DataModel, keeps it as the tag of the select button, and sets the name, a
 * remaining or filtered count, the collapse icon and the background from the node's level and
 * flags. A tap on that button flips the selected flag on that same DataModel, updates the button
 * and reports this cell with an event code to the listener.
 */
package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.model.DataModel;
import com.belrefen.util.ui.callback.CellClickListener;

public final class ExerciseCellGroup extends RelativeLayout implements View.OnClickListener {

    private TextView courseText, countText;
    private CellClickListener listener;

    /**
     * Public so callers can reach these views directly; they stay null until init runs.
     */
    public View grayLine;
    public View bodyView;
    public ExamCallapseView callapseView;

    private View layoutView;
    private ImageView doButton;

    /**
     * Copied from DataModel.position on each setData, so a listener that receives this cell can
     * identify the row through getItemIndex.
     */
    private int itemIndex;

    public ExerciseCellGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void setBg(boolean selected) {
        if (selected) {
            doButton.setSelected(true);
        } else {
            doButton.setSelected(false);

        }
    }

    public final void init(CellClickListener callback) {
        this.listener = callback;

        courseText = (TextView) findViewById(R.id.tv_course);
        countText = (TextView) findViewById(R.id.tv_count);
        grayLine = findViewById(R.id.v_grayline);
        callapseView = (ExamCallapseView) findViewById(R.id.callapse);
        bodyView = findViewById(R.id.gp_body);
        layoutView = findViewById(R.id.layoutView);
        doButton = (ImageView) findViewById(R.id.img_doexercrise);

        doButton.setOnClickListener(this);
    }

    public final int getItemIndex() {
        return itemIndex;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.img_doexercrise) {
            // The model comes from the button tag set in setData, so toggling here changes the
            // caller's DataModel directly.
            DataModel data = (DataModel) view.getTag();
            data.selected = !data.selected;
            setBg(data.selected);
            // 258 when selected, 259 when deselected
            int event = data.selected ? 258 : 259;
            if (listener != null) {
                listener.onCellClick(this, event);
            }
        }
    }

    public final void setData(DataModel dataModel) {
        itemIndex = dataModel.position;

        doButton.setTag(dataModel);

        courseText.setText(dataModel.getName());
        if (dataModel.level == 0) {
            courseText.setTextColor(0xff404040);
        } else {
            courseText.setTextColor(0xff666666);
        }

        String count = "";
        // After filtering, the count is shown as is; otherwise the cell shows total minus count,
        // so total 50 and count 20 gives 30. Question units add a space and a fixed unit
        // character.
        if (ExamSession.getInstance().isFiltered) { // after filter
            if (dataModel.isQuestionUnit()) {
                count = dataModel.getCount() + " " + '\u9053';
            } else {
                count = String.valueOf(dataModel.getCount());
            }
        } else if (dataModel.isQuestionUnit()) {
            count = dataModel.getTotal() - dataModel.getCount() + " " + '\u9053';
        } else {
            count = String.valueOf(dataModel.getTotal() - dataModel.getCount());
        }

        countText.setText(count);
        // Level doubles as the icon padding, so deeper levels draw smaller icons; the top line
        // shows only at level 0, and the bottom line only when the node has children or questions.
        callapseView.setState(dataModel.visible, dataModel.level, dataModel.level == 0,
                dataModel.hasChildren || dataModel.hasQuestions, dataModel.closed);
        // From level 2 down, invisible nodes get the no-child background; every other row is
        // white.
        if (dataModel.level >= 2) {
            if (dataModel.visible) {
                layoutView.setBackgroundResource(R.color.white);
            } else {
                layoutView.setBackgroundResource(R.color.bg_tk_no_child);
            }
        } else {
            layoutView.setBackgroundResource(R.color.white);
        }

        setBg(dataModel.selected);
    }
}
