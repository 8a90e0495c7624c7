/*
 * Draws a storage usage bar. Each onDraw rereads total and used space from FileUtils, fills the
 * used share in orange over a grey track and writes the download_manager_space text over it in
 * white.
 */
package com.belrefen.download.manager.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.View;

import com.belrefen.R;
import com.belrefen.common.util.FileUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class CustomProgressBar extends View {

	private double progress = 0d;
	private String progressText;

	public CustomProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void refreshProgress() {
		long full_space = FileUtils.getTotalSpace();
		long used_space = FileUtils.getUsedSpace();
		progressText = String.format(getResources().getString(
				R.string.download_manager_space),
				FileUtils.formatSize(full_space), FileUtils.formatSize(used_space));

		// Rounds the ratio to one decimal and parses it back; US symbols keep the decimal
		// separator a '.', which Double.valueOf needs. Example: 37 of 100 used gives 0.37,
		// formatted "0.4", so the fill covers 40% of the width.
		DecimalFormat f = new DecimalFormat("0.0", new DecimalFormatSymbols(Locale.US));
		progress = Double.valueOf(f.format(used_space * 1.0 / full_space));
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int width = this.getWidth();
		int height = this.getHeight();
		refreshProgress();
		Paint p = new Paint();

		p.setColor(0xffd3d3d3);
		canvas.drawRect(0, 0, width, height, p);

		p.setColor(0xffffb458);
		canvas.drawRect(0, 0, (float) (width * progress), height, p);

		p.setStrokeWidth(2);
		p.setColor(Color.WHITE);
		// Text size is half the view height and the baseline sits at three quarters, so a 40 px
		// view gets size 20 at y 30, starting 18 px from the left.
		p.setTextSize(height / 2);
		p.setStyle(Style.FILL);
		int yPos = (int) (height * 3 / 4);
		canvas.drawText(progressText, 18, yPos, p);
	}

}
