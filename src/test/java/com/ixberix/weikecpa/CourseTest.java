/*
 * Robolectric tests that drive the course screens the way a user would. Each test walks from the
 * welcome screen through the main screen's course card into CourseActivity, against the per-test
 * API replacement that ApiRule starts. openCourses and openCoursesLoggedIn build that path; the
 * second also logs the test user in through the login page that a row tap opens. page, row,
 * position and tap then find and click lesson rows in a pager page's list. Every check on a
 * started screen reads its intent through StartTest.started, and asynchronous loads are awaited
 * with StartTest.waitFor.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.FileUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.course.cache.CourseCache;
import com.belrefen.course.adapter.CourseListAdapter;
import com.belrefen.course.lesson.CourseTabFragment;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.course.model.CoursePlayState;
import com.belrefen.media.VideoPlaylist;
import com.belrefen.pay.alipay.AlipayPayTask;

import java.io.File;
import java.util.Map;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONArray;
import org.junit.After;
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

import static com.ixberix.weikecpa.StartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Courses: subject pages, course lists, the lesson page, buying, progress sync. */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

	/**
	 * Gives each test a fresh server and clears the subject list, exam session and user before and
	 * after it; api.restart later moves the server so it forgets existing sessions.
	 */
	@Rule
	public final ApiRule api = new ApiRule();
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The sync store is a shared singleton, so progress records left by an earlier test would
		// otherwise show up in progress lookups and sync-file states.
		CourseSyncStore.getInstance().clear();
		// The system hands the download service's binder to whoever binds it.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				Robolectric.buildService(DownloadService.class).create().get().onBind(null));
	}

	@After
	public void tearDown() {
		// The paid flag is static; the buying test sets it to true, and resetting it here keeps
		// later tests on the unpaid path.
		AlipayPayTask.setPaid(false);
	}

	/** The app's start with 会计 chosen, then the home tab's course card. */
	private ActivityController<CourseActivity> openCourses() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The subject list arrives asynchronously from the welcome screen's request, and the main
		// screen needs it.
		StartTest.waitFor(() -> DensityUtils.subjectList != null);
		// Subject 36, named 会计, is stored as if the user had chosen it, so the course card opens
		// that subject.
		RequestBuilder.getInstance(welcome).setSubjectId(36);
		RequestBuilder.getInstance(welcome).setSubjectName("会计");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_course_entry).performClick();
		Intent course = started(CourseActivity.class);
		// The course card's intent must carry KEY 3264; the course page is then built from that
		// same intent.
		assertEquals(3264, course.getShortExtra("KEY", (short) 0));
		return Robolectric.buildActivity(CourseActivity.class, course).setup();
	}

	/** As openCourses, then a row tap while logged out opens the login page: the test user logs in. */
	private ActivityController<CourseActivity> openCoursesLoggedIn() throws Exception {
		ActivityController<CourseActivity> c = openCourses();
		// A row tap while logged out must start the login page with KEY 1 instead of the lesson.
		tap(page(c.get(), 0), "会计基本假设");
		Intent login = started(AccountActivity.class);
		assertEquals(1, login.getShortExtra("KEY", (short) 0));
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, login).setup().get();
		((EditText) account.findViewById(R.id.account_edittor)).setText("13800000000");
		((EditText) account.findViewById(R.id.password_edittor)).setText("123456");
		account.findViewById(R.id.login_btn).performClick();
		StartTest.waitFor(account::isFinishing);
		// Pausing and resuming makes the course page reload for the logged-in user; the continue
		// bar only becomes shown once that load returns.
		c.pause().resume();
		StartTest.waitFor(() -> c.get().findViewById(R.id.text_course_title).isShown());
		return c;
	}

	/** The list of the course page at that position, once it has rows. */
	static ListView page(CourseActivity courses, int position) throws Exception {
		ViewPager pager = (ViewPager) courses.findViewById(R.id.pager_course);
		// instantiateItem returns the page's fragment for that position. Its view holds the lesson
		// list, which fills asynchronously, so the wait for rows is needed before any lookup.
		Object f = pager.getAdapter().instantiateItem(pager, position);
		ListView list = (ListView) ((Fragment) f).getView().findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** The row of that title, scrolled into sight. */
	static View row(ListView list, String title) {
		int i = position(list, title);
		// If the row is outside the visible range, setSelection scrolls to it and idling the main
		// looper lays it out. For example, position 12 with row 8 first visible gives child 4.
		if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
			list.setSelection(i);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	/** The position of the lesson of that title in the list. */
	static int position(ListView list, String title) {
		// This is a linear scan by title, and a missing title fails the test with that title in
		// the message.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (title.equals(((CourseItem) list.getAdapter().getItem(i)).getTitle()))
				return i;
		throw new AssertionError("no row " + title);
	}

	/** Taps the row of that title. */
	static void tap(ListView list, String title) {
		View row = row(list, title);
		// The adapter position is passed as both position and id, so the click listener gets the
		// same values as a real tap.
		int i = list.getPositionForView(row);
		list.performItemClick(row, i, i);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** "part_id=synchronizeState " of each record in the sync file, by part_id; "" while unreadable. */
	private static String syncStates(File file) {
		try {
			// The file is parsed fresh on each call, so waitFor can poll it while the store
			// rewrites it.
			JSONArray a = new JSONArray(FileUtils.readFile(file));
			// A TreeMap orders the records by part_id so the string is fixed. For example, records
			// 30102 with state 0 and 10102 with state 1 give "10102=1 30102=0 ".
			Map<Integer, Integer> states = new TreeMap<>();
			for (int i = 0; i < a.length(); i++)
				states.put(a.getJSONObject(i).getInt("part_id"), a.getJSONObject(i).getInt("synchronizeState"));
			StringBuilder b = new StringBuilder();
			states.forEach((k, v) -> b.append(k).append('=').append(v).append(' '));
			return b.toString();
		} catch (Exception e) {
			// A missing or half-written file gives "", which never matches an expected string, so
			// the caller simply keeps waiting.
			return "";
		}
	}

	private void network(NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Wi-Fi and mobile data are both set to the same state, so the app sees itself as wholly
		// online or wholly offline.
		for (int type : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE })
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(null, type, 0, true, state));
	}

	@Test
	public void courseCardOpensOnePagePerSubjectOnceTheDownloadServiceIsBound() throws Exception {
		CourseActivity courses = openCourses().get();
		ViewPager pager = (ViewPager) courses.findViewById(R.id.pager_course);
		// The pager has six pages, one per subject, and tab index 1 is 审计.
		assertEquals(6, pager.getAdapter().getCount());
		ViewGroup tabs = (ViewGroup) courses.findViewById(R.id.rg_tab_group);
		assertEquals("审计", ((TextView) tabs.getChildAt(1)).getText());
		assertEquals("会计基本假设", ((CourseItem) page(courses, 0).getAdapter().getItem(0)).getTitle());

		tabs.getChildAt(1).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals("审计的概念与保证程度", ((CourseItem) page(courses, 1).getAdapter().getItem(0)).getTitle());
		// The top-left back button must finish the course page.
		courses.findViewById(R.id.gen_btn_topleft).performClick();
		assertTrue(courses.isFinishing());
	}

	@Test
	public void courseListShowsTheStudentsProgressAndOpensRowsByLessonType() throws Exception {
		CourseActivity courses = openCoursesLoggedIn().get();
		ListView list = page(courses, 0);
		// 1 of the 3 lessons of chapter one done; the continue bar names the lesson last studied.
		assertEquals("第一章 总论", ((TextView) list.getChildAt(0).findViewById(R.id.course_title_name)).getText());
		// One of chapter one's three lessons is done, which is shown as 33%.
		assertEquals("33%", ((TextView) list.getChildAt(0).findViewById(R.id.course_title_percent)).getText());
		assertEquals("会计要素", text(courses, R.id.text_course_title));

		tap(list, "会计信息质量要求");
		// A plain lesson row starts a lesson page with KEY 3536.
		assertEquals(3536, started(CourseActivity.class).getShortExtra("KEY", (short) 0));
		// A paper done before: its status, then the report/redo dialog.
		tap(list, "总论练习");
		// A paper done before opens TransparentActivity with KEY 3521 for its status.
		assertEquals(3521, started(TransparentActivity.class).getShortExtra("KEY", (short) 0));
		courses.findViewById(R.id.item_btn_course_status).performClick();
		assertEquals(3536, started(CourseActivity.class).getShortExtra("KEY", (short) 0));
		// 审计 is not bought: its second lesson is locked and opens the buy page.
		((ViewGroup) courses.findViewById(R.id.rg_tab_group)).getChildAt(1).performClick();
		tap(page(courses, 1), "审计要素");
		// A locked lesson of an unbought course starts TransparentActivity with KEY 3520, the buy
		// page.
		assertEquals(3520, started(TransparentActivity.class).getShortExtra("KEY", (short) 0));
	}

	@Test
	public void lessonPageListsTheVideosSwitchesLessonAndRecordsProgress() throws Exception {
		ActivityController<CourseActivity> c = openCoursesLoggedIn();
		tap(page(c.get(), 0), "会计信息质量要求");
		CourseActivity lessons = Robolectric.buildActivity(CourseActivity.class, started(CourseActivity.class))
				.setup().get();
		ListView list = (ListView) lessons.findViewById(R.id.lesson_list);
		StartTest.waitFor(() -> list.getAdapter() != null);
		assertEquals(4, list.getAdapter().getCount());
		// The tapped lesson is chapter one's second, so the playlist starts at index 1.
		assertEquals(1, VideoPlaylist.getInstance().getCurrentIndex());
		// Opened at chapter one's second lesson, the list draws that chapter's title pinned over its rows.
		Canvas screen = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		list.draw(screen);
		assertEquals("第一章 总论", shadowOf(screen).getDrawnTextEvent(shadowOf(screen).getTextHistoryCount() - 1).text);

		tap(list, "会计等式");
		// Tapping 会计等式 moves the playlist to index 3 without leaving the page.
		assertEquals(3, VideoPlaylist.getInstance().getCurrentIndex());
		lessons.findViewById(R.id.lesson_tab_notes).performClick();
		assertTrue(lessons.findViewById(R.id.notes_panel).isShown());
		assertFalse(lessons.findViewById(R.id.lesson_panel).isShown());
		// Once the server has the record, back on the list it is the lesson to continue.
		StartTest.waitFor(() -> ((CoursePlayState) CourseSyncStore.getInstance().progressById.get(10202)).isActive());
		c.pause().resume();
		StartTest.waitFor(() -> "会计等式".equals(text(c.get(), R.id.text_course_title)));
	}

	@Test
	public void buyingThroughAlipayUnpaidLeavesTheLessonLockedPaidClosesTheLessonPage() throws Exception {
		CourseActivity courses = openCoursesLoggedIn().get();
		((ViewGroup) courses.findViewById(R.id.rg_tab_group)).getChildAt(1).performClick();
		tap(page(courses, 1), "审计的概念与保证程度");
		ActivityController<CourseActivity> lessons = Robolectric.buildActivity(CourseActivity.class,
				started(CourseActivity.class)).setup();
		ListView list = (ListView) lessons.get().findViewById(R.id.lesson_list);
		StartTest.waitFor(() -> list.getAdapter() != null);
		tap(list, "审计要素");
		TransparentActivity buy = Robolectric.buildActivity(TransparentActivity.class,
				started(TransparentActivity.class)).setup().get();
		assertEquals("开通审计课程", text(buy, R.id.price_text));
		ViewGroup top = (ViewGroup) buy.findViewById(R.id.basic_length).getParent();
		// The price line is added as a third child once the price request returns.
		StartTest.waitFor(() -> top.getChildCount() == 3);
		assertEquals("仅需880元", ((TextView) top.getChildAt(2)).getText());

		// Old toasts are cleared so the latest-toast checks below only match toasts from these buy
		// attempts.
		ShadowToast.reset();
		buy.findViewById(R.id.buy_button).performClick();
		StartTest.waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// After a failed payment the buy button is enabled again, and the lesson page stays open
		// when resumed.
		assertTrue(buy.findViewById(R.id.buy_button).isEnabled());
		lessons.pause().resume();
		assertFalse(lessons.get().isFinishing());

		// With payment now succeeding, the buy page closes and the resumed lesson page finishes as
		// well.
		AlipayPayTask.setPaid(true);
		buy.findViewById(R.id.buy_button).performClick();
		StartTest.waitFor(() -> "支付成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(buy.isFinishing());
		lessons.pause().resume();
		assertTrue(lessons.get().isFinishing());

		buy.findViewById(R.id.consult_button).performClick();
		// The consult button starts an activity whose data URI uses the mqqwpa scheme.
		assertEquals("mqqwpa", shadowOf(app).getNextStartedActivity().getData().getScheme());
	}

	@Test
	public void loginUploadsTheStudentsUnsyncedRecordsAndKeepsTheRefusedOnes() throws Exception {
		// Left from an earlier session: a lesson of the bought course and one of a course not bought.
		long now = System.currentTimeMillis() / 1000;
		File file = FileUtils.getFile(app, FileUtils.toFileName("3001_synchronize_file"), true);
		// Both records start with synchronizeState 0: part 10102 belongs to course 9001 and part
		// 30102 to course 9003.
		FileUtils.writeFile("[{\"course_id\":9001,\"series_id\":1,\"ware_id\":101,\"part_id\":10102,\"status\":1,"
				+ "\"modifydate\":" + now + ",\"istasks\":0,\"synchronizeState\":0},"
				+ "{\"course_id\":9003,\"series_id\":1,\"ware_id\":301,\"part_id\":30102,\"status\":1,"
				+ "\"modifydate\":" + now + ",\"istasks\":0,\"synchronizeState\":0}]", file);

		ActivityController<CourseActivity> c = openCoursesLoggedIn();
		// After login, only 10102's state turns to 1; the record the server refused stays in the
		// file with 0.
		StartTest.waitFor(() -> "10102=1 30102=0 ".equals(syncStates(file)));
		c.pause().resume();
		// The uploaded record makes 会计信息质量要求 the lesson to continue.
		StartTest.waitFor(() -> "会计信息质量要求".equals(text(c.get(), R.id.text_course_title)));
	}

	@Test
	public void offlinePageOffersRetryAndLoadsOnceBackOnline() throws Exception {
		ActivityController<CourseActivity> c = openCourses();
		ListView list = page(c.get(), 0);
		network(NetworkInfo.State.DISCONNECTED);
		// The resume reloads while offline, which hides the list and shows the network error.
		c.pause().resume();
		assertFalse(list.isShown());
		assertEquals("网络连接失败，请检查网络", text(c.get(), R.id.gen_empty_text));

		network(NetworkInfo.State.CONNECTED);
		// With the network back, the retry button reloads the list, shows it and fills it with six
		// rows.
		c.get().findViewById(R.id.gen_empty_button).performClick();
		assertTrue(list.isShown());
		StartTest.waitFor(() -> !c.get().findViewById(R.id.gen_empty_layout).isShown() && list.getCount() == 6);
	}

	@Test
	public void aSessionTheServerNoLongerKnowsSendsToLogin() throws Exception {
		ActivityController<CourseActivity> c = openCoursesLoggedIn();
		// The restarted server no longer knows the session, so the resume's request is refused.
		api.restart();
		c.pause().resume();
		assertEquals(1, started(AccountActivity.class).getShortExtra("KEY", (short) 0));
		assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
		// Being refused logs the user out, starts the login page and shows the expired-session
		// toast.
		assertFalse(UserInfo.getInstance().isLoggedIn());
	}

	@Test
	public void coursePageSurvivesRecreation() throws Exception {
		ActivityController<CourseActivity> c = openCourses();
		page(c.get(), 0);
		// Recreation restores the fragment manager's fragments. Counting CourseTabFragment
		// instances catches a second one added next to the restored one.
		c.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		CourseActivity courses = c.get();
		int n = 0;
		for (Fragment f : courses.getSupportFragmentManager().getFragments())
			if (f instanceof CourseTabFragment) n++;
		assertEquals(1, n);
		StartTest.waitFor(() -> ((ViewPager) courses.findViewById(R.id.pager_course)).getAdapter() != null);
		assertEquals("会计基本假设", ((CourseItem) page(courses, 0).getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void aChapterWithoutLessonsBeforeOthersStillListsTheirRows() throws Exception {
		// The chapter with id 1 has no children, and chapters 2 and 3 each hold one lesson.
		CourseChapter empty = new CourseChapter();
		empty.setId(1);
		List<Object> chapters = new ArrayList<>();
		chapters.add(empty);
		for (int id = 2; id <= 3; id++) {
			CourseChapter chapter = new CourseChapter();
			chapter.setId(id);
			CourseItem item = new CourseItem();
			item.setChapterIndex(id);
			item.setTitle("lesson " + id);
			List<Object> items = new ArrayList<>();
			items.add(item);
			chapter.setChildren(items);
			chapters.add(chapter);
		}
		CourseListAdapter adapter =
				new CourseListAdapter(app, chapters, null, false, "");
		// Only the two lessons become rows; the empty chapter adds none, and the rows after it
		// still get their positions and views.
		assertEquals(2, adapter.getCount());
		assertEquals(2, adapter.getHeaderType(0));
		assertEquals(1, adapter.getFirstPositionOf(2));
		assertTrue(adapter.getView(1, null, new FrameLayout(app)) != null);
		CourseCache.getInstance().cacheCourses(9999, chapters);
		// The cache keeps all three chapters, the empty one included, when loaded back.
		assertEquals(3, CourseCache.getInstance().loadCourses(app, 9999).size());
	}

	@Test
	public void progressRecordedTwiceQuicklyIsSavedWithoutFailing() throws Exception {
		List<Throwable> failures = Collections.synchronizedList(new ArrayList<>());
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Any exception on any thread, including the store's background saves, is collected here
		// instead of being lost.
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> failures.add(e));
		try {
			CourseSyncStore store = CourseSyncStore.getInstance();
			// Twenty thousand entries make the store large before the forty quick recordProgress
			// calls.
			for (int i = 0; i < 20000; i++) {
				CoursePlayState p = new CoursePlayState();
				p.setTotalCount(100000 + i);
				store.progressById.put(100000 + i, p);
			}
			for (int id = 1; id <= 40; id++) {
				CourseItem item = new CourseItem();
				item.setId(id);
				store.recordProgress(item, CoursePlayState.STATE_STARTED);
			}
			// The sleep leaves time for the saves those calls start to run and fail, if they
			// would.
			Thread.sleep(3000);
			assertEquals(Collections.emptyList(), failures);
		} finally {
			// The earlier handler is restored even when the test fails, so later tests keep normal
			// exception handling.
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
	}
}
