/*
 * Binds one playlist entry into a list row that holds a chapter label, a mission title and a
 * divider line. onInit looks up the three child views once, and onBind fills them from a
 * VideoItem. The title is highlighted when the row's position equals the playlist singleton's
 * current index. The divider is shown on the first row and wherever the chapter name differs from
 * the previous entry's.
 */
package com.belrefen.media.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.belrefen.media.VideoItem;
import com.belrefen.media.VideoPlaylist;
import com.belrefen.util.ui.view.BaseLinearView;
import com.ixberix.weikecpa.R;

import java.util.List;

/**
 * @description 讲座标题
 */
public class TitleItemView extends BaseLinearView {

    private TextView countText;
    private TextView titleText;
    private View lineView;

    public TitleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onInit() {
        titleText = (TextView) findViewById(R.id.std_tv_title);
        countText = (TextView) findViewById(R.id.tv_index);
        lineView = findViewById(R.id.v_divider);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBind(Object data) {
        // Null or non-VideoItem data leaves all three views as they were.
        if (data != null && data instanceof VideoItem) {
            VideoItem item = (VideoItem) data;
            // The chapter name is appended directly to the course_m string, with no separator.
            countText.setText(context.getString(R.string.course_m)
                    + item.getChapterName());
            titleText.setText(item.getMissionName());
            // Both branches set the text color and the background, so a row that was highlighted
            // before is restored when it is bound at another position.
            if (position == VideoPlaylist.getInstance().getCurrentIndex()) {
                titleText.setTextColor(context.getResources().getColor(
                        R.color.h61));
                titleText
                        .setBackgroundColor(0xA0596273);
            } else {
                titleText.setTextColor(context.getResources().getColor(
                        R.color.h24));
                titleText.setBackgroundResource(R.color.content);
            }

            // 讲座分割
            List<VideoItem> list = VideoPlaylist.getInstance().items;
            // Example with chapters A, A, B: position 0 shows the divider, 1 hides it (same
            // chapter as 0), and 2 shows it. A position at or past the list size hides it. A null
            // or empty list leaves the divider's visibility unchanged.
            if (list != null && list.size() > 0) {
                if (position == 0) {
                    lineView.setVisibility(VISIBLE);
                } else if (position < list.size()
                        && !item.getChapterName().equals(
                                list.get(position - 1).getChapterName())) {
                    lineView.setVisibility(View.VISIBLE);
                } else {
                    lineView.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    protected void onRelease() {

    }

}
