/*
 * Activity base for a popup box: onCreate sets a fixed layout, adds the subclass content view to
 * the box, paints the backdrop with the subclass color and animates both in. A touch on the
 * backdrop or a back press runs closeBox, which starts fade and slide-out animations, finishes the
 * activity and turns off the exit transition. Clicks on the box go to onClick, which subclasses
 * implement.
 */
package com.belrefen.common.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.belrefen.common.R;

/**
 * 弹框的界面<br>
 * 
 */
public abstract class BombBoxActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private LinearLayout boxLayout;
    private View parentView;

    public abstract View createContentView();
    public abstract int getBackgroundColor();

    public void showView(View view, int animId) {
        view.setVisibility(View.VISIBLE);
        Animation showAnim = AnimationUtils.loadAnimation(this, animId);
        // The 300 ms duration overrides whatever the animation resource sets.
        showAnim.setDuration(300);
        view.startAnimation(showAnim);
    }

    public void hideViews(View bgView, View boxView) {
        hideView(bgView, R.anim.activity_alpha_out);
        hideView(boxView, R.anim.pop_trans_out);
    }

    public void hideView(View view, int animId) {
        Animation hideAnim = AnimationUtils.loadAnimation(this, animId);
        hideAnim.setDuration(300);
        view.startAnimation(hideAnim);
        view.setVisibility(View.GONE);
    }

    public void showViews(View bgView, View boxView) {
        bgView.setFocusable(true);
        bgView.setFocusableInTouchMode(true);
        bgView.setOnTouchListener(this);
        boxView.setOnClickListener(this);
        showView(bgView, R.anim.activity_alpha_in);
        showView(boxView, R.anim.pop_trans_in);
    }

    protected void closeBox() {

        hideViews(parentView, boxLayout);

        finish();

        // Zero for both resources removes the window transition, leaving only the view animations.
        overridePendingTransition(0, 0); // 去掉关闭界面的动画
    }

    @Override
    public final void onBackPressed() {
        closeBox();
        // closeBox has already called finish; the default back handling then runs as well.
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.act_bomb_box);

        boxLayout = (LinearLayout)findViewById(R.id.ll_bomb_box);
        parentView = findViewById(R.id.rl_parent_view);

        boxLayout.addView(createContentView());

        parentView.setBackgroundColor(getBackgroundColor());
        showViews(parentView,boxLayout);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        closeBox();
        // Returning true consumes every touch on the backdrop, starting with the down event, so
        // any touch there closes the box.
        return true;
    }
}
