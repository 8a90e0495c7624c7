/*
 * Drives one of the two home-page entry cards, either the live-room card or the recommended-course
 * card, as chosen by the live flag. The constructor finds the card's child views inside the given
 * view and fixes the icon, badge, label and colour once. Later, bind fills in the status and title
 * text from the shared HomeSession, so what it shows reflects whatever that session holds at the
 * time of the call.
 */
package com.belrefen.main.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.common.util.CommonUtils;
import com.belrefen.home.model.HomeSession;
import com.belrefen.zhibo.model.LiveRoom;
import com.ixberix.weikecpa.R;

/**
 * 文件名称：EntryCard.java
 * <p>
 * 文件描述：首页中的两个入口卡片
 */
public class EntryCard {

    private ImageView liveIcon;
    private ImageView iconView;
    private TextView labelText;
    private TextView statusText;
    private TextView titleText;

    private Context context;

    private boolean live;

    /**
     * The view must contain the five ids looked up below, and the live flag is kept so that bind
     * takes the same branch.
     */
    public EntryCard(Context context, View view, boolean live) {
        this.live = live;
        this.context = context;
        liveIcon = (ImageView) view.findViewById(R.id.home_badge);
        iconView = (ImageView) view.findViewById(R.id.home_card_icon);
        labelText = (TextView) view.findViewById(R.id.home_label);
        statusText = (TextView) view.findViewById(R.id.home_status);
        titleText = (TextView) view.findViewById(R.id.home_title);

        // Only the live card shows the badge, while the course card hides it with GONE so it takes
        // up no space.
        if (live) {
            liveIcon.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_home_gddpk);
            labelText.setText(R.string.home_live_room);
            labelText.setTextColor(context.getResources().getColor(R.color.com_score_red));
        } else {
            liveIcon.setVisibility(View.GONE);
            iconView.setImageResource(R.drawable.icon_home_gdwk);
            labelText.setText(R.string.home_recommended_course);
            labelText.setTextColor(context.getResources().getColor(R.color.com_state_grass));
        }
    }

    public void bind() {
        if (live) {
            LiveRoom lesson = new LiveRoom();
            // A null item list shows the no-live text. A non-null but empty list keeps the fresh
            // LiveRoom, so its default status and title decide what is shown.
            if (HomeSession.getInstance().getItems() != null) {
                if (HomeSession.getInstance().getItems().size() > 0) {
                    // The first item is cast to LiveRoom, so the list's first entry must be one.
                    lesson = (LiveRoom) HomeSession.getInstance().getItems().get(0);
                }
                // Status 1, 2 or 3 shows the live-lesson text, 4 or 5 the replay text, and any
                // other value the none text; for example, status 5 picks home_live_replay.
                if (lesson.status == 1
                        || lesson.status == 2
                        || lesson.status == 3) {
                    statusText.setText(R.string.home_live_lesson);
                } else if (lesson.status == 4
                        || lesson.status == 5) {
                    statusText.setText(R.string.home_live_replay);
                } else {
                    statusText.setText(R.string.home_live_none);
                }
                titleText.setText(lesson.title);
            } else {
                statusText.setText(R.string.home_live_none);
                titleText.setText("暂无直播哦~");
            }
            statusText.setTextColor(context.getResources().getColor(R.color.com_score_red));
        } else {
            // Position 0 picks home_right, and any other position, including negatives, picks
            // home_false.
            if (HomeSession.getInstance().getPosition() == 0) {
                statusText.setText(R.string.home_right);
            } else {
                statusText.setText(R.string.home_false);
            }
            statusText.setTextColor(context.getResources().getColor(R.color.com_state_grass));
            String v = HomeSession.getInstance().getLabel();
            // A null or empty label falls back to the placeholder title.
            if(v == null || CommonUtils.isEmpty(v)) {
                titleText.setText("暂无课程哦~");
            } else {
                titleText.setText(v);
            }
        }
    }
}
