package com.belrefen.zhibo.live;

import android.os.Bundle;
import android.support.v4.a.m;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.belrefen.zhibo.roomlist.views.AnimatedItemView;

public class ImageZoomActivity extends m {
	
	private int locationX = 0;
	private int locationY = 0;
	private int width;
	private int height;
	
	AnimatedItemView zoomView = null;
	
	@Override
	public void a(Bundle savedInstanceState) {
		super.a(savedInstanceState);
		locationX = k().getIntent().getIntExtra("locationX", 0);
		locationY = k().getIntent().getIntExtra("locationY", 0);
		width = k().getIntent().getIntExtra("width", 0);
		height = k().getIntent().getIntExtra("height", 0);
		String imageUrl = k().getIntent().getStringExtra("imageUrl");
		
		zoomView = new AnimatedItemView(k());
		zoomView.setOnClickListener(new ZoomClickListener(this));
		zoomView.setOriginalInfo(width, height, locationX, locationY);
		zoomView.transformIn();
		zoomView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		zoomView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		k().setContentView(zoomView);
	}
	
	public void playEnterAnimation() {
		zoomView.setOnTransformListener(new TransformFinishListener(this));
		zoomView.transformOut();
	}
	
	@Override
	public void u() {
		super.u();
		if(k().isFinishing()){
			k().overridePendingTransition(0, 0);
		}
	}
	
}
