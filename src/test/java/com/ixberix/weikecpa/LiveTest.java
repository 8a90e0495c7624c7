/*
 * Robolectric tests that drive the live-class screens end to end against the local API server the
 * ApiRule holds. startMain chooses a subject, openList and detail follow the intents the app
 * starts and build the ZhiboActivity each one names, and logIn answers a login page the app
 * opened. started() takes the started-activity queue in order, so tests empty that queue before
 * checks that expect nothing new. Each asynchronous answer is awaited with StartTest.waitFor on a
 * visible condition. The last two tests call the series adapter's numbering and MeetingConfig's
 * URL building directly.
 */
package com.ixberix.weikecpa;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.PrefKeys;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.media.VideoItem;
import com.belrefen.media.VideoPlaylist;
import com.belrefen.share.ShareConfig;
import com.belrefen.storage.PrefUtil;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.adapter.LiveDetailAdapter;
import com.belrefen.zhibo.live.LiveListFragment;
import com.belrefen.zhibo.message.MeetingConfig;
import com.belrefen.zhibo.model.LiveRoom;
import com.ixberix.weikecpa.wxapi.ShareActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import static com.ixberix.weikecpa.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Live classes: lists by subject, my lives, the detail, reserve, enter, replay, share, a pushed live. */
@RunWith(RobolectricTestRunner.class)
public class LiveTest {

