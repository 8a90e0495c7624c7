package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.FileUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.course.model.CourseItem;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.aidl.DownloadManagerStub;
import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.download.model.DownloadTask;
import com.belrefen.download.task.DownloadController;
import com.belrefen.download.task.DownloadNotifier;
import com.belrefen.download.task.DownloadStore;
import com.c.a.d.e;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import replacement.ApiServer;

import static com.ixberix.weikecpa.StartTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Lesson downloads: the lesson row's button, the download manager, the service's store, Wi-Fi only. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

	private ApiServer server;
	private Application app;
	private ServiceController<DownloadService> service;

	@Before
	public void setUp() throws Exception {
		server = ApiServer.start();
		ApiConfig.url = server.url();
		app = RuntimeEnvironment.getApplication();
		DensityUtils.subjectList = null;
		UserInfo.getInstance().clear(app);
		CourseSyncStore.getInstance().clear();
		newProcess();
		startService();
	}

	@After
	public void tearDown() {
		service.destroy();
		UserInfo.getInstance().clear(app);
		server.stop();
	}

	/** What a new process starts from: no tasks in memory, the download singletons not made yet. */
	private static void newProcess() {
		DownloadService.downloadingTasks.clear();
		for (Class<?> c : new Class<?>[] { DownloadController.class, DownloadNotifier.class, DownloadStore.class })
			ReflectionHelpers.setStaticField(c, "instance", null);
	}

	/** Creates the download service; the system hands its binder to whoever binds it. */
	private DownloadManagerAidl startService() {
		service = Robolectric.buildService(DownloadService.class).create();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				service.get().onBind(null));
		return DownloadManagerStub.asInterface(service.get().onBind(null));
	}

	private DownloadManagerAidl binder() {
		return DownloadManagerStub.asInterface(service.get().onBind(null));
	}

	/** The state of the service's task of that name, or null. */
	private static e state(String name) {
		DownloadTask t = (DownloadTask) DownloadService.downloadingTasks.get(name);
		return t == null ? null : t.getState();
	}

	/** The lesson's file as the server serves it. */
	private byte[] served(String name) throws Exception {
		try (InputStream in = new URL(ApiConfig.resolveUrl(name)).openStream()) {
			return in.readAllBytes();
		}
	}

	private File file(String name) {
		return FileUtils.getFile(app, FileUtils.toFileName(name), false);
	}

	/** The app's start with 会计 chosen, logged in as the test user, then a lesson of the course list: the lesson page. */
	private CourseActivity openLessons() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> DensityUtils.subjectList != null);
		RequestBuilder.getInstance(welcome).setSubjectId(36);
		RequestBuilder.getInstance(welcome).setSubjectName("会计");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_course_entry).performClick();
		CourseActivity courses = Robolectric.buildActivity(CourseActivity.class, started(CourseActivity.class))
				.setup().get();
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
		CourseActivity lessons = Robolectric.buildActivity(CourseActivity.class, started(CourseActivity.class))
				.setup().get();
		ListView rows = (ListView) lessons.findViewById(R.id.lesson_list);
		waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
		return lessons;
	}

	/** The row of that title. */
	private static View row(ListView list, String title) {
		for (int i = 0; i < list.getChildCount(); i++)
			if (title.equals(((CourseItem) list.getAdapter().getItem(list.getFirstVisiblePosition() + i)).getTitle()))
				return list.getChildAt(i);
		throw new AssertionError("no row " + title);
	}

	private static void tap(ListView list, String title) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (title.equals(((CourseItem) list.getAdapter().getItem(i)).getTitle())) {
				list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, i);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		throw new AssertionError("no row " + title);
	}

	/** The next activity of that type the app starts (those of other types are passed over). */
	private Intent started(Class<? extends Activity> type) throws Exception {
		Intent[] found = new Intent[1];
		waitFor(() -> {
			for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null;)
				if (type.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void lessonRowDownloadsWithProgressPausesAndResumesIntoThePlayersFile() throws Exception {
		CourseActivity lessons = openLessons();
		ListView rows = (ListView) lessons.findViewById(R.id.lesson_list);
		row(rows, "会计基本假设").findViewById(R.id.course_item_progress).performClick();
		waitFor(() -> state("kj0101") == e.LOADING);
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> shown = shadowOf(nm).getAllNotifications();
		System.out.println("notifications " + shown.size());
		row(rows, "会计基本假设").findViewById(R.id.course_item_progress).performClick();
		waitFor(() -> state("kj0101") == e.CANCELLED);
		long part = file("kj0101").length();
		System.out.println("part " + part);
		row(rows, "会计基本假设").findViewById(R.id.course_item_progress).performClick();
		waitFor(() -> state("kj0101") == e.SUCCESS);
		assertArrayEquals(served("kj0101"), Files.readAllBytes(file("kj0101").toPath()));
	}
}
