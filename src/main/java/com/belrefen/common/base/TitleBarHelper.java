/*
 * Static helpers for title bars: one computes a banner height from the screen size, and the rest
 * build buttons with the shared title background and add them to a RelativeLayout bar. Icon and
 * left text buttons sit at the left edge with the top-left id, right text and dropdown buttons at
 * the right edge with the top-right id. Each helper returns the new view so callers can attach
 * listeners.
 */
package com.belrefen.common.base;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.common.R;
import com.belrefen.common.util.DensityUtils;

public final class TitleBarHelper {

    /**
     * 通过屏幕大小计算总高度比例
     *
     * @param screenSize 屏幕大小参数
     * @return 高度 int->px
     */
    public static final int computeHeight(Point screenSize) {
        int height = 0;
        // A zero height, or a height more than 1.5 times the width, uses 16:9; otherwise the
        // result is 5/11 of the width. Example: 1080x1920 has ratio 1.78, giving 1080*9/16 = 607
        // px; 1200x1600 has ratio 1.33, giving 1200*5/11 = 545 px.
        if (screenSize.y == 0 || ((float) screenSize.y / screenSize.x) > 1.5f) {
            height = screenSize.x * 9 / 16;
            System.err.println("16:9");
        } else {
            height = screenSize.x * 5 / 11;
            System.err.println("9:4");
        }

        return height;
    }

    public static final View addIconButton(Context context, RelativeLayout layout, Drawable d) {
        ImageView btn = new ImageView(context);
        btn.setBackgroundResource(R.drawable.gen_bg);
        btn.setImageDrawable(d);
        btn.setScaleType(ImageView.ScaleType.CENTER);
        btn.setId(R.id.gen_btn_topleft);

        // Width comes from a dimension resource, and the height matches the bar.
        int length = context.getResources().getDimensionPixelOffset(R.dimen.gen_size_btn_intilte);

        RelativeLayout.LayoutParams parms = new RelativeLayout.LayoutParams(length, RelativeLayout.LayoutParams.MATCH_PARENT);
        parms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        layout.addView(btn, parms);
        return btn;
    }

    public static final View addRightTextButton(Context context, RelativeLayout layout, String text) {
        Resources res = context.getResources();
        TextView button = new TextView(context);
        button.setId(R.id.gen_btn_topright);
        button.setText(text);
        button.setBackgroundResource(R.drawable.gen_bg);
        // The unit is pixels because getDimensionPixelSize already returns a pixel value.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.gen_txt_intiltebtn));
        button.setGravity(Gravity.CENTER);
        button.setTextColor(res.getColor(R.color.txt_in_title));

        int padding = res.getDimensionPixelSize(R.dimen.gen_title_txtpadding);
        button.setPadding(padding, 0, padding, 0);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layout.addView(button, params);
        return button;
    }

    public static final View addLeftTextButton(Context context, RelativeLayout layout, String text) {
        Resources res = context.getResources();
        TextView button = new TextView(context);
        button.setId(R.id.gen_btn_topleft);
        button.setText(text);
        button.setBackgroundResource(R.drawable.gen_bg);
        // getDimensionPixelOffset truncates instead of rounding, so this text can be a pixel
        // smaller than the right button's.
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelOffset(R.dimen.gen_txt_intiltebtn));
        button.setGravity(Gravity.CENTER);
        button.setTextColor(res.getColor(R.color.txt_in_title));

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // 15 times DensityUtils.density, for example 45 px at a density of 3.
        params.leftMargin = (int) (15f * DensityUtils.density);
        layout.addView(button, params);
        return button;
    }

    public static final TextView addDropdownButton(Context context, RelativeLayout layout, String text) {

        TextView button = (TextView) TitleBarHelper.addRightTextButton(context, layout, text);
        Resources res = context.getResources();
        Drawable triangle = res.getDrawable(R.drawable.triangle);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set first.
        triangle.setBounds(0, 0, triangle.getMinimumWidth(), triangle.getMinimumHeight());

        // The 8 is a raw pixel gap between text and triangle, not scaled by density.
        button.setCompoundDrawablePadding(8);
        button.setCompoundDrawables(null, null, triangle, null);
        return button;
    }

}