	/**
	 * Per-test API server: api.server.url() is the base of the URLs the app builds, and
	 * api.restart() moves the server so the session is lost.
	 */
	@Rule
	public final ApiRule api = new ApiRule();
	/**
	 * The Robolectric application; its shadow records every activity the app starts, which is the
	 * queue the helpers read.
	 */
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
	}

	/** The app's start with that subject chosen as the subject grid does. */
	private MainActivity startMain(int subject, String name) throws Exception {
		// The welcome screen runs first, and the subject is set only once the subject list has
		// arrived, as the subject grid would do after showing it.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> DensityUtils.subjectList != null);
		// Both calls go to the RequestBuilder singleton, so every later screen requests with this
		// subject, e.g. 36 and its name.
		RequestBuilder.getInstance(welcome).setSubjectId(subject);
		RequestBuilder.getInstance(welcome).setSubjectName(name);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The empty loop takes every activity the start queued, so the next started() sees only
		// what the test itself triggers.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// screens the start opened
		}
		return main;
	}

	/** The home tab's live card: the subject's live list. */
	private ZhiboActivity openList(MainActivity main) throws Exception {
		// The home card opens the subject's list, which is a ZhiboActivity with KEY 3; the detail
		// uses 2, my lives 1 and the live room 4.
		main.findViewById(R.id.home_live_entry).performClick();
		return open(started(ZhiboActivity.class, 3));
	}

	/**
	 * One activity class hosts the list, detail, my-lives and room screens, chosen by the intent's
	 * KEY, so every screen is built the same way.
	 */
	private static ZhiboActivity open(Intent intent) {
		return Robolectric.buildActivity(ZhiboActivity.class, intent).setup().get();
	}

	/** The next activity of that type the app starts (others are passed over), with that KEY (-1: any). */
	private static Intent started(Class<?> type, int key) throws Exception {
		Intent found = StartTest.started(type);
		// A missing KEY reads as the default -1, so it fails any check for a key of 0 or more;
		// passing -1 skips the check.
		if (key >= 0)
			assertEquals(key, found.getShortExtra("KEY", (short) -1));
		return found;
	}

	/** The login page the app opened: the seeded student logs in there. */
	private void logIn() throws Exception {
		// The login page the app started must carry KEY 1; the phone number and password are those
		// of the student the server is seeded with.
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, started(AccountActivity.class, 1))
				.setup().get();
		((EditText) account.findViewById(R.id.account_edittor)).setText("13800000000");
		((EditText) account.findViewById(R.id.password_edittor)).setText("123456");
		account.findViewById(R.id.login_btn).performClick();
		// Finishing the login page marks that the server's answer arrived and the session is
		// stored for later requests.
		waitFor(account::isFinishing);
	}

	private static ListView list(View root) {
		// The list page, the ended list and each my-lives page share this id, so one helper reads
		// them all.
		return (ListView) root.findViewById(R.id.gen_empty_data_container);
	}

	private static List<String> titles(ListView list) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++)
			titles.add(((LiveRoom) list.getItemAtPosition(i)).title);
		return titles;
	}

	private static View row(ListView list, int position) {
		// A null convertView makes the adapter build a fresh row from its current data, so the
		// check does not depend on what is laid out on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	private static String text(ZhiboActivity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	/** Taps the row of that title: the live detail, once the room's answer is shown. */
	private ActivityController<ZhiboActivity> detail(ListView list, String title) throws Exception {
		// The title must be in the list: indexOf gives -1 otherwise and the row lookup fails.
		int i = titles(list).indexOf(title);
		list.performItemClick(row(list, i), i, 0);
		// The tapped row opens a ZhiboActivity with KEY 2, the detail.
		ActivityController<ZhiboActivity> c = Robolectric.buildActivity(ZhiboActivity.class,
				started(ZhiboActivity.class, 2)).setup();
		// A plain summary fills the text view, while one with a picture is loaded into the web
		// view, so either one means the room's answer is shown.
		waitFor(() -> text(c.get(), R.id.tv_summary).length() > 0
				|| shadowOf((WebView) c.get().findViewById(R.id.wb_summary)).getLastLoadDataWithBaseURL() != null);
		return c;
	}

	private static void touch(View v, int action, float y) {
		long t = SystemClock.uptimeMillis();
		// Down time and event time are both now; x is fixed at 10 and meta state is 0, so only y
		// tells the layout which way the finger moved.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, y, 0));
	}

	/** A pull up at the end of the list, until the page asked for has answered. */
	private static void pullUp(ListView list, SwipeRefreshLayout refresh) throws Exception {
		// Selecting the last row puts the list at its end, and idling the main looper lets that
		// layout settle before the drag.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// A drag from y 400 to y 100 moves the finger 300 px upward, which makes it a pull up.
		touch(refresh, MotionEvent.ACTION_DOWN, 400);
		touch(refresh, MotionEvent.ACTION_MOVE, 100);
		touch(refresh, MotionEvent.ACTION_UP, 100);
		// Refreshing must start on release; its end then marks that the next page has answered.
		assertTrue(refresh.isRefreshing());
		waitFor(() -> !refresh.isRefreshing());
	}

	private void network(NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wifi and mobile both get the state, so the app sees it whichever type it checks; the
		// info is marked available with sub type 0.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
	}

	@Test
	public void liveCardListsTheSubjectsRoomsWithBadgesPagesFromTheBottomAndSwitchesTabs() throws Exception {
		// Subject 36's list holds 4 rooms on its first page; the second of the 7 tabs is checked
		// because it is the chosen subject, and the first tab is the one for all subjects.
		ZhiboActivity live = openList(startMain(36, "会计"));
		ListView list = list(live.getWindow().getDecorView());
		waitFor(() -> list.getCount() == 4);
		assertEquals("直播", text(live, R.id.titleText));
		RadioGroup tabs = (RadioGroup) live.findViewById(R.id.rg_tab_group);
		assertEquals(7, tabs.getChildCount());
		assertEquals("全部", ((RadioButton) tabs.getChildAt(0)).getText());
		assertTrue(((RadioButton) tabs.getChildAt(1)).isChecked());
		assertEquals(List.of("会计：合并财务报表", "会计：所得税（旧版直播间）", "会计：考前押题班", "会计：金融工具答疑"), titles(list));
		// a room on air: its badge; one starting soon: its countdown
		assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.tv_live_state).getVisibility());
		assertEquals("状态：直播中", text(row(list, 0), R.id.tv_zb_count_down));
		assertEquals(View.GONE, row(list, 3).findViewById(R.id.tv_live_state).getVisibility());
		// The pattern accepts 10 to 20 minutes left, with no days or hours, so this row's room
		// starts within that window.
		assertTrue(text(row(list, 3), R.id.tv_zb_count_down).matches("状态：00天00时(1\\d|20)分\\d\\d秒"));

		SwipeRefreshLayout refresh = (SwipeRefreshLayout) live.findViewById(R.id.gen_empty_refresh_layout);
		// The first pull up appends a page of 2 (4 to 6), and the second adds nothing but a toast
		// that there is no more.
		pullUp(list, refresh);
		assertEquals(6, list.getCount());
		assertEquals("会计：政府补助与借款费用", titles(list).get(5));
		pullUp(list, refresh);
		assertEquals(6, list.getCount());
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());
		((LiveListFragment) live.getSupportFragmentManager().getFragments().get(0)).onRefresh(refresh,
				RefreshDirection.TOP);
		// A refresh from the top loads the first page again, back to 4 rooms.
		waitFor(() -> list.getCount() == 4);

		// The third tab is another subject with 2 rooms, and the first tab lists all subjects, so
		// it includes that subject's rooms.
		tabs.getChildAt(2).performClick();
		waitFor(() -> list.getCount() == 2);
		assertEquals(List.of("审计：系列精讲班", "审计：审计证据"), titles(list));
		tabs.getChildAt(0).performClick();
		waitFor(() -> list.getCount() == 4 && titles(list).contains("审计：系列精讲班"));
	}

	@Test
	public void endedLivesLinkListsTheSubjectsEndedRoomsLatestFirst() throws Exception {
		ZhiboActivity live = openList(startMain(36, "会计"));
		waitFor(() -> list(live.getWindow().getDecorView()).getCount() == 4);
		live.findViewById(R.id.tv_live_end_lives).performClick();
		// The ended list opens with KEY 3 as the subject list does; only its title and the hidden
		// recommend bar set it apart.
		ZhiboActivity ended = open(started(ZhiboActivity.class, 3));
		ListView list = list(ended.getWindow().getDecorView());
		waitFor(() -> list.getCount() == 2);
		assertEquals("往期直播", text(ended, R.id.titleText));
		assertEquals(View.GONE, ended.findViewById(R.id.rl_tui_jian).getVisibility());
		assertEquals(List.of("会计：收入准则精讲", "会计：租赁准则"), titles(list));
		// with a replay the ended badge, without none
		ImageView badge = (ImageView) row(list, 0).findViewById(R.id.tv_live_state);
		// A room with a replay gets the have-live drawable, while one without gets no badge at
		// all.
		assertEquals(R.drawable.zb_ic_have_live, shadowOf(badge.getDrawable()).getCreatedFromResId());
		assertEquals("状态：已结束", text(row(list, 0), R.id.tv_zb_count_down));
		assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_live_state).getVisibility());
	}

	@Test
	public void withoutNetworkTheRetryLoadsAndASubjectWithoutRoomsShowsTheEmptyView() throws Exception {
		MainActivity main = startMain(36, "会计");
		// The network is cut after the start but before the list opens, so only the list's own
		// request meets it.
		network(NetworkInfo.State.DISCONNECTED);
		ZhiboActivity live = openList(main);
		assertTrue(live.findViewById(R.id.gen_empty_layout).isShown());
		assertEquals("网络不给力，请检查网络", text(live, R.id.gen_empty_text));
		network(NetworkInfo.State.CONNECTED);
		// The empty view's button loads again once the network is back, and the 4 rooms replace
		// the empty view.
		live.findViewById(R.id.gen_empty_button).performClick();
		ListView list = list(live.getWindow().getDecorView());
		waitFor(() -> list.getCount() == 4);
		assertFalse(live.findViewById(R.id.gen_empty_layout).isShown());

		((ViewGroup) live.findViewById(R.id.rg_tab_group)).getChildAt(3).performClick();
		waitFor(() -> live.findViewById(R.id.gen_empty_layout).isShown());
		assertEquals(0, list.getCount());
		assertEquals("暂无数据", text(live, R.id.gen_empty_text));
	}

	@Test
	public void myLivesFromTheProfileMenuNeedLoginAndEachTabPagesItsOwnRooms() throws Exception {
		MainActivity main = startMain(37, "审计");
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// While logged out, the entry opens the login page; only after logIn does the second tap
		// open my lives with KEY 1.
		main.findViewById(R.id.gen_personprofile_zhibo_tv).performClick();
		logIn();
		main.findViewById(R.id.gen_personprofile_zhibo_tv).performClick();
		ZhiboActivity mine = open(started(ZhiboActivity.class, 1));
		ViewGroup pager = (ViewGroup) mine.findViewById(R.id.vp_mylive);
		// Page 0 of the pager holds rooms not started and page 1 ended ones, each with its own
		// list and refresh layout.
		ListView notStarted = list(pager.getChildAt(0));
		ListView ended = list(pager.getChildAt(1));
		waitFor(() -> notStarted.getCount() == 4);
		assertEquals(List.of("审计：系列精讲班", "会计：金融工具答疑", "会计：长期股权投资串讲", "经济法：合同法律制度"),
				titles(notStarted));
		pullUp(notStarted, (SwipeRefreshLayout) pager.getChildAt(0).findViewById(R.id.gen_empty_refresh_layout));
		// Paging appends: 4 to 5, with the first row unchanged and the new room last.
		assertEquals(5, notStarted.getCount());
		assertEquals("审计：系列精讲班", titles(notStarted).get(0));
		assertEquals("会计：政府补助与借款费用", titles(notStarted).get(4));

		// the ended tab, left again before its rooms arrive: they still go to it, not to the first tab
		ViewGroup tabs = (ViewGroup) mine.findViewById(R.id.gp_rb);
		SwipeRefreshLayout endedRefresh = (SwipeRefreshLayout) pager.getChildAt(1).findViewById(R.id.gen_empty_refresh_layout);
		// Switching to the ended tab and back at once must still deliver the ended rooms to page
		// 1, while page 0 keeps its 5.
		tabs.getChildAt(1).performClick();
		tabs.getChildAt(0).performClick();
		waitFor(() -> !endedRefresh.isRefreshing());
		assertEquals(List.of("会计：收入准则精讲", "审计：风险评估程序", "会计：租赁准则"), titles(ended));
		assertEquals(5, notStarted.getCount());
	}

	@Test
	public void detailShowsTheRoomAndItsSeriesAndFetchesItAgainAfterFifteenMinutes() throws Exception {
		ZhiboActivity live = openList(startMain(37, "审计"));
		ListView list = list(live.getWindow().getDecorView());
		waitFor(() -> list.getCount() == 2);
		ActivityController<ZhiboActivity> c = detail(list, "审计：系列精讲班");
		ZhiboActivity d = c.get();
		assertEquals("审计：系列精讲班", text(d, R.id.tv_details_title));
		assertEquals("注册会计师-审计", text(d, R.id.tv_project_subject));
		assertEquals("主讲：名师", text(d, R.id.tv_zb_teacher_name));
		assertEquals("58人已预约", text(d, R.id.tv_zb_order_num));
		// The time is shown as month-day, then start and end clock times.
		assertTrue(text(d, R.id.tv_zb_start_time).matches("时间：\\d\\d-\\d\\d \\d\\d:\\d\\d-\\d\\d:\\d\\d"));
		assertEquals("状态：直播中", text(d, R.id.tv_zb_count_down));
		assertEquals("立即进入", text(d, R.id.rb_zb_stutas));
		// a summary with a picture goes to the web view
		assertTrue(shadowOf((WebView) d.findViewById(R.id.wb_summary)).getLastLoadDataWithBaseURL().data
				.contains("<img"));

		// the list tab: the series, the lecture on air first as the header
		d.findViewById(R.id.btn_list).performClick();
		ListView series = (ListView) d.findViewById(R.id.lv_live_list);
		// The series has 4 rows: the lecture on air comes first as an unnumbered header, and
		// numbering starts at 01 on the next row.
		waitFor(() -> series.getCount() == 4);
		assertEquals("第二讲 审计计划", text(row(series, 0), R.id.tv_zb_title));
		assertEquals(View.GONE, row(series, 0).findViewById(R.id.tv_zb_list_num).getVisibility());
		assertEquals("第一讲 审计概述", text(row(series, 1), R.id.tv_zb_title));
		assertEquals("01", text(row(series, 1), R.id.tv_zb_list_num));
		assertEquals(View.VISIBLE, row(series, 1).findViewById(R.id.tv_hint_have_live).getVisibility());

		// back within 15 minutes nothing is fetched; later the room is (its loading dialog shows)
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the dialogs of the fetches so far
		}
		// A resume within 15 minutes of the last poll starts nothing.
		c.pause().resume();
		assertNull(shadowOf(app).getNextStartedActivity());
		// Moving ChatMessageManager.lastPollTime back 16 minutes makes the next resume fetch the
		// room again, which starts the loading dialog carrying live_error_msg.
		ChatMessageManager.lastPollTime -= 16 * 60 * 1000;
		c.pause().resume();
		assertEquals(d.getString(R.string.live_error_msg),
				started(CustDialogActivity.class, -1).getStringExtra("TXT"));
	}

	@Test
	public void reserveSendsALoggedOutUserToLoginThenCountsUpAndTurnsTheButton() throws Exception {
		ZhiboActivity live = openList(startMain(37, "审计"));
		ListView list = list(live.getWindow().getDecorView());
		waitFor(() -> list.getCount() == 2);
		// The row's LiveRoom is held so the test can see when the detail's fetch fills its summary
		// after login.
		LiveRoom room = (LiveRoom) list.getItemAtPosition(1);
		ActivityController<ZhiboActivity> c = detail(list, "审计：审计证据");
		ZhiboActivity d = c.get();
		TextView button = (TextView) d.findViewById(R.id.rb_zb_stutas);
		assertEquals("审计证据的充分性与适当性。", text(d, R.id.tv_summary));
		assertEquals("立即预约", button.getText().toString());
		assertEquals("45人已预约", text(d, R.id.tv_zb_order_num));

		// A logged-out tap sends the user to the login page; pause and resume then fetch the room
		// again as that user.
		button.performClick();
		logIn();
		c.pause().resume();
		waitFor(() -> !room.summary.isEmpty());
		button.performClick();
		waitFor(() -> "已预约".contentEquals(button.getText()));
		assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
		// A reservation that succeeds raises the count by one, from 45 to 46, and disables the
		// button.
		assertEquals("46人已预约", text(d, R.id.tv_zb_order_num));
		assertFalse(button.isEnabled());
	}

	@Test
	public void aRefusedReservationShowsTheServersAnswerAndLeavesTheButton() throws Exception {
		MainActivity main = startMain(37, "审计");
		// Logs in first, so the later failure comes from the lost session and not from being
		// logged out.
		AccountActivity.start(main, (short) 1);
		logIn();
		ListView list = list(openList(main).getWindow().getDecorView());
		waitFor(() -> list.getCount() == 2);
		ZhiboActivity d = detail(list, "审计：审计证据").get();
		// the server starts again at another address: the session is gone
		api.restart();
		TextView button = (TextView) d.findViewById(R.id.rb_zb_stutas);
		View bottom = d.findViewById(R.id.rl_bottom_view);
		button.performClick();
		// The bottom bar is disabled while the request runs and enabled again when the answer
		// comes, even a refusal.
		assertFalse(bottom.isEnabled());
		waitFor(bottom::isEnabled);
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		assertEquals("立即预约", button.getText().toString());
		// The refusal leaves the button text and the count as they were, 45.
		assertEquals("45人已预约", text(d, R.id.tv_zb_order_num));
	}

	@Test
	public void enterOpensTheLiveRoomOrALegacyRoomsPageAndNeedsABoughtOrFreeRoom() throws Exception {
		MainActivity main = startMain(36, "会计");
		AccountActivity.start(main, (short) 1);
		logIn();
		ListView list = list(openList(main).getWindow().getDecorView());
		waitFor(() -> list.getCount() == 4);

		ZhiboActivity d = detail(list, "会计：合并财务报表").get();
		assertEquals("立即进入", text(d, R.id.rb_zb_stutas));
		d.findViewById(R.id.rb_zb_stutas).performClick();
		// A room on air opens the live room, a ZhiboActivity with KEY 4.
		started(ZhiboActivity.class, 4);

		d = detail(list, "会计：所得税（旧版直播间）").get();
		d.findViewById(R.id.rb_zb_stutas).performClick();
		Intent web = started(WebViewActivity.class, -1);
		// A legacy room opens a web page under the server's base, built from room id 505 and
		// student id 3001, with type 1.
		assertTrue(web.getStringExtra("url").startsWith(api.server.url() + "index/applaying/id/505/studentID/3001/"));
		assertEquals(1, web.getByteExtra("type", (byte) 0));

		// a priced room not bought: no way in
		d = detail(list, "会计：考前押题班").get();
		// This room has a price (no free mark) and the student has not bought it.
		assertEquals(View.GONE, d.findViewById(R.id.iv_zb_free).getVisibility());
		// The detail's loading dialog is taken off the queue so the assert below sees only what
		// the tap starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the detail's loading dialog
		}
		d.findViewById(R.id.rb_zb_stutas).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void replayOfAnEndedRoomHandsItsVideoToThePlayer() throws Exception {
		MainActivity main = startMain(37, "审计");
		AccountActivity.start(main, (short) 1);
		logIn();
		ZhiboActivity live = openList(main);
		waitFor(() -> list(live.getWindow().getDecorView()).getCount() == 2);
		// The audit subject's ended list holds 1 room, which has a replay.
		live.findViewById(R.id.tv_live_end_lives).performClick();
		ListView ended = list(open(started(ZhiboActivity.class, 3)).getWindow().getDecorView());
		waitFor(() -> ended.getCount() == 1);

		ZhiboActivity d = detail(ended, "审计：风险评估程序").get();
		assertEquals("观看回放", text(d, R.id.rb_zb_stutas));
		d.findViewById(R.id.rb_zb_stutas).performClick();
		// The player gets key 0 and reads the current playlist item, which is this room's video
		// named after the room.
		assertEquals(0, started(FullScreenMediaActivity.class, -1).getShortExtra("key", (short) -1));
		VideoItem video = VideoPlaylist.getInstance().items.get(VideoPlaylist.getInstance().getCurrentIndex());
		assertEquals("v601", video.getMissionPath());
		assertEquals("审计：风险评估程序", video.getMissionName());
	}

	@Test
	public void seriesRowsReplayEnterOrSayNotStarted() throws Exception {
		MainActivity main = startMain(37, "审计");
		AccountActivity.start(main, (short) 1);
		logIn();
		ListView list = list(openList(main).getWindow().getDecorView());
		waitFor(() -> list.getCount() == 2);
		ZhiboActivity d = detail(list, "审计：系列精讲班").get();
		d.findViewById(R.id.btn_list).performClick();
		ListView series = (ListView) d.findViewById(R.id.lv_live_list);
		waitFor(() -> series.getCount() == 4);

		// Row 1 is an ended lecture with a replay, so it opens the player with its own video as
		// the first item.
		series.performItemClick(row(series, 1), 1, 0);
		started(FullScreenMediaActivity.class, -1);
		assertEquals("v6031", VideoPlaylist.getInstance().items.get(0).getMissionPath());
		// Row 2 enters its live room (KEY 4), and row 3 has not started, so it only shows a toast.
		series.performItemClick(row(series, 2), 2, 0);
		started(ZhiboActivity.class, 4);
		series.performItemClick(row(series, 3), 3, 0);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareFillsTheSharePanelAndQqOpensTheConsult() throws Exception {
		MainActivity main = startMain(37, "审计");
		// Waits for the start to save the QQ value in preferences, which the detail's consult link
		// needs.
		waitFor(() -> !PrefUtil.getString(main, PrefKeys.QQ, "").isEmpty());
		ListView list = list(openList(main).getWindow().getDecorView());
		waitFor(() -> list.getCount() == 2);
		ZhiboActivity d = detail(list, "审计：审计证据").get();

		d.findViewById(R.id.iv_zb_detail_share).performClick();
		ShareActivity share = Robolectric.buildActivity(ShareActivity.class, started(ShareActivity.class, -1))
				.setup().get();
		assertEquals("审计：审计证据", ShareConfig.getInstance().getTitle());
		// The share panel reads the room's title and mode 1 from the ShareConfig singleton the
		// detail filled.
		assertEquals(1, ShareConfig.getInstance().getMode());
		share.findViewById(com.garbenor.gdwx3.R.id.pop_weixin_friend).performClick();
		Platform.ShareParams sent = ShareSDK.getPlatform(Wechat.NAME).shared;
		assertEquals("审计：审计证据", sent.text);
		// The shared link ends with the room id, 602.
		assertTrue(sent.url.endsWith("/602"));

		// The share panel's start is taken off the queue so the next intent read is the consult's.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the share panel
		}
		d.findViewById(R.id.iv_zb_detail_qq).performClick();
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000",
				shadowOf(app).getNextStartedActivity().getDataString());
	}

	@Test
	public void pushedLiveMessageOpensItsDetailLoaded() throws Exception {
		startMain(37, "审计");
		NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The push's custom field 4 and its extra liveId 602 and ProjectId 8 choose the detail of
		// room 602.
		PushCrashNetworkTest.push("{\"title\":\"直播\",\"ticker\":\"t\",\"text\":\"明天开讲\",\"custom\":\"4\","
				+ "\"extra\":{\"liveId\":\"602\",\"ProjectId\":\"8\"}}");
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		// Sending the newest notification's intent is what a tap does; idling lets it start the
		// detail with KEY 2.
		shown.get(shown.size() - 1).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		ZhiboActivity d = open(started(ZhiboActivity.class, 2));
		waitFor(() -> "审计：审计证据".equals(text(d, R.id.tv_details_title)));
		assertEquals("注册会计师-审计", text(d, R.id.tv_project_subject));
		assertEquals("立即预约", text(d, R.id.rb_zb_stutas));
	}

	@Test
	public void aRefreshedSeriesWithoutAHeaderIsNumberedFromOne() throws Exception {
		LiveDetailAdapter adapter = new LiveDetailAdapter(RuntimeEnvironment.getApplication());
		ListView parent = new ListView(RuntimeEnvironment.getApplication());
		// Status 3 together with enabled marks the room on air that heads the series, while 4 and
		// 5 are plain lectures.
		LiveRoom onAir = new LiveRoom(), first = new LiveRoom(), second = new LiveRoom();
		onAir.enabled = true;
		onAir.status = 3;
		first.status = 4;
		second.status = 5;
		adapter.replaceItems(List.of(onAir, first));
		// Rendering the header row first, as the list would, shows the adapter a header before row
		// 1 is numbered 01.
		adapter.getView(0, null, parent);
		assertEquals("01", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.tv_zb_list_num)).getText().toString());
		// With the header gone the rows must count from 01 at row 0, with no offset left over from
		// the previous list, whichever row is drawn first.
		adapter.replaceItems(List.of(first, second));
		assertEquals("02", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.tv_zb_list_num)).getText().toString());
		assertEquals("01", ((TextView) adapter.getView(0, null, parent).findViewById(R.id.tv_zb_list_num)).getText().toString());
		assertEquals("02", ((TextView) adapter.getView(1, null, parent).findViewById(R.id.tv_zb_list_num)).getText().toString());
	}

	@Test
	public void theRoomUrlGetsThePortAfterAShortHost() {
		MeetingConfig config = new MeetingConfig();
		// The base URL has a host but no port, and the third param, 504, is the room.
		config.baseUrl = "rtmp://10.0.0.5/live";
		config.port = "1935";
		config.setParams(new String[] { "a", "b", "504" });
		assertEquals("rtmp://10.0.0.5:1935/live/504", config.buildUrl());
		config.baseUrl = "rtmp://127.0.0.1/live";
		assertEquals("rtmp://127.0.0.1:1935/live/504", config.buildUrl());
	}
}
