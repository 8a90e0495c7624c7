/*
 * Wraps a PPTView in a top title bar and a bottom bar with a volume bar, a mute button and a
 * full-screen button. Tapping the slide area shows or hides the bars with slide animations. The
 * group is also its own Runnable, so a post 4 seconds after the bars appear or the volume changes
 * hides them again. Events go to the CellClickListener as int codes. Child views are bound on the
 * first layout pass, so setters that touch them only work after that pass.
 */
package com.belrefen.zhibo.roomlist.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrefen.util.ViewUtil;
import com.belrefen.util.crypto.ActivityUtil;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.live.ChatFlags;
import com.belrefen.zhibo.player.PPTView;

public class ZhiboPptGroup extends RelativeLayout implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		Runnable {

	private SeekBar volumeBar;
	private TextView nameText;
	public PPTView pptView;
	private View topLayout, bottomLayout;
	private ImageView backButton, volumeButton, fullScreenButton;

	private Context context;

	public ZhiboPptGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public void setTitle(String name) {
		if (nameText != null) {
			nameText.setText(name);
		}

	}

	/**
	 * Gets code 1 on volume changes, 2 after the first layout and 3 or 4 from setFullScreenIcon.
	 * The volume and full-screen paths call it without a null check, so it must be set before the
	 * user can touch those controls.
	 */
	private CellClickListener listener;

	public final void setListener(CellClickListener listener) {
		this.listener = listener;
	}

	public final void updateFullScreenIcon() {
		setFullScreenIcon(fullScreenButton, true);
	}

	/**
	 * A true flag sends code 3 and shows the small icon; false sends code 4 and shows the
	 * landscape icon. The click handler passes isLandscape, so a tap in landscape reports 3.
	 */
	public void setFullScreenIcon(ImageView view, boolean normalIcon) {
		if (normalIcon) {
			listener.onCellClick(view, 3);
			view.setImageResource(R.drawable.img_all_screen_small);
		} else {
			listener.onCellClick(view, 4);
			view.setImageResource(R.drawable.img_all_sreen_landscape);
		}
	}

