/*
 * Shows one short-lived overlay chosen by the static resultState, which the caller must set before
 * initData runs. State 1 shows the guide and records in preferences that it has been seen, so
 * isFirstDoQuestion turns false from then on. Any other state shows a right or wrong mark that
 * fades away.
 */
package com.belrefen.tiku.chapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.PrefKeys;
import com.belrefen.storage.PrefUtil;
import com.belrefen.tiku.R;

/**
 * Floating tip over the question screen: the first-use guide, closed by a tap, or a right or
 * wrong mark that fades out and closes.
 */
public class QuestionFloatFragment extends BaseFragment {

	/**
	 * What the tip shows: 1 the guide, 2 right, 4 wrong. Set before the tip opens.
	 */
	public static int resultState;

	/**
	 * True until the guide has been shown once.
	 */
	public static boolean isFirstDoQuestion(Context context) {
		return PrefUtil.getBoolean(context, PrefKeys.FIRST_DO_QUESTION, true);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_question_float;
	}

	@Override
	public void initData() {
		if (resultState == 1) {
			// The flag is cleared as soon as the guide appears, not when it is closed.
			PrefUtil.putBoolean(activity, PrefKeys.FIRST_DO_QUESTION, false);
			contentView.findViewById(R.id.tk_question_guide).setVisibility(View.VISIBLE);
			// Only the guide gets a click listener, so onClick is reached only in that mode.
			contentView.setOnClickListener(this);
		} else {
			ImageView resultImage = (ImageView) contentView.findViewById(R.id.tk_result_img);
			// Only 2 picks the right mark; 4 and any other value show the wrong one.
			resultImage.setImageResource(resultState == 2 ? R.drawable.tk_tips_result_right
					: R.drawable.tk_tips_result_wrong);
			resultImage.setVisibility(View.VISIBLE);
			// The mark stays briefly, then fades; the end of the fade closes the tip.
			ObjectAnimator fade = ObjectAnimator.ofFloat(resultImage, "alpha", 1f, 0f);
			// With a 600 ms delay and a 400 ms fade, the mark is gone about one second after it
			// appears.
			fade.setStartDelay(600);
			fade.setDuration(400);
			fade.addListener(new AnimationEndListener(this));
			fade.start();
		}
	}

	@Override
	public void onClick(View v) {
		finishActivity();
	}
}
