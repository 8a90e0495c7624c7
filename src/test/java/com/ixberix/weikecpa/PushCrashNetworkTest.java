/*
 * Robolectric tests of how the app reacts to outside events: push messages and taps on their
 * notifications, an uncaught exception on any thread, and connectivity changes seen by
 * DownloadService. push feeds a JSON body to PushAgent, takes the service intent that delivery
 * queued and runs that IntentService on the test thread, so the notification exists when push
 * returns. pushAndTap then clears notifications and queued starts, sends the single notification's
 * PendingIntent and returns the screen it opened. connect sets the Wi-Fi and mobile states on the
 * shadow ConnectivityManager, broadcasts the change and joins the threads the app started for it,
 * so download states can be asserted right after.
 */
package com.ixberix.weikecpa;

import android.app.Application;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.Process;

import com.belrefen.common.util.DensityUtils;
import com.belrefen.download.model.DownloadTask;
import com.belrefen.zhibo.model.LiveRoom;
import com.c.a.d.e;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

import java.security.Permission;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;

import static com.ixberix.weikecpa.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages and their notification taps, the crash handler, the download network watcher. */
@RunWith(RobolectricTestRunner.class)
public class PushCrashNetworkTest {

	@Rule
	public final ApiRule api = new ApiRule();
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
	}

	/** The app's start up to the main screen (the subject list first, as WelcomeActivity has it). */
	private static MainActivity startMain() throws Exception {
		// Cleared first so that the wait below sees the list this start loads and not one left by
		// an earlier test.
		DensityUtils.subjectList = null;
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> DensityUtils.subjectList != null);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Hands the message body to the push stand-in, then runs the service it starts, as the system does. */
	static void push(String body) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Drops services queued earlier, so the next one read after deliver is the one this
		// message started.
		while (shadowOf(app).getNextStartedService() != null) {
			// services the start began
		}
		PushAgent.getInstance(app).deliver(body);
		Intent sent = shadowOf(app).getNextStartedService();
		// The service class is loaded by the name in the queued intent and run through create and
		// handleIntent on this thread, so the message is fully handled before push returns.
		Robolectric.buildIntentService(Class.forName(sent.getComponent().getClassName()).asSubclass(IntentService.class),
				sent).create().handleIntent();
	}

	/** Pushes the message body, then taps its notification. */
	private Intent pushAndTap(String body) throws Exception {
		NotificationManager notifications = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Earlier notifications are cancelled so that the size check below counts only this
		// message's notification.
		notifications.cancelAll();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// screens the start opened
		}
		push(body);
		List<Notification> shown = shadowOf(notifications).getAllNotifications();
		assertEquals(1, shown.size());
		// Sending the PendingIntent posts the start, and idling the main looper runs it before the
		// queued activity is read.
		shown.get(0).contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(app).getNextStartedActivity();
	}

	@Test
	public void pushedLiveMessageTapOpensLiveRoom() throws Exception {
		// Cleared so that the equality check below proves this start stored the registration id as
		// the push token.
		MainActivity.pushToken = null;
		startMain();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(UmengRegistrar.getRegistrationId(app).isEmpty());
		assertEquals(UmengRegistrar.getRegistrationId(app), MainActivity.pushToken);

		// With custom "4" the tap opens ZhiboActivity with KEY 2, and the extra's liveId travels
		// inside a LiveRoom under ZHIBO_DATA_PUSH.
		Intent live = pushAndTap("{\"title\":\"直播\",\"ticker\":\"t\",\"text\":\"今晚开讲\",\"custom\":\"4\","
				+ "\"extra\":{\"liveId\":\"L9\",\"ProjectId\":\"8\"}}");
		assertEquals(ZhiboActivity.class.getName(), live.getComponent().getClassName());
		assertEquals(2, live.getShortExtra("KEY", (short) 0));
		assertEquals("L9", ((LiveRoom) live.getSerializableExtra("ZHIBO_DATA_PUSH")).liveId);
	}

	@Test
	public void tappingTheOlderOfTwoPushedLivesOpensItsOwnRoom() throws Exception {
		startMain();
		NotificationManager notifications = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notifications.cancelAll();
		while (shadowOf(app).getNextStartedActivity() != null) {
			// screens the start opened
		}
		push("{\"title\":\"直播\",\"text\":\"a\",\"custom\":\"4\",\"extra\":{\"liveId\":\"L1\",\"ProjectId\":\"8\"}}");
		List<Notification> first = shadowOf(notifications).getAllNotifications();
		assertEquals(1, first.size());
		// Kept before the second push. Two notifications must then exist, and the older one must
		// still open L1, so each push needs its own PendingIntent with its own extras.
		Notification older = first.get(0);
		push("{\"title\":\"直播\",\"text\":\"b\",\"custom\":\"4\",\"extra\":{\"liveId\":\"L2\",\"ProjectId\":\"8\"}}");
		assertEquals(2, shadowOf(notifications).getAllNotifications().size());
		older.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		Intent live = shadowOf(app).getNextStartedActivity();
		assertEquals("L1", ((LiveRoom) live.getSerializableExtra("ZHIBO_DATA_PUSH")).liveId);
	}

	@Test
	public void otherOpenTypesOpenTheAppOrTheDownloads() throws Exception {
		MainActivity main = startMain();
		// Custom "7" finishes the running MainActivity and restarts at WelcomeActivity. Custom
		// "100" gives an intent that the package manager resolves to DownloadManagerActivity, even
		// though it need not name the class.
		Intent app7 = pushAndTap("{\"title\":\"a\",\"text\":\"b\",\"custom\":\"7\"}");
		assertTrue(main.isFinishing());
		assertEquals(WelcomeActivity.class.getName(), app7.getComponent().getClassName());

		Intent downloads = pushAndTap("{\"title\":\"a\",\"text\":\"b\",\"custom\":\"100\"}");
		assertEquals(DownloadManagerActivity.class.getName(), app.getPackageManager()
				.resolveActivity(downloads, 0).activityInfo.name);
	}

	/**
	 * Puts the task into the static downloadingTasks map under its file name, so a second task
	 * with the same name replaces the first.
	 */
	private static DownloadTask task(String name, e state) {
		DownloadTask task = new DownloadTask();
		task.setFileName(name);
		task.setState(state);
		DownloadService.downloadingTasks.put(name, task);
		return task;
	}

	/** Sends the network change and waits for every thread the app started for it to end. */
	private void connect(NetworkInfo.State wifi, NetworkInfo.State mobile) throws InterruptedException {
		// The threads alive before the broadcast are recorded so that only those started for this
		// change are joined, each for at most ten seconds.
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_WIFI, 0, true, wifi));
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(null,
				ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
		// The broadcast is delivered through the main looper, hence the idle before waiting for
		// threads.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (!before.contains(t))
				t.join(10000);
	}

	@Test
	public void networkLossStopsRunningDownloadsAndMobileStopsAll() throws Exception {
		// The service is created before any task is added; downloadingTasks is static, so it is
		// cleared before the test and again at its end.
		ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
		DownloadService.downloadingTasks.clear();
		DownloadTask running = task("a.mp4", e.LOADING);
		DownloadTask done = task("b.mp4", e.SUCCESS);

		// With both networks down only the LOADING task is cancelled, and the finished SUCCESS
		// task keeps its state.
		connect(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
		assertEquals(e.CANCELLED, running.getState());
		assertEquals(e.SUCCESS, done.getState());

		// Mobile data only, with the Wi-Fi-only setting at its default (on).
		connect(NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED);
		// Here even the finished task becomes CANCELLED, so this case stops every listed task, not
		// only running ones.
		assertEquals(e.CANCELLED, done.getState());
		service.destroy();
		DownloadService.downloadingTasks.clear();
	}

	@Test
	public void crashOnAnyThreadKillsTheProcess() throws Exception {
		// The handler ends with System.exit, which would end the test JVM: refused here.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// The uncaught exception reaches the app's handler, which kills the process before its
			// refused exit ends only this thread; ShadowProcess records the kill.
			Thread thread = new Thread(() -> {
				throw new IllegalStateException("crash");
			});
			thread.start();
			thread.join();
		} finally {
			// Reset in finally so that a failure does not leave exits refused for later tests.
			System.setSecurityManager(null);
		}
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
