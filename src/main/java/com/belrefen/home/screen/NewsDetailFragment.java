/*
 * Shows one news item that was chosen earlier and stored in HomeSession: a 16:9 cover image above
 * the item's title and web page, with back and share buttons. initData reads the screen width,
 * sizes the cover to it, then attaches CoverTouchListener. That listener shares the
 * package-visible coverImage, scrollView, metrics, touchStartY and dragging fields with this class
 * to stretch the cover on a pull down, and restoreCoverSize hands the shrink back to
 * CoverAnimationListener. Opening the item also logs a ReadTopic stats event with its id and
 * title.
 */
package com.belrefen.home.screen;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.ui.InnerWebView;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.StatsLogger;
import com.belrefen.home.model.HomeSession;
import com.belrefen.home.model2.NewsItem;
import com.belrefen.home.request.NewsListRequest;
import com.belrefen.share.ShareConfig;
import com.ixberix.weikecpa.R;
import com.ixberix.weikecpa.wxapi.ShareActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * 新闻/专题详情
 */
public class NewsDetailFragment extends BaseFragment implements
		View.OnClickListener {

	private TextView titleView;
	ImageView coverImage;
	private InnerWebView webView;
	ScrollView scrollView;
	DisplayMetrics metrics;
	/**
	 * Y of the touch where the current pull began, set by CoverTouchListener.
	 */
	float touchStartY = 0;
	/**
	 * True while a pull-down stretch is in progress; cleared when the finger lifts.
	 */
	Boolean dragging = false;
	private NewsListRequest newsRequest;
	private NewsItem newsItem;

	@Override
	protected int getLayoutId() {
		return R.layout.home_fragment_news_detail;
	}

	private void initTouchListener() {
		// 下面是ScrollView的监听事件 手指触屏时 顶部的ImageView布局随之发生变化，达到拉伸的目的
		scrollView.setOnTouchListener(new CoverTouchListener(this));
	}

	final void restoreCoverSize() {
		final ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
		// Takes the current stretched size as the start and the resting 16:9 size as the target; a
		// width of 1080 gives a target height of 1080 * 9 / 16 = 607 in integer math.
		final float startWidth = coverImage.getLayoutParams().width; // 当前的宽度
		final float startHeight = coverImage.getLayoutParams().height; // 当前的高度
		final float targetWidth = metrics.widthPixels; // 原始的宽度
		final float targetHeight = metrics.widthPixels * 9 / 16; // 原始的高度
		// 建立动画
		ValueAnimator anim = ObjectAnimator.ofFloat(new float[] { 0.0F, 1F })
				.setDuration(200);
		// 这里做个介绍 ： 因为anim动画只有0--1的过程没有像素的过程
		// 但是我们要得到像素就必须得到 当前的宽度 和 目标宽度 ， 之后相减 得到 与时间相关的像素值 ，这样更新ui
		// 得到一个0-1的value
		anim.addUpdateListener(new CoverAnimationListener(this, lp, startWidth,
				targetWidth, startHeight, targetHeight));
		anim.start();
	}

	private void shareNews() {
		// The shared ShareConfig singleton is filled before ShareActivity starts, and the title is
		// also used as the summary.
		ShareConfig config = ShareConfig.getInstance();
		config.setTitle(newsItem.getTitle());
		config.setImageUrl(newsItem.getImageUrl());
		config.setSummary(newsItem.getTitle());
		config.setBaseUrl(newsItem.getUrl());
		// 分享类型
		config.setMode((short) 2);
		Intent intent = new Intent();
		intent.setClass(getActivity(), ShareActivity.class);
		startActivity(intent);
		// Zero resource ids turn off the activity transition animation.
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void initData() {
		ShareSDK.initSDK(activity);
		// Reads the item that NewsListFragment stored on item click; every later step in this
		// method uses it.
		newsItem = HomeSession.getInstance().getSubject();
		metrics = new DisplayMetrics();
		// 获取手机屏幕大小
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		scrollView = (ScrollView) contentView.findViewById(R.id.scroll_content);
		coverImage = (ImageView) contentView.findViewById(R.id.header_cover);
		titleView = (TextView) contentView.findViewById(R.id.header_title);
		webView = (InnerWebView) contentView.findViewById(R.id.header_desc);
		contentView.findViewById(R.id.btn_back).setOnClickListener(this);
		contentView.findViewById(R.id.btn_share).setOnClickListener(this);
		// 由于我们需要让用户体验上像qq空间那样的ImageView放大功能
		// 首先我们要得到ImageView的LayoutParams，
		ViewGroup.LayoutParams lp = coverImage.getLayoutParams();
		// 将宽度设置成屏幕宽度，需要注意的是再设置这个高度的时候 由于我们是想要16：9的
		// 那么由于宽度已知，可以通过 * 9 / 16 得到 高度
		lp.width = metrics.widthPixels;
		lp.height = metrics.widthPixels * 9 / 16;
		// 最终要使用ImageView.setLayoutParams 使设置生效
		coverImage.setLayoutParams(lp);
		initTouchListener();
		webView.loadUrl(newsItem.getUrl());
		titleView.setText(newsItem.getTitle());
		// Glide caches the image on disk and shows temp_banner while loading and on failure.
		Glide.with(this).load(newsItem.getImageUrl())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.temp_banner).error(R.drawable.temp_banner)
				.into(coverImage);
		Map<String, String> map = new ArrayMap<String, String>();
		map.put("topicId",
				new StringBuilder(String.valueOf(newsItem.getId())).toString());
		map.put("topicTitle", newsItem.getTitle());
		StatsLogger.logEvent(activity, "ReadTopic", map);
	}

	@Override
	public void release() {
		// 网络请求任务停止
		CommonUtils.cancel(newsRequest);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			// 点击了返回按钮，退出当前Fragment
			finishActivity();
			break;
		case R.id.btn_share:
			shareNews();
			MobclickAgent.onEvent(activity, "shareNews");
			break;

		default:
			break;
		}
	}

}
