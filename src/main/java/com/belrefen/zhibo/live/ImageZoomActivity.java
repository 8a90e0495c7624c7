/*
 * Shows a full-screen zoom of an image taken from the host activity's intent. The intent supplies
 * the image URL and the original bounds: x, y, width and height, each 0 if missing. onCreate
 * builds an AnimatedItemView, plays the zoom-in from those bounds, loads the image with Glide and
 * makes the view the activity's content. A tap runs the zoom-out, and the host activity finishes
 * once the view reports a step change.
 */
package com.belrefen.zhibo.live;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belrefen.zhibo.roomlist.views.AnimatedItemView;

public class ImageZoomActivity extends Fragment {
	
	private int locationX = 0;
	private int locationY = 0;
	private int width;
	private int height;
	
	AnimatedItemView zoomView = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		locationX = getActivity().getIntent().getIntExtra("locationX", 0);
		locationY = getActivity().getIntent().getIntExtra("locationY", 0);
		width = getActivity().getIntent().getIntExtra("width", 0);
		height = getActivity().getIntent().getIntExtra("height", 0);
		String imageUrl = getActivity().getIntent().getStringExtra("imageUrl");
		
		zoomView = new AnimatedItemView(getActivity());
		zoomView.setOnClickListener(new ZoomClickListener(this));
		zoomView.setOriginalInfo(width, height, locationX, locationY);
		// The zoom-in starts before the view is attached, using the bounds set just above as its
		// starting frame.
		zoomView.transformIn();
		zoomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		zoomView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Glide.with(getActivity()).load(imageUrl).into(zoomView);
		
		getActivity().setContentView(zoomView);
	}
	
	public void playEnterAnimation() {
		zoomView.setOnTransformListener(new TransformFinishListener(this));
		zoomView.transformOut();
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// When the host is closing, the default window transition is switched off so only the
		// view's own zoom animation is seen.
		if(getActivity().isFinishing()){
			getActivity().overridePendingTransition(0, 0);
		}
	}
	
}
