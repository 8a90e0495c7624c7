/*
 * Renders one chapter row in an expandable list and lets its start button launch practice on that
 * chapter. onBind keeps the ChapterItem, fills the title and a progress count, and swaps the group
 * indicator for a spacer on leaf chapters; setIndicatorStatus rotates that indicator for expanded
 * groups. A click on the start button publishes the bound chapter through the ExamSession
 * singleton before reporting the row position to the inherited listener, so onBind must have run
 * first.
 */
package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.util.ui.view.BaseLinearView;

public class ChapterItemView extends BaseLinearView implements View.OnClickListener {

    private ImageView groupIndicator;
    private TextView chapterTitleView;
    private TextView topicNumView;
    private ImageView startButton;
    private ChapterItem chapter;
    private Space spaceView;

    public ChapterItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Rotates 45 degrees when expanded and back to 0 when collapsed; the effect is visible only on
     * non-leaf rows, where the indicator is shown.
     */
    public void setIndicatorStatus(boolean expand) {
        if (expand) {
            groupIndicator.setRotation(45);
        } else {
            groupIndicator.setRotation(0);
        }
    }

    @Override
    protected void onInit() {
        groupIndicator = (ImageView) findViewById(R.id.tk_group_indicator);
        spaceView = (Space) findViewById(R.id.tk_space);
        chapterTitleView = (TextView) findViewById(R.id.tk_chapter_title);
        topicNumView = (TextView) findViewById(R.id.tk_topic_num_text);
        startButton = (ImageView) findViewById(R.id.tk_chapter_start_btn);
        startButton.setOnClickListener(this);
    }

    @Override
    protected void onBind(Object data) {
        chapter = (ChapterItem) data;
        chapterTitleView.setText(chapter.getTitle());
        String topicNum = "";
        // The finished count prefixes the total only when positive: 3 finished of "20" shows
        // "3/20", while none finished shows just "20".
        if (chapter.getFinishedCount() > 0) {
            topicNum = chapter.getFinishedCount() + "/";
        }
        topicNum += chapter.getCountText();
        topicNumView.setText(topicNum);
        // Leaf chapters hide the indicator and show the spacer instead; non-leaf chapters do the
        // reverse.
        if (chapter.isLeaf()) {
            groupIndicator.setVisibility(View.GONE);
            spaceView.setVisibility(View.VISIBLE);
        } else {
            groupIndicator.setVisibility(View.VISIBLE);
            spaceView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onRelease() {
    }

    @Override
    public void onClick(View v) {
        // The chapter is stored in the session before the event is sent, so the listener can read
        // ExamSession.course while handling event 130; without a listener nothing happens.
        if (uiEventListener != null) {
            ExamSession.getInstance().course = chapter;
            uiEventListener.onIndexChecked(position, (short) 130);
        }
    }

}
