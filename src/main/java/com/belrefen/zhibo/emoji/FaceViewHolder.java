/*
 * Keeps one face cell's image and label views so a recycled row skips view lookups.
 */
package com.belrefen.zhibo.emoji;

import android.widget.ImageView;
import android.widget.TextView;

class FaceViewHolder {
	final FaceAdapter adapter;
	 ImageView image;

	 TextView text;

	FaceViewHolder(FaceAdapter adapter) {
		this.adapter = adapter;
	}
}