	public void onClick(View v) {
		if (v.getId() == R.id.img_ppt_title_back) {
			// Back only acts in landscape, where it reports code 3 like the full-screen button
			// does.
			if (ActivityUtil.isLandscape((Activity) context)) {
				setFullScreenIcon(fullScreenButton, true);
			}
		} else if (v.getId() == R.id.ll_ppt_bottom) {
			// clicks on the bottom bar are consumed without action
		} else if (v.getId() == R.id.img_volume) {
			// Mute toggle: from a progress of 0 it restores half the maximum (max 15 gives 7 by
			// integer division); from any other value it goes to 0.
			setVolume(volumeBar.getProgress() == 0 ? volumeBar.getMax() / 2 : 0);
		} else if (v.getId() == R.id.img_full_screen) {
			setFullScreenIcon(fullScreenButton, ActivityUtil
					.isLandscape((Activity) context));
		} else if (v.getId() == R.id.pptarea) {
			ChatFlags.paused = false;
			// Taps within 300 ms of the last show or hide are ignored, which is shorter than the
			// 400 ms slide. removeCallbacks drops any pending auto-hide before the toggle.
			if (System.currentTimeMillis() - lastToggleTime > 300) {
				removeCallbacks(this);
				if (bottomLayout.isShown())
					hideBars();
				else
					showBars();
			}
		}
	}

	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Binding runs once, because topLayout is non-null afterwards. If the back button is
		// missing, no other view is bound and the block still never runs again.
		if (topLayout == null) {
			topLayout = findViewById(R.id.rl_ppt_top);
			backButton = (ImageView) findViewById(R.id.img_ppt_title_back);
			if (backButton != null) {
				backButton.setOnClickListener(this);
				bottomLayout = findViewById(R.id.ll_ppt_bottom);
				bottomLayout.setOnClickListener(this);
				volumeButton = (ImageView) findViewById(R.id.img_volume);
				volumeButton.setOnClickListener(this);
				volumeIcon = volumeButton.getDrawable();
				volumeBar = (SeekBar) findViewById(R.id.sb_volume);
				volumeBar.setOnSeekBarChangeListener(this);
				nameText = (TextView) findViewById(R.id.tv_ppt_name);
				fullScreenButton = (ImageView) findViewById(R.id.img_full_screen);
				fullScreenButton.setOnClickListener(this);
				fullScreenButton.requestFocus();
				pptView = (PPTView) findViewById(R.id.pptarea);
				pptView.setOnClickListener(this);
				initAnimations();
			}

			// Code 2 is sent whenever the first layout happens, even when the back button was not
			// found.
			if (listener != null) {
				listener.onCellClick(null, 2);
			}
		}
	}

	private TranslateAnimation slideInDownAnim, slideOutDownAnim,
			slideInUpAnim, slideOutUpAnim;

	private void initAnimations() {
		// All four slides use the y of the Point measured from the bottom bar. The top bar reuses
		// that same distance, moving upward.
		Point p = ViewUtil.measureView(bottomLayout);
		slideOutDownAnim = new TranslateAnimation(0, 0, 0, p.y);
		slideOutDownAnim.setDuration(400);
		slideInDownAnim = new TranslateAnimation(0, 0, p.y, 0);
		slideInDownAnim.setDuration(400);
		slideOutUpAnim = new TranslateAnimation(0, 0, 0, -p.y);
		slideOutUpAnim.setDuration(400);
		slideInUpAnim = new TranslateAnimation(0, 0, -p.y, 0);
		slideInUpAnim.setDuration(400);
	}

	private boolean autoHide;

	private Drawable volumeIcon;

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// A progress of 0 shows the muted image. Any other value restores the drawable captured
		// from the button in onLayout.
		if (progress == 0)
			volumeButton.setImageResource(R.drawable.img_no_listen);
		else
			volumeButton.setImageDrawable(volumeIcon);
		// Each volume change restarts the 4-second auto-hide. This means dragging the bar keeps
		// the bars on screen.
		removeCallbacks(this);
		autoHide = true;
		postDelayed(this, 4000);
		listener.onCellClick(volumeBar, 1);
	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	private long lastToggleTime;

	private void hideBars() {
		bottomLayout.setVisibility(View.GONE);
		bottomLayout.startAnimation(slideOutDownAnim);
		// The top bar is animated out only if it is showing, since in portrait showBars leaves it
		// gone.
		if (topLayout.isShown()) {
			topLayout.setVisibility(View.GONE);
			topLayout.startAnimation(slideOutUpAnim);
		}
		lastToggleTime = System.currentTimeMillis();
	}

	private void showBars() {
		bottomLayout.setVisibility(View.VISIBLE);
		topLayout.setVisibility(View.VISIBLE);
		bottomLayout.startAnimation(slideInDownAnim);
		// The top bar slides in only in landscape. In portrait it is set back to gone right after
		// being made visible.
		if (ActivityUtil.isLandscape((Activity) context)) {
			topLayout.setVisibility(View.VISIBLE);
			topLayout.startAnimation(slideInUpAnim);
		} else {
			topLayout.setVisibility(View.GONE);
		}
		lastToggleTime = System.currentTimeMillis();
		autoHide = true;
		postDelayed(this, 4000);
	}

	@Override
	public void run() {
		// The flag makes one armed post hide the bars once, after which it is cleared.
		if (autoHide) {
			autoHide = false;
			hideBars();
		}
	}

	public final void setVolume(int volume) {
		// Returns early when the value is unchanged, so no callback is sent. setProgress also
		// fires onProgressChanged, which reports code 1 as well.
		if (volumeBar.getProgress() == volume)
			return;
		volumeBar.setProgress(volume);
		listener.onCellClick(volumeBar, 1);
	}

	public final void setMaxVolume(int maxVolume) {
		// volumeBar is bound in onLayout, so this needs the first layout to have happened.
		volumeBar.setMax(maxVolume);
	}
}
