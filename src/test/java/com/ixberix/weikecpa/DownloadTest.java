package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.RemoteException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.FileUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.view.CircleProgressView;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.aidl.DownloadManagerStub;
import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.download.manager.view.CustomProgressBar;
import com.belrefen.download.model.DownloadTask;
import com.belrefen.download.task.DownloadController;
import com.belrefen.download.task.DownloadNotifier;
import com.belrefen.storage.PrefUtil;
import com.belrefen.util.http.CallbackThread;
import com.c.a.d.e;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static com.ixberix.weikecpa.StartTest.waitFor;
import static com.ixberix.weikecpa.CourseTest.position;
import static com.ixberix.weikecpa.CourseTest.row;
import static com.ixberix.weikecpa.CourseTest.tap;
import static com.ixberix.weikecpa.StartTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson downloads: the lesson row's button, the download manager, the service's store, Wi-Fi only. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	@Rule
	public final ApiRule api = new ApiRule();
	private Application app;
	private ServiceController<DownloadService> service;
	private MainActivity main;
	private CourseActivity courses;
	private DownloadManagerActivity downloads;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		CourseSyncStore.getInstance().clear();
		newProcess();
		wifi(NetworkInfo.State.CONNECTED);
		startService();
	}

	@After
	public void tearDown() throws Exception {
		service.destroy();
		pace(40);
	}

	/** Milliseconds the API replacement waits between 8 KB steps of a lesson's file. */
	private static void pace(long millis) throws ClassNotFoundException {
		ReflectionHelpers.setStaticField(Class.forName("replacement.DownloadActs"), "stepMillis", millis);
	}

	/**
	 * As in a new process: no tasks in memory, the download singletons (holding a context) not made
	 * yet. First waits until no other thread runs the download code (a task's start, resume, cancel
	 * or delete, a transfer or its callbacks), so that none reads or puts a task after the clear.
	 */
	static void newProcess() throws InterruptedException {
		waitFor(() -> Thread.getAllStackTraces().entrySet().stream().noneMatch(t -> t.getKey() != Thread.currentThread()
				&& Arrays.stream(t.getValue()).anyMatch(f -> f.getClassName().startsWith("com.belrefen.download.")
						|| f.getClassName().equals("com.c.a.d.c"))));
		DownloadService.downloadingTasks.clear();
		ReflectionHelpers.setStaticField(DownloadController.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadNotifier.class, "instance", null);
	}

	/** Sets the Wi-Fi network's state; mobile data stays connected (Robolectric's default, where Wi-Fi is not connected). */
	static void wifi(NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	/** Creates the download service; the system hands its binder to whoever binds it. */
	private DownloadManagerAidl startService() {
		service = Robolectric.buildService(DownloadService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.get().onBind(null));
		return DownloadManagerStub.asInterface(service.get().onBind(null));
	}

	/** The state of the service's task of that name, or null. */
	private static e state(String name) {
		DownloadTask t = (DownloadTask) DownloadService.downloadingTasks.get(name);
		return t == null ? null : t.getState();
	}

	/** Waits for the download of that name to run, then to end. */
	private static void downloaded(String name) throws Exception {
		waitFor(() -> state(name) == e.LOADING || state(name) == e.SUCCESS);
		waitFor(() -> state(name) == e.SUCCESS);
	}

	/** The lesson's file as the server serves it. */
	private static byte[] served(String name) throws Exception {
		try (InputStream in = new URL(ApiConfig.resolveUrl(name)).openStream()) {
			return in.readAllBytes();
		}
	}

	/** The file the player plays a downloaded lesson from. */
	private File file(String name) {
		return FileUtils.getFile(app, FileUtils.toFileName(name), false);
	}

	/** The app's start with 会计 chosen, the test user logging in at a lesson tap: the lesson page's list. */
	private ListView openLessons() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> DensityUtils.subjectList != null);
		RequestBuilder.getInstance(welcome).setSubjectId(36);
		RequestBuilder.getInstance(welcome).setSubjectName("会计");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_course_entry).performClick();
		courses = Robolectric.buildActivity(CourseActivity.class, started(CourseActivity.class)).setup().get();
		ListView list = (ListView) courses.findViewById(R.id.gen_empty_data_container);
		waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		tap(list, "会计基本假设");
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, started(AccountActivity.class))
				.setup().get();
		((EditText) account.findViewById(R.id.account_edittor)).setText("13800000000");
		((EditText) account.findViewById(R.id.password_edittor)).setText("123456");
		account.findViewById(R.id.login_btn).performClick();
		waitFor(account::isFinishing);
		tap(list, "会计基本假设");
		return lessonPage();
	}

	/** The list of the lesson page a row tap started. */
	private static ListView lessonPage() throws Exception {
		CourseActivity lessons = Robolectric.buildActivity(CourseActivity.class, started(CourseActivity.class))
				.setup().get();
		ListView rows = (ListView) lessons.findViewById(R.id.lesson_list);
		waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
		return rows;
	}

	/** Taps the download button of that lesson's row. */
	private static void download(ListView rows, String title) {
		row(rows, title).findViewById(R.id.course_item_progress).performClick();
	}

	/**
	 * Waits until the list's row shows that download loading (each list polls the service for its
	 * rows' states), so that a tap on the row pauses it.
	 */
	private static void loading(ListView list, String title) throws Exception {
		waitFor(() -> ((CourseItem) list.getAdapter().getItem(position(list, title))).getDownloadPercent()
				== e.LOADING.a());
	}

	/** The profile tab's "my downloads": the download manager's list, on its first tab (downloading). */
	private ListView openDownloads() throws Exception {
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.gen_personprofile_my_subject_tv_download).performClick();
		downloads = Robolectric.buildActivity(DownloadManagerActivity.class, started(DownloadManagerActivity.class))
				.setup().get();
		ListView list = (ListView) downloads.findViewById(R.id.gen_empty_data_container);
		waitFor(() -> list.getAdapter() != null);
		return list;
	}

	/** Switches the download manager to its finished tab, once it lists that lesson. */
	private void finishedTab(ListView list, String title) throws Exception {
		((ViewGroup) downloads.findViewById(R.id.more_sort_view)).getChildAt(0).performClick();
		waitFor(() -> list.getCount() > 0 && title.equals(((CourseItem) list.getItemAtPosition(0)).getTitle()));
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void lessonRowDownloadsWithProgressPausesAndResumesIntoThePlayersFile() throws Exception {
		ListView rows = openLessons();
		pace(300);
		ShadowToast.reset();
		download(rows, "会计基本假设");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		waitFor(() -> shadowOf(nm).getAllNotifications().size() == 1);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		View shown = n.contentView.apply(app, null);
		assertEquals("会计基本假设", text(shown, R.id.tv_name));
		assertTrue(text(shown, R.id.tv_completed).endsWith("%"));

		loading(rows, "会计基本假设");
		download(rows, "会计基本假设");
		waitFor(() -> state("kj0101") == e.CANCELLED);
		pace(40);
		long part = file("kj0101").length();
		assertTrue(part > 0 && part < served("kj0101").length);
		assertTrue(shadowOf(nm).getAllNotifications().isEmpty());
		CircleProgressView button = (CircleProgressView) row(rows, "会计基本假设").findViewById(R.id.course_item_progress);
		waitFor(() -> button.getProgress() > 0);

		download(rows, "会计基本假设");
		downloaded("kj0101");
		assertArrayEquals(served("kj0101"), Files.readAllBytes(file("kj0101").toPath()));
		waitFor(() -> row(rows, "会计基本假设").findViewById(R.id.course_item_done).isShown());
		// starting, pausing and resuming it showed no failure text
		assertEquals(0, ShadowToast.shownToastCount());
		// A tap on the progress notification opens the download manager (through ClickReceiver).
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(DownloadManagerActivity.class.getName(), app.getPackageManager()
				.resolveActivity(shadowOf(app).getNextStartedActivity(), 0).activityInfo.name);
	}

	@Test
	public void downloadManagerResumesAndPausesPlaysFinishedAndDeletes() throws Exception {
		ListView rows = openLessons();
		download(rows, "会计等式");
		downloaded("kj0202");
		pace(300);
		download(rows, "会计要素");
		loading(rows, "会计要素");
		download(rows, "会计要素");
		waitFor(() -> state("kj0201") == e.CANCELLED);

		// The downloading tab: a tap resumes, a tap pauses, the 2 s refresh shows the bytes.
		ListView list = openDownloads();
		waitFor(() -> list.getChildCount() > 0);
		View row = row(list, "会计要素");
		ProgressBar bar = (ProgressBar) row.findViewById(R.id.course_cache_progress);
		tap(list, "会计要素");
		assertEquals("等待中", text(row, R.id.course_cache_downloading_flage_txt_a));
		loading(list, "会计要素");
		tap(list, "会计要素");
		waitFor(() -> state("kj0201") == e.CANCELLED);
		waitFor(() -> bar.getProgress() > 0 && "点击下载".equals(text(row, R.id.course_cache_downloading_flage_txt_a)));

		// The finished tab: a tap plays the lesson offline while trial time is left.
		finishedTab(list, "会计等式");
		tap(list, "会计等式");
		assertEquals(0, started(FullScreenMediaActivity.class).getShortExtra("key", (short) -1));

		// Edit, select all, delete: the task goes, and its file with it.
		downloads.findViewById(R.id.gen_btn_topright).performClick();
		downloads.findViewById(R.id.handle_select_all).performClick();
		assertEquals("删除(1)", text(downloads.getWindow().getDecorView(), R.id.handle_del));
		downloads.findViewById(R.id.handle_del).performClick();
		waitFor(() -> state("kj0202") == null);
		assertFalse(file("kj0202").exists());
		assertTrue(downloads.findViewById(R.id.gen_empty_layout).isShown());
	}

	@Test
	public void withTheTrialTimeUsedJudgeCourseDecidesOfflinePlay() throws Exception {
		ListView rows = openLessons();
		download(rows, "会计等式");
		downloaded("kj0202");
		// 审计 is not bought; its trial lesson is downloaded from its lesson page.
		((ViewGroup) courses.findViewById(R.id.rg_tab_group)).getChildAt(1).performClick();
		tap(CourseTest.page(courses, 1), "审计的概念与保证程度");
		download(lessonPage(), "审计的概念与保证程度");
		downloaded("sj0101");
		ListView list = openDownloads();
		finishedTab(list, "会计等式");

		// Ten minutes of trial play used: the course is asked about first, and it is valid.
		PrefUtil.putLong(app, "playTimes", 600000L);
		tap(list, "会计等式");
		assertEquals(0, started(FullScreenMediaActivity.class).getShortExtra("key", (short) -1));
		assertEquals(0L, PrefUtil.getLong(app, "playTimes", -1L));

		// Trial time left: the lesson plays, and for a course not bought the answer leaves the time as it is.
		PrefUtil.putLong(app, "playTimes", 300000L);
		tap(list, "审计的概念与保证程度");
		assertEquals(0, started(FullScreenMediaActivity.class).getShortExtra("key", (short) -1));
		Object manager = downloads.getSupportFragmentManager().getFragments().get(0);
		waitFor(() -> ReflectionHelpers.getField(manager, "pendingTask") == null);
		assertEquals(300000L, PrefUtil.getLong(app, "playTimes", -1L));

		// A session the server no longer knows: the user is logged out and sent to login.
		PrefUtil.putLong(app, "playTimes", 600000L);
		api.restart();
		tap(list, "会计等式");
		assertEquals(1, started(AccountActivity.class).getShortExtra("KEY", (short) 0));
		assertFalse(UserInfo.getInstance().isLoggedIn());
	}

	@Test
	public void serviceRestartKeepsTheRunningTaskCancelledInItsStoreAndItResumes() throws Exception {
		DownloadTaskInfo info = new DownloadTaskInfo();
		info.setFileName("kj0101");
		info.setClassName("会计基本假设");
		pace(300);
		DownloadManagerStub.asInterface(service.get().onBind(null)).addTask(info);
		waitFor(() -> state("kj0101") == e.LOADING
				&& ((DownloadTask) DownloadService.downloadingTasks.get("kj0101")).getHandler() != null);
		DownloadTask running = (DownloadTask) DownloadService.downloadingTasks.get("kj0101");
		service.destroy();
		// The process is killed with the service: its download stops without a word.
		running.setState(e.DELETE);
		running.getHandler().b();
		pace(40);
		newProcess();
		DownloadManagerAidl restarted = startService();

		List<DownloadTaskInfo> unfinished = restarted.getUnfinishedTasks();
		assertEquals(1, unfinished.size());
		assertEquals("kj0101", unfinished.get(0).getFileName());
		assertEquals("会计基本假设", unfinished.get(0).getClassName());
		assertEquals(e.CANCELLED.a(), unfinished.get(0).getState());
		assertEquals(0, unfinished.get(0).getProgress());
		assertTrue(restarted.resumeTask("kj0101"));
		downloaded("kj0101");
		assertArrayEquals(served("kj0101"), Files.readAllBytes(file("kj0101").toPath()));
	}

	@Test
	public void onMobileDataWithWifiOnlyTheDownloadWaitsForTheUsersYes() throws Exception {
		ListView rows = openLessons();
		wifi(NetworkInfo.State.DISCONNECTED);
		download(rows, "会计等式");
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(app.getString(R.string.taio_is_mobile_model), shadowOf(ask).getMessage().toString());
		assertNull(state("kj0202"));
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		downloaded("kj0202");
		assertFalse(PrefUtil.getBoolean(app, "wifi", true));
	}

	/** The storage bar and a lesson's progress are drawn where the decimal separator is a comma. */
	@Test
	public void theStorageBarAndADownloadsProgressWorkWhereTheDecimalSeparatorIsAComma() throws Exception {
		ListView rows = openLessons();
		pace(100);
		Locale before = Locale.getDefault();
		Locale.setDefault(Locale.GERMANY);
		try {
			CustomProgressBar bar = new CustomProgressBar(app, null);
			bar.layout(0, 0, 200, 20);
			bar.draw(new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888)));
			download(rows, "会计等式");
			downloaded("kj0202");
		} finally {
			Locale.setDefault(before);
		}
	}

	/** A download-list load replaced by a newer one (tab switch) while it still runs reports nothing; a failed one reports only failure. */
	@Test
	public void cancelledListLoadReportsNothingAndFailureIsNotSuccess() throws Exception {
		List<String> calls = new ArrayList<>();
		CountDownLatch go = new CountDownLatch(1);
		CallbackThread load = new CallbackThread() {
			protected void work() throws InterruptedException { go.await(); }
			protected void onSuccess() { calls.add("success"); }
			protected void onFailure() { calls.add("failure"); }
		};
		load.start();
		load.cancel();
		go.countDown();
		load.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(), calls);

		CallbackThread failing = new CallbackThread() {
			protected void work() throws RemoteException { throw new RemoteException(); }
			protected void onSuccess() { calls.add("success"); }
			protected void onFailure() { calls.add("failure"); }
		};
		failing.start();
		failing.join();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("failure"), calls);
	}
}
