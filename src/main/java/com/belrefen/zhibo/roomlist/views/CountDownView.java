/*
 * Shows a per-second countdown to a live session's start, then an in-progress or ended label, from
 * start and end times given in epoch seconds. startCountDown stores the times, renders once and
 * posts the view itself as a Runnable. run re-renders and re-posts, so the refresh repeats every
 * second and this class has no stop condition.
 */
package com.belrefen.zhibo.roomlist.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.zhibo.R;

/**
 * 自定义直播倒计时的view
 */
public class CountDownView extends TextView implements Runnable {


    private long startTime;
    private long endTime;

    public CountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both offsets are seconds relative to now. A future start gives a countdown, a past start
     * with a future end gives the in-progress text, and a past start with a past end gives the
     * ended text.
     */
    private void updateText(long startTime, long endTime) {
        long startTimeTest = startTime - System.currentTimeMillis() / 1000l;
        long endTimeTest = endTime - System.currentTimeMillis() / 1000l;
        if (endTimeTest > 0 && startTimeTest < 0) {
            setText(getContext().getString(R.string.live_timer) + getContext().getString(R.string.zhibo_zhong));
        } else {
            if(startTimeTest <= 0){
                setText(getContext().getString(R.string.live_timer) + getContext().getString(R.string.my_live_end));
                return;
            }

            setText(formatCountDown(startTimeTest, getContext()));
        }

    }
    /**
     * Pads each unit to two digits and appends the labels from gen_count_down in day, hour,
     * minute, second order, so the array needs at least four entries. For l = 90061 every unit is
     * 01: 90061/86400 = 1, 90061/3600 % 24 = 1, 90061/60 % 60 = 1 and 90061 % 60 = 1.
     */
    public final String formatCountDown(long l, Context c) {
        StringBuffer sB = new StringBuffer(getContext().getString(R.string.live_timer));
        String[] str1 = c.getResources().getStringArray(R.array.gen_count_down);
        if (l / (24 * 3600) >= 0) {
            if (l / (24 * 3600) < 10)
                sB.append("0");
            sB.append((l / (24 * 3600)) + str1[0]);
        }
        if ((l / (3600)) % 24 >= 0) {
            if ((l / (3600)) % 24 < 10)
                sB.append("0");
            sB.append(((l / (3600)) % 24) + str1[1]);
        }
        if ((l / (60)) % 60 >= 0) {
            if ((l / (60)) % 60 < 10)
                sB.append("0");
            sB.append(((l / (60)) % 60) + str1[2]);
        }
        if (l % 60 >= 0) {
            if (l % 60 < 10)
                sB.append("0");
            sB.append((l % 60) + str1[3]);
        }
        return sB.toString();
    }

    /**
     * @param startTime 开始时间s
     * @param endTime   结束s
     */
    public void startCountDown(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        updateText(startTime, endTime);
        // Removing pending callbacks first stops a repeated call from stacking several one-second
        // loops.
        removeCallbacks(this);
        postDelayed(this, 1000l);
    }

    @Override
    public void run() {
        updateText(startTime, endTime);
        removeCallbacks(this);
        postDelayed(this, 1000l);
    }


}
