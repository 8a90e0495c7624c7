/*
 * Robolectric tests for the news tab, its detail page, CustDialogActivity's message dialogs,
 * WebViewActivity and the share panel, all against the test server. openNewsTab repeats the app's
 * start for subject 37, taps the bar's second entry and finds the NewsListFragment among the
 * fragments. List tests read rows through the adapter and fake pulls with touch and pull. Share
 * tests fill ShareConfig directly, tap a platform, and read back what the ShareSDK platform
 * recorded in shared and which toast followed. Setting nextAnswer on a platform chooses a
 * cancelled or failed result for the next share.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.home.screen.NewsListFragment;
import com.belrefen.home.view.CategoryBarLayout;
import com.belrefen.share.ShareConfig;
import com.ixberix.weikecpa.wxapi.ShareActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The news tab and its detail, the message dialogs and the web page, the share panel. */
@RunWith(RobolectricTestRunner.class)
public class NewsShareTest {

	/**
	 * The first title of the server's news list. It is checked in the row, in the detail header
	 * and in the shared text.
	 */
	private static final String FIRST_NEWS = "2027年注册会计师考试报名简章发布";

	@Rule
	public final ApiRule api = new ApiRule();

	/** The app's start up to the news tab: subject list loaded, a subject chosen as the grid does. */
	private NewsListFragment openNewsTab() throws Exception {
		// The same start as the other screen tests: the subject list is loaded before the subject
		// is set and MainActivity is built.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StartTest.waitFor(() -> DensityUtils.subjectList != null);
		RequestBuilder.getInstance(welcome).setSubjectId(37);
		RequestBuilder.getInstance(welcome).setSubjectName("审计");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((CategoryBarLayout) main.findViewById(R.id.category_bar)).getChildAt(1).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Found by type because the manager also holds the home fragment. If no news fragment is
		// there, the test fails rather than returning null.
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof NewsListFragment)
				return (NewsListFragment) f;
		throw new AssertionError("no news tab");
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
	}

	/** A finger put down at y from, moved to y to in steps, lifted. */
	private static void pull(View v, float from, float to) {
		touch(v, MotionEvent.ACTION_DOWN, from);
		for (int i = 1; i <= 5; i++)
			touch(v, MotionEvent.ACTION_MOVE, from + (to - from) * i / 5);
		touch(v, MotionEvent.ACTION_UP, to);
	}

	@Test
	public void newsItemOpensDetailWithBodyStretchCoverAndShare() throws Exception {
		NewsListFragment news = openNewsTab();
		ListView list = (ListView) news.getView().findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> list.getAdapter().getCount() == 10);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(FIRST_NEWS, text(row, R.id.zx_item_title));

		// The tap opens OptionActivity with KEY 2997. Its header shows the news title and its body
		// web view loads page/news1.
		list.performItemClick(row, 0, 0);
		Intent detail = shadowOf(news.getActivity()).getNextStartedActivity();
		assertEquals(2997, detail.getShortExtra("KEY", (short) 0));
		Activity option = Robolectric.buildActivity(OptionActivity.class, detail).setup().get();
		assertEquals(FIRST_NEWS, text(option.getWindow().getDecorView(), R.id.header_title));
		assertEquals(api.server.url() + "page/news1", shadowOf((WebView) option.findViewById(R.id.header_desc)).getLastLoadedUrl());

		// A pull down at the top stretches the cover; on release it springs back.
		ImageView cover = (ImageView) option.findViewById(R.id.header_cover);
		// The cover's height before the gesture. A 100-pixel drag down on the scroll view, moves
		// only from 10 to 110 with no down event, makes it taller. On release it springs back as
		// an animation, so 500 ms of looper time are idled before the height is back where it
		// started.
		int height = cover.getLayoutParams().height;
		View scroll = option.findViewById(R.id.scroll_content);
		touch(scroll, MotionEvent.ACTION_MOVE, 10);
		touch(scroll, MotionEvent.ACTION_MOVE, 110);
		assertTrue(cover.getLayoutParams().height > height);
		touch(scroll, MotionEvent.ACTION_UP, 110);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertEquals(height, cover.getLayoutParams().height);

		// The share button fills ShareConfig with the page url and title, then starts
		// ShareActivity.
		option.findViewById(R.id.btn_share).performClick();
		assertEquals(ShareActivity.class.getName(), shadowOf(option).getNextStartedActivity().getComponent().getClassName());
		assertEquals(api.server.url() + "page/news1", ShareConfig.getInstance().getBaseUrl());
		assertEquals(FIRST_NEWS, ShareConfig.getInstance().getTitle());
	}

	@Test
	public void pullUpPagesAtTheEndOnlyUntilNoMoreAndPullDownRefreshes() throws Exception {
		NewsListFragment news = openNewsTab();
		ListView list = (ListView) news.getView().findViewById(R.id.gen_empty_data_container);
		SwipeRefreshLayout refresh = (SwipeRefreshLayout) news.getView().findViewById(R.id.gen_empty_refresh_layout);
		StartTest.waitFor(() -> list.getAdapter().getCount() == 10 && !refresh.isRefreshing());
		// at row 0, a pull up loads nothing
		pull(refresh, 400, 100);
		assertFalse(refresh.isRefreshing());
		// Two pulls at the end of the list. The first loads page two, taking the count from 10 to
		// 12; the second finds no more and toasts. Each waits for the refresh to stop before the
		// next.
		for (int pulls = 0; pulls < 2; pulls++) {
			// at the end of the list, a pull up loads the next page
			list.setSelection(list.getAdapter().getCount() - 1);
			shadowOf(Looper.getMainLooper()).idle();
			pull(refresh, 400, 100);
			StartTest.waitFor(() -> !refresh.isRefreshing());
		}
		assertEquals(12, list.getAdapter().getCount());
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

		// at the top, a pull down past the spinner's distance starts a refresh. The support layout
		// tells its listener (the reload of page 1) when the spinner's animation ends, which
		// Robolectric's animation stepping never reports (it clears the animation without
		// View.onAnimationEnd), so the reload itself is not reached here.
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		// A 500-pixel drag down from row 0 goes past the spinner's distance, so the layout starts
		// refreshing.
		pull(refresh, 100, 600);
		assertTrue(refresh.isRefreshing());
	}

	@Test
	public void withoutNetworkTheRetryButtonLoadsOnceConnected() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Every network the shadow manager reports is set disconnected before the tab opens, so
		// the first load fails and the empty layout shows 网络未连接.
		NetworkInfo[] networks = cm.getAllNetworkInfo();
		for (NetworkInfo n : networks)
			shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
		NewsListFragment news = openNewsTab();
		View root = news.getView();
		assertEquals(View.VISIBLE, root.findViewById(R.id.gen_empty_layout).getVisibility());
		assertEquals("网络未连接", text(root, R.id.gen_empty_text));

		// Reconnecting only the first network is enough for the retry to load the 10 rows and hide
		// the empty layout.
		shadowOf(networks[0]).setConnectionStatus(NetworkInfo.State.CONNECTED);
		root.findViewById(R.id.gen_empty_button).performClick();
		ListView list = (ListView) root.findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> list.getAdapter().getCount() == 10);
		assertEquals(View.GONE, root.findViewById(R.id.gen_empty_layout).getVisibility());
	}

	@Test
	public void confirmDialogShowsItsTextsAndReportsEachStepToItsListener() throws Exception {
		Activity host = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		List<String> results = new ArrayList<>();
		// showWithButtons queues the dialog's intent. setPending then registers the listener and
		// returns the id, and that id comes back as the tag of every callback, so it is set before
		// the dialog is built.
		CustDialogActivity.showWithButtons(host, R.string.live_exit_msg, 0, R.string.live_exit);
		long id = CustDialogActivity.setPending((code, type, tag) -> results.add(code + "/" + type + "/" + tag));
		ActivityController<CustDialogActivity> dialog = Robolectric.buildActivity(CustDialogActivity.class,
				shadowOf(host).getNextStartedActivity()).setup();
		View root = dialog.get().getWindow().getDecorView();
		assertEquals("确定退出直播间吗？", text(root, R.id.tv_content));
		assertEquals("退出", text(root, R.id.btn_confirm));

		root.findViewById(R.id.btn_confirm).performClick();
		assertTrue(dialog.get().isFinishing());
		// Confirm finishes the dialog, and pause, stop and destroy then deliver the remaining
		// callbacks. Three codes arrive in order, -1025, -1021 and -1020, each with type 1 and the
		// pending id.
		dialog.pause().stop().destroy();
		assertEquals(List.of("-1025/1/" + id, "-1021/1/" + id, "-1020/1/" + id), results);
	}

	@Test
	public void tapOutsideClosesAConfirmDialogButNotAFreshTextDialog() throws Exception {
		Activity host = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// A fresh text-only dialog ignores both a tap outside, on alert_cont, and back, so it
		// stays open.
		CustDialogActivity.showById(host, R.string.live_error_msg);
		CustDialogActivity text = Robolectric.buildActivity(CustDialogActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		assertEquals("直播出错了，请稍后再试", text(text.getWindow().getDecorView(), R.id.tv_content));
		text.findViewById(R.id.alert_cont).performClick();
		text.onBackPressed();
		assertFalse(text.isFinishing());

		// a new dialog replaces the open one
		CustDialogActivity.showWithHighlight(host, R.string.dial_phone, "400-000-0000");
		// Showing another dialog finishes the one that is open. The highlight dialog puts the
		// number in tv_hiline and closes on a tap outside.
		CustDialogActivity confirm = Robolectric.buildActivity(CustDialogActivity.class,
				shadowOf(host).getNextStartedActivity()).setup().get();
		assertTrue(text.isFinishing());
		assertEquals("400-000-0000", text(confirm.getWindow().getDecorView(), R.id.tv_hiline));
		confirm.findViewById(R.id.alert_cont).performClick();
		assertTrue(confirm.isFinishing());
	}

	@Test
	public void webPageLoadsItsUrlDialsTelLinksAndHidesProgressWhenLoaded() throws Exception {
		String url = api.server.url() + "page/about";
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url)).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webview);
		ShadowWebView shadow = shadowOf(view);
		assertEquals(url, shadow.getLastLoadedUrl());

		// A tel: link is taken over: the handler returns true and starts an ACTION_DIAL intent
		// with the same uri.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(view, "tel:4000000000"));
		Intent dial = shadowOf(web).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:4000000000", dial.getDataString());
		// Any other link loads in the same view, so the last loaded url becomes page/time.
		shadow.getWebViewClient().shouldOverrideUrlLoading(view, api.server.url() + "page/time");
		assertEquals(api.server.url() + "page/time", shadow.getLastLoadedUrl());

		ProgressBar progress = (ProgressBar) web.findViewById(R.id.progressbar);
		// Progress below 100 is shown on the bar. At 100 the bar is hidden.
		shadow.getWebChromeClient().onProgressChanged(view, 40);
		assertEquals(40, progress.getProgress());
		shadow.getWebChromeClient().onProgressChanged(view, 100);
		assertEquals(View.GONE, progress.getVisibility());
	}

	/** Sets the share as the news detail does, opens the panel and taps the platform. */
	private ShareActivity shareTo(int platform) {
		// Mode 2 and a null image are set just as the news detail sets them. With no image, the
		// next test shows that the share sends a default course image address.
		ShareConfig config = ShareConfig.getInstance();
		config.setTitle(FIRST_NEWS);
		config.setImageUrl(null);
		config.setBaseUrl(api.server.url() + "page/news1");
		config.setMode((short) 2);
		// Built with no intent, so the panel takes everything it shares from the ShareConfig
		// singleton.
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
		share.findViewById(platform).performClick();
		// Idling delivers the platform's answer, after which the panel toasts the result and
		// finishes.
		shadowOf(Looper.getMainLooper()).idle();
		return share;
	}

	@Test
	public void chosenPlatformGetsTheSharedNewsAndSuccessIsToasted() throws Exception {
		ShareActivity share = shareTo(com.garbenor.gdwx3.R.id.pop_weixin_friend);
		Platform.ShareParams sent = ShareSDK.getPlatform(Wechat.NAME).shared;
		assertEquals(FIRST_NEWS, sent.text);
		assertEquals(api.server.url() + "page/news1", sent.url);
		assertEquals("http://v.coursesite.example/share/v/Uploads/Course/default.jpg", sent.imageUrl);
		assertEquals(Platform.SHARE_WEBPAGE, sent.shareType);
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertTrue(share.isFinishing());
	}

	@Test
	public void cancelledAndFailedSharesAreToasted() throws Exception {
		// A nextAnswer of 1 makes the next QQ share report cancelled and 2 makes it report failed.
		// Either way the panel toasts the result and finishes.
		ShareSDK.getPlatform(QQ.NAME).nextAnswer = 1;
		assertTrue(shareTo(com.garbenor.gdwx3.R.id.pop_qq).isFinishing());
		assertEquals("分享已取消", ShadowToast.getTextOfLatestToast());
		ShareSDK.getPlatform(QQ.NAME).nextAnswer = 2;
		assertTrue(shareTo(com.garbenor.gdwx3.R.id.pop_qq).isFinishing());
		assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
	}
}
