/*
 * Runs a two-way zoom between a thumbnail's screen rectangle and the whole view. transformIn or
 * transformOut only sets status and clears started. The work begins in the next onDraw that has a
 * drawable with a positive size and a laid-out view: that draw builds animationState from the data
 * given to setOriginalInfo and starts a 300 ms animator. Every frame then fills the view with
 * black at paintAlpha and draws the picture clipped to animationState's current bounds at its
 * current scale. setOriginalInfo must therefore be called before that first qualifying draw.
 */
package com.belrefen.zhibo.roomlist.views;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Shows a picture that zooms from its thumbnail's place on screen to the whole view (transformIn)
 * and back (transformOut), fading a black background in and out.
 */
public class AnimatedItemView extends ImageView {

	/** 0 at rest, 1 zooming in, 2 zooming out */
	int status;
	/**
	 * transformOut tells it of step 2 at once when there is no drawable.
	 */
	OnStepChangedListener stepListener;
	AnimationState animationState;
	/** alpha of the black background, 0..255 */
	int paintAlpha;

	/**
	 * Thumbnail size and absolute screen position from setOriginalInfo; initState turns the
	 * position into view-local coordinates.
	 */
	private int originalWidth, originalHeight, originalX, originalY;
	/** true once the animation of the current status has been started */
	private boolean started;
	/**
	 * Black paint whose alpha is set from paintAlpha on each draw, so the background fades.
	 */
	private final Paint paint = new Paint();

	public AnimatedItemView(Context context) {
		super(context);
		paint.setColor(Color.BLACK);
	}

	/**
	 * The thumbnail's size and its position on screen.
	 */
	public void setOriginalInfo(int width, int height, int x, int y) {
		originalWidth = width;
		originalHeight = height;
		originalX = x;
		originalY = y;
	}

	public void transformIn() {
		status = 1;
		// Clearing started makes the next qualifying onDraw rebuild the state and start a fresh
		// animator, even if one ran before.
		started = false;
		invalidate();
	}

	/**
	 * Without a picture there is nothing to zoom, so the listener hears the end at once.
	 */
	public void transformOut() {
		status = 2;
		started = false;
		// The check is needed here because onDraw only paints black when there is no drawable and
		// never starts an animator, so without it the listener would never hear the end.
		if (getDrawable() == null) {
			if (stepListener != null) stepListener.onStepChanged(2);
			return;
		}
		invalidate();
	}

	public void setOnTransformListener(OnStepChangedListener listener) {
		stepListener = listener;
	}

	/**
	 * Thumbnail bounds use the scale that fills them (centre crop), full bounds the scale that fits
	 * the view (centre fit). Zooming in goes thumbnail to full, zooming out the reverse.
	 */
	private void initState(Drawable d) {
		// onDraw calls this only when both sizes are positive, so the divisions below never divide
		// by zero.
		int dw = d.getIntrinsicWidth();
		int dh = d.getIntrinsicHeight();
		int[] location = new int[2];
		// The thumbnail position is absolute on screen, so the view's own screen origin is
		// subtracted from it.
		getLocationOnScreen(location);

		ViewBounds thumb = new ViewBounds(this);
		thumb.left = originalX - location[0];
		thumb.top = originalY - location[1];
		thumb.width = originalWidth;
		thumb.height = originalHeight;
		// Takes the larger ratio so that the picture covers the thumbnail: a 200x100 picture in a
		// 50x50 thumbnail gives max(0.25, 0.5) = 0.5, a 100x50 image cropped to 50x50.
		float thumbScale = Math.max((float) originalWidth / dw, (float) originalHeight / dh);

		// Takes the smaller ratio: the same 200x100 picture in a 1080x1920 view gives min(5.4,
		// 19.2) = 5.4, so full is 1080x540 at left 0, top 690.
		float fullScale = Math.min((float) getWidth() / dw, (float) getHeight() / dh);
		ViewBounds full = new ViewBounds(this);
		full.width = dw * fullScale;
		full.height = dh * fullScale;
		full.left = (getWidth() - full.width) / 2;
		full.top = (getHeight() - full.height) / 2;

		animationState = new AnimationState(this);
		// onDraw only gets here with status 1 or 2, so the else branch is the zoom-out.
		if (status == 1) {
			animationState.startScale = thumbScale;
			animationState.startBounds = thumb;
			animationState.endScale = fullScale;
			animationState.endBounds = full;
		} else {
			animationState.startScale = fullScale;
			animationState.startBounds = full;
			animationState.endScale = thumbScale;
			animationState.endBounds = thumb;
		}
		animationState.applyStart();
	}

	private void startTransform() {
		ViewBounds from = animationState.startBounds;
		ViewBounds to = animationState.endBounds;
		ValueAnimator animator = new ValueAnimator();
		animator.setDuration(300);
		// All six values share the same 300 ms. The background alpha runs 0 to 255 when zooming in
		// and 255 to 0 when zooming out, which matches the paintAlpha start that onDraw sets.
		animator.setValues(
				PropertyValuesHolder.ofFloat("scale", animationState.startScale, animationState.endScale),
				PropertyValuesHolder.ofFloat("left", from.left, to.left),
				PropertyValuesHolder.ofFloat("top", from.top, to.top),
				PropertyValuesHolder.ofFloat("width", from.width, to.width),
				PropertyValuesHolder.ofFloat("height", from.height, to.height),
				status == 1 ? PropertyValuesHolder.ofInt("alpha", 0, 255)
						: PropertyValuesHolder.ofInt("alpha", 255, 0));
		animator.addUpdateListener(new AnimatorUpdateHandler(this));
		// The status is passed by value, so the end handler keeps the direction this animator was
		// started for even if transformIn or transformOut changes status later.
		animator.addListener(new AnimatorEndHandler(this, status));
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		Drawable d = getDrawable();
		if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0
				|| getWidth() == 0 || (status != 1 && status != 2)) {
			canvas.drawColor(Color.BLACK);
			super.onDraw(canvas);
			return;
		}
		// Only the first qualifying draw after transformIn or transformOut builds the state and
		// starts the animator; later frames only redraw.
		if (!started) {
			started = true;
			// The background starts transparent when zooming in and opaque when zooming out.
			paintAlpha = status == 1 ? 0 : 255;
			initState(d);
			startTransform();
		}
		paint.setAlpha(paintAlpha);
		canvas.drawPaint(paint);

		// Clip to the current bounds and draw the picture centred in them at the current scale.
		ViewBounds b = animationState.currentBounds;
		float scale = animationState.currentScale;
		int saveCount = canvas.save();
		// Moves the origin to the bounds, clips to their size, then centres the scaled picture in
		// them. With 50x50 bounds and scale 0.5, a 200x100 picture becomes 100x50 and is shifted
		// by (-25, 0), so its middle shows.
		canvas.translate(b.left, b.top);
		canvas.clipRect(0, 0, b.width, b.height);
		canvas.translate((b.width - d.getIntrinsicWidth() * scale) / 2,
				(b.height - d.getIntrinsicHeight() * scale) / 2);
		canvas.scale(scale, scale);
		d.draw(canvas);
		// restoreToCount undoes the translations, the clip and the scale together.
		canvas.restoreToCount(saveCount);
	}
}
