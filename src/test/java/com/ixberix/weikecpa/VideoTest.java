/*
 * Checks video playback under Robolectric: the lesson page's player, the full-screen player, the
 * loopback proxy that serves an encrypted stream with its head decrypted, downloaded files, and
 * the offline trial allowance. setUp resets the singletons that outlive a test in the same JVM,
 * binds a real DownloadService, and installs ShadowMediaPlayer hooks: every source lasts 20 s,
 * every decoder made is recorded, and a file handed over by descriptor becomes a name built from
 * its bytes. Tests open a lesson through the welcome, main, course and login screens, act on views
 * with synthetic taps and drags, and then check through playing() what the newest decoder plays.
 * The proxy tests read the proxy's URL over HTTP, with Range headers, and compare bytes.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrefen.account.data.PlayTimeManager;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.FileUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.model.CoursePlayState;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.aidl.DownloadManagerStub;
import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.media.a.MediaSource;
import com.belrefen.media.a.MediaControl;
import com.belrefen.media.VideoPlaylist;
import com.belrefen.media.c.MediaCacheWriter;
import com.belrefen.media.c.ProxyUrl;
import com.belrefen.media.player.PlayerEngine;
import com.belrefen.media.player.VideoController;
import com.belrefen.storage.PrefUtil;
import com.belrefen.zhibo.model.LiveRoom;
import com.c.a.d.e;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HexFormat;
import java.util.List;
import java.util.Random;



import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import static com.ixberix.weikecpa.CourseTest.row;
import static com.ixberix.weikecpa.StartTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Video playback: the lesson page's player, full screen, the encrypted stream through the proxy, downloaded files, the trial allowance. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

	@Rule
	public final ApiRule api = new ApiRule();
	private Application app;
	private DownloadManagerAidl downloads;
	private MainActivity main;
	/** The decoders the app made, oldest first. */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Clearing the sync store means record() sees only the progress this test makes.
		CourseSyncStore.getInstance().clear();
		// As in a new process: no decoder, no source, no download tasks, the download singletons
		// (holding a context) not made.
		PlayerEngine.getInstance().stop();
		VideoController.getSharedSource().reset();
		DownloadTest.newProcess();
		DownloadTest.wifi(NetworkInfo.State.CONNECTED);
		// The one created service's binder is used both for bindService and, through asInterface,
		// by the test's own task queries.
		IBinder binder = Robolectric.buildService(DownloadService.class).create().get().onBind(null);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), binder);
		downloads = DownloadManagerStub.asInterface(binder);
		// Every source is a 20 s video to the decoder.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(20000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// A file handed over by its descriptor is named by its bytes from the offset given.
		DataSource.setFileDescriptorTransform((fd, offset) -> {
			try {
				FileChannel file = new FileInputStream(fd).getChannel();
				ByteBuffer bytes = ByteBuffer.allocate((int) file.size());
				file.read(bytes, 0);
				return fromOffset(bytes.array(), (int) offset);
			} catch (IOException e) {
				// The transform's lambda cannot throw a checked IOException, so it is wrapped.
				throw new IllegalStateException(e);
			}
		});
		PlayTimeManager.getInstance().reset();
	}

	@After
	public void tearDown() {
		// Stopping the engine after each test ends its decoder, so the next test starts without
		// one.
		PlayerEngine.getInstance().stop();
	}

	/** The decoder made last. */
	private ShadowMediaPlayer player() {
		// It is null before any decoder is made, a case playing() checks first.
		return players.isEmpty() ? null : players.get(players.size() - 1);
	}

	/** The app's start with 会计 chosen, logged in as the test user, then that lesson's page. */
	private ActivityController<CourseActivity> openLesson(String title) throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// The subject can be set only after the welcome screen has loaded the subject list.
		StartTest.waitFor(() -> DensityUtils.subjectList != null);
		RequestBuilder.getInstance(welcome).setSubjectId(36);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.home_course_entry).performClick();
		ActivityController<CourseActivity> courses = Robolectric.buildActivity(CourseActivity.class,
				started(CourseActivity.class)).setup();
		// The first tap, made before logging in, opens the login page; after login a pause and
		// resume reload the course page, whose title is awaited before the second tap opens the
		// lesson page.
		CourseTest.tap(coursePage(courses), title);
		logIn();
		courses.pause().resume();
		StartTest.waitFor(() -> courses.get().findViewById(R.id.text_course_title).isShown());
		CourseTest.tap(coursePage(courses), title);
		return Robolectric.buildActivity(CourseActivity.class, started(CourseActivity.class)).setup();
	}

	/** The login page the app opened: the test user logs in there. */
	private void logIn() throws Exception {
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class, started(AccountActivity.class))
				.setup().get();
		((EditText) account.findViewById(R.id.account_edittor)).setText("13800000000");
		((EditText) account.findViewById(R.id.password_edittor)).setText("123456");
		account.findViewById(R.id.login_btn).performClick();
		StartTest.waitFor(account::isFinishing);
	}

	/** How the tests name a file the decoder reads from that offset. */
	private static String fromOffset(byte[] file, int offset) {
		// Arrays.hashCode of the bytes from the offset to the end gives equal names for equal
		// contents; for a 10-byte file at offset 2, bytes 2 to 9 are hashed.
		return "file from " + offset + ": " + Arrays.hashCode(Arrays.copyOfRange(file, offset, file.length));
	}

	/** The file the player plays that downloaded lesson from. */
	private byte[] downloaded(String name) throws IOException {
		// The path comes from FileUtils on the lesson's name, the place the download wrote it.
		return Files.readAllBytes(FileUtils.getFile(app, FileUtils.toFileName(name), false).toPath());
	}

	/** Downloads that lesson by its row's button. */
	private void download(ListView rows, String title, String name) throws Exception {
		row(rows, title).findViewById(R.id.course_item_progress).performClick();
		// task(name) is called again after the null check, because the task may not exist until
		// the download has started; the wait ends when its state equals e.SUCCESS.a().
		StartTest.waitFor(() -> task(name) != null && task(name).getState() == e.SUCCESS.a());
	}

	/** The download service's task of that name, or null. */
	private DownloadTaskInfo task(String name) {
		try {
			return downloads.getTask(name);
		} catch (RemoteException x) {
			// RemoteException is checked, so it is wrapped to keep task() usable inside wait
			// lambdas.
			throw new IllegalStateException(x);
		}
	}

	/** The list of the first course page, once it has rows. */
	private static ListView coursePage(ActivityController<CourseActivity> courses) throws Exception {
		ViewPager pager = (ViewPager) courses.get().findViewById(R.id.pager_course);
		// Fragment 0's view is taken from the pager's adapter, and the list inside it is found
		// under the shared container id.
		ListView list = (ListView) ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView()
				.findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		return list;
	}

	/** A finger down and up at x, y (fractions of the view's size). */
	private static void tap(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		// Both events share downTime t, and the up comes 20 ms later; the coordinates scale by the
		// view's size, so x 0.95 lands at 95% of its width.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * x, v.getHeight() * y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, v.getWidth() * x, v.getHeight() * y, 0));
	}

	/** A finger down at the view's middle, moved that many times by dx, dy pixels, then up. */
	private static void drag(View v, float dx, float dy, int moves) {
		long t = SystemClock.uptimeMillis();
		// Each move i places the finger at (x + dx·i, y + dy·i), one millisecond after the last,
		// and the up is at the final point; drag(v, 0, −s, 2) moves to y − s, then y − 2s.
		float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= moves; i++)
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE, x + dx * i, y + dy * i, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + moves + 1, MotionEvent.ACTION_UP, x + dx * moves, y + dy * moves, 0));
	}

	/** The bytes at that address, or the range asked ("bytes=a-b"; null: all). */
	private static byte[] get(String url, String range) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// The Range header is set only when a range is given; a full read must answer 200 and a
		// ranged one 206.
		if (range != null)
			c.setRequestProperty("Range", range);
		try (InputStream in = c.getInputStream()) {
			assertEquals(range == null ? 200 : 206, c.getResponseCode());
			return in.readAllBytes();
		}
	}

	/** Whether the decoder made last plays that source. */
	private boolean playing(String source) {
		// Both sides go through DataSource.toDataSource, so a URL and a name from the descriptor
		// transform compare alike.
		return player() != null && player().getState() == State.STARTED
				&& DataSource.toDataSource(source).equals(player().getDataSource());
	}

	/** The record of that lesson: its status, and whether the server has it. */
	private static String record(int lesson) {
		CoursePlayState p = (CoursePlayState) CourseSyncStore.getInstance().progressById.get(lesson);
		// A lesson without progress gives ""; otherwise the item count, followed by " synced" when
		// the state is active, for example "2 synced".
		return p == null ? "" : p.getItemCount() + (p.isActive() ? " synced" : "");
	}

	@Test
	public void lessonPlaysInThePageAndIsRecordedNearItsEnd() throws Exception {
		ActivityController<CourseActivity> page = openLesson("会计信息质量要求");
		CourseActivity a = page.get();
		// The lesson page starts playing its lesson as soon as it opens.
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0102")));

		// Paused for a while, then played: the player's ticks go on (they hide the bars).
		a.findViewById(R.id.iv_play).performClick();
		assertEquals(State.PAUSED, player().getState());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		a.findViewById(R.id.iv_play).performClick();
		assertEquals(State.STARTED, player().getState());
		// The bars hide after 3.8 s untouched (the player counts real time); a tap shows them.
		Thread.sleep(3800);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		assertFalse(a.findViewById(R.id.sb_progress).isShown());
		tap(a.findViewById(R.id.video_view), 0.5f, 0.5f);
		assertTrue(a.findViewById(R.id.sb_progress).isShown());

		// A tap at 95% of the seek control's width seeks to about 19 s of the 20 s source; idling
		// applies the seek, so the position is at least 18000 ms.
		tap(a.findViewById(R.id.btn_ratio), 0.95f, 0.5f);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player().getCurrentPositionRaw() >= 18000);
		// Near its end the lesson is recorded with count 2 and then synced.
		StartTest.waitFor(() -> "2 synced".equals(record(10102)));
		// At the end the next lesson plays.
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0201")));
		ShadowMediaPlayer last = player();
		a.findViewById(R.id.lesson_title_back).performClick();
		page.pause().stop().destroy();
		// Leaving the page and destroying it releases the last decoder, which ends in State.END.
		assertEquals(State.END, last.getState());
	}

	@Test
	public void fullScreenGoesOnWithTheLessonSwitchesItAddsItToDownloadsAndTakesVolumeAndGestures() throws Exception {
		ActivityController<CourseActivity> page = openLesson("会计信息质量要求");
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0102")));
		// btn_left pauses the decoder and starts the full-screen screen, which is built below from
		// its intent.
		page.get().findViewById(R.id.btn_left).performClick();
		assertEquals(State.PAUSED, player().getState());
		page.pause().stop();
		ActivityController<FullScreenMediaActivity> c = Robolectric.buildActivity(FullScreenMediaActivity.class,
				started(FullScreenMediaActivity.class)).setup();
		FullScreenMediaActivity full = c.get();
		// The same decoder goes on with the same source.
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0102")));
		// The full-screen player takes over the existing decoder; no second one is made.
		assertEquals(1, players.size());

		// Volume: the slider (bottom 0, top 15), mute, and changes made elsewhere.
		AudioManager audio = (AudioManager) full.getSystemService(Context.AUDIO_SERVICE);
		View video = full.findViewById(R.id.video_view);
		// The bars are hidden with the system bars; a tap shows them and the volume panel.
		assertFalse(full.findViewById(R.id.sb_progress).isShown());
		tap(video, 0.5f, 0.5f);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(full.findViewById(R.id.volume_panel).isShown());
		SeekBar slider = (SeekBar) full.findViewById(R.id.volume_seekbar);
		tap(slider, 0.5f, 0.7f);
		// A tap at 70% of the slider's height is 30% of the way up the 0–15 range, and the volume
		// reads 5.
		assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		full.findViewById(R.id.volume_mute).performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		audio.setStreamVolume(AudioManager.STREAM_MUSIC, 9, 0);
		// A volume set elsewhere reaches the slider only through the VOLUME_CHANGED broadcast,
		// which the idle delivers.
		full.sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(9, slider.getProgress());
		// Gestures: two steps up raise the volume, three steps right seek 3 s on.
		int step = ViewConfiguration.get(full).getScaledTouchSlop() * 2 + 1;
		drag(video, 0, -step, 2);
		assertEquals(11, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		int position = player().getCurrentPositionRaw();
		drag(video, step, 0, 3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(position + 3000, player().getCurrentPositionRaw());

		// The chapter panel switches lesson; its button adds the lesson playing to the downloads.
		full.findViewById(R.id.btn_toggle_panel).performClick();
		ListView list = (ListView) full.findViewById(R.id.video_list);
		assertTrue(list.isShown());
		list.performItemClick(null, 3, 3);
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0202")));
		assertEquals("会计等式", ((TextView) full.findViewById(R.id.tv_title)).getText().toString());
		// btn_ok adds only the lesson playing, so kj0202 gets a task and kj0102 none; a second
		// press finds it already listed.
		full.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("已加入下载列表", ShadowToast.getTextOfLatestToast());
		StartTest.waitFor(() -> task("kj0202") != null);
		assertEquals(null, task("kj0102"));
		full.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("该视频已在下载列表中", ShadowToast.getTextOfLatestToast());

		// Back, the lesson page goes on with the lesson picked.
		full.findViewById(R.id.btn_left).performClick();
		assertTrue(full.isFinishing());
		c.pause().stop().destroy();
		page.restart().start().resume();
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0202")));
	}

	@Test
	public void liveReplayPlaysTheEncryptedVideoThroughTheProxyWhichDecryptsItsHead() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StartTest.waitFor(() -> DensityUtils.subjectList != null);
		RequestBuilder.getInstance(welcome).setSubjectId(36);
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// AccountActivity.start opens the login page, and logIn then takes its intent and logs in.
		AccountActivity.start(main, (short) 1);
		logIn();
		main.findViewById(R.id.home_live_entry).performClick();
		// Each ZhiboActivity is built from the intent the last click started: the lives list, the
		// ended lives, then the chosen room's detail.
		ZhiboActivity lives = Robolectric.buildActivity(ZhiboActivity.class, started(ZhiboActivity.class)).setup().get();
		lives.findViewById(R.id.tv_live_end_lives).performClick();
		ZhiboActivity ended = Robolectric.buildActivity(ZhiboActivity.class, started(ZhiboActivity.class)).setup().get();
		ListView list = (ListView) ended.findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> list.getCount() > 0);
		for (int i = 0; i < list.getCount(); i++)
			if ("会计：收入准则精讲".equals(((LiveRoom) list.getItemAtPosition(i)).title))
				list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
		ZhiboActivity detail = Robolectric.buildActivity(ZhiboActivity.class, started(ZhiboActivity.class)).setup().get();
		detail.findViewById(R.id.rb_zb_stutas).performClick();
		Robolectric.buildActivity(FullScreenMediaActivity.class, started(FullScreenMediaActivity.class)).setup();

		// The key comes from getSewiseKey; the decoder gets the loopback proxy.
		MediaSource source = VideoController.getSharedSource();
		StartTest.waitFor(() -> source.playUrl != null && playing(source.playUrl));
		assertTrue(source.playUrl.matches("http://127\\.0\\.0\\.1:\\d+/video\\.mp4"));
		// The proxy serves the video as the server made it, its head decrypted, in ranges.
		byte[] video = get(ApiConfig.url + "video/v502", null);
		assertArrayEquals(video, get(source.playUrl, "bytes=0-"));
		assertArrayEquals(Arrays.copyOfRange(video, 1000, 3000), get(source.playUrl, "bytes=1000-2999"));
	}

	@Test
	public void aDownloadedLessonPlaysFromItsFileAfterTwoBytesTheOthersStream() throws Exception {
		CourseActivity page = openLesson("会计信息质量要求").get();
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0102")));
		ListView rows = (ListView) page.findViewById(R.id.lesson_list);
		StartTest.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
		download(rows, "会计等式", "kj0202");
		String file = fromOffset(downloaded("kj0202"), 2);
		CourseTest.tap(rows, "会计等式");
		StartTest.waitFor(() -> playing(file));
		CourseTest.tap(rows, "会计要素");
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0201")));
	}

	@Test
	public void offlineADownloadedLessonNotFreePlaysWhileTheTenMinuteTrialLasts() throws Exception {
		CourseActivity page = openLesson("会计信息质量要求").get();
		ListView rows = (ListView) page.findViewById(R.id.lesson_list);
		StartTest.waitFor(() -> rows.getAdapter() != null && rows.getChildCount() > 0);
		download(rows, "会计等式", "kj0202");
		// Offline, in the download manager's finished tab, with 1 s of the trial left.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(2).performClick();
		// With no active network info the app is offline; the category bar's third child leads to
		// the download manager's entry.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.gen_personprofile_my_subject_tv_download).performClick();
		DownloadManagerActivity manager = Robolectric.buildActivity(DownloadManagerActivity.class,
				started(DownloadManagerActivity.class)).setup().get();
		ListView list = (ListView) manager.findViewById(R.id.gen_empty_data_container);
		((ViewGroup) manager.findViewById(R.id.more_sort_view)).getChildAt(0).performClick();
		// The first child of the sort view picks the finished tab, whose list then fills.
		StartTest.waitFor(() -> list.getCount() > 0);
		// 599000 ms is 1 s short of the 600000 ms ten-minute allowance.
		PrefUtil.putLong(app, "playTimes", 599000L);

		CourseTest.tap(list, "会计等式");
		Robolectric.buildActivity(FullScreenMediaActivity.class, started(FullScreenMediaActivity.class)).setup();
		String file = fromOffset(downloaded("kj0202"), 2);
		StartTest.waitFor(() -> playing(file));
		// The play time is counted and kept, up to ten minutes; then offline play stops.
		StartTest.waitFor(() -> PrefUtil.getLong(app, "playTimes", 0L) == 600000L);
		// Draining every intent started so far leaves only the ones the next tap starts.
		while (shadowOf(app).getNextStartedActivity() != null) {
			// the screens opened so far
		}
		CourseTest.tap(list, "会计等式");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// With the allowance used up, the tap starts no screen.
		assertEquals(null, shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void afterTheLastLessonEndsTheChapterPanelButtonDoesNothing() throws Exception {
		ActivityController<CourseActivity> page = openLesson("会计信息质量要求");
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0102")));
		page.get().findViewById(R.id.btn_left).performClick();
		page.pause().stop();
		FullScreenMediaActivity full = Robolectric.buildActivity(FullScreenMediaActivity.class,
				started(FullScreenMediaActivity.class)).setup().get();
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0102")));
		full.findViewById(R.id.btn_toggle_panel).performClick();
		((ListView) full.findViewById(R.id.video_list)).performItemClick(null, 3, 3);
		// kj0202 is the last lesson, so its end has no next lesson to play.
		StartTest.waitFor(() -> playing(ApiConfig.getVideoUrl("kj0202")));
		// The last lesson plays to its end: there is no next one.
		tap(full.findViewById(R.id.video_view), 0.5f, 0.5f);
		// The first tap shows the bars; the tap at 97% of btn_ratio's width then seeks near the
		// end, and the wait is for the playlist's current index to reach 4.
		shadowOf(Looper.getMainLooper()).idle();
		tap(full.findViewById(R.id.btn_ratio), 0.97f, 0.5f);
		StartTest.waitFor(() -> VideoPlaylist.getInstance().getCurrentIndex() == 4);
		// The test passes when the click and the idle after it throw nothing.
		full.findViewById(R.id.btn_ok).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void theProxyAnswers404ForAVideoTheServerDoesNotHave() throws Exception {
		// The path is one the server does not have; after prepare, MediaCacheWriter serves the
		// source on source.port.
		MediaSource source = new MediaSource();
		source.setSource(ApiConfig.url + "upload/none/000000.mp4", MediaSource.KIND_HTTP);
		source.prepare();
		MediaCacheWriter proxy = new MediaCacheWriter(source);
		// The half second lets the proxy start listening before it is asked; stop in the finally
		// frees it even if the check fails.
		Thread.sleep(500);
		HttpURLConnection c = (HttpURLConnection) new URL(ProxyUrl.buildUrl(source.port)).openConnection();
		c.setReadTimeout(5000);
		try {
			assertEquals(404, c.getResponseCode());
		} finally {
			proxy.stop();
		}
	}

	@Test
	public void theProxyDecryptsAHeadThatArrivesInSmallPieces() throws Exception {
		byte[] video = new byte[6144];
		// The fixed seed gives the same 6144 bytes on every run.
		new Random(7).nextBytes(video);
		String key = "0123456789abcdef", iv = "000102030405060708090a0b0c0d0e0f";
		Cipher aes = Cipher.getInstance("AES/CBC/PKCS5Padding");
		aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.US_ASCII), "AES"),
				new IvParameterSpec(HexFormat.of().parseHex(iv)));
		// Only the first 256 bytes are encrypted; PKCS5 adds a full 16-byte block to a length that
		// is a multiple of 16, so the head becomes 272 bytes.
		byte[] head = aes.doFinal(video, 0, 256);
		// The file is one leading byte 1, the 272-byte head and the 5888 plain bytes: 6161 bytes
		// in all.
		byte[] file = ByteBuffer.allocate(1 + head.length + video.length - 256).put((byte) 1).put(head)
				.put(video, 256, video.length - 256).array();
		// A slow network: the body comes 100 bytes at a time.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			try {
				// A HEAD request gets the full length and no body (length −1).
				if (ex.getRequestMethod().equals("HEAD")) {
					ex.getResponseHeaders().set("Content-Length", String.valueOf(file.length));
					ex.sendResponseHeaders(200, -1);
					return;
				}
				// A range "bytes=a-b" is split into its two ends, and both must be present; the
				// end is clamped to the last byte.
				String[] r = ex.getRequestHeaders().getFirst("Range").replace("bytes=", "").split("-");
				int from = Integer.parseInt(r[0]), to = Math.min(file.length - 1, Integer.parseInt(r[1]));
				ex.sendResponseHeaders(206, to - from + 1);
				// The body goes out in 100-byte pieces 20 ms apart; 0 to 6160 takes 61 full pieces
				// and a last one of 61 bytes.
				for (int i = from; i <= to; i += 100) {
					ex.getResponseBody().write(file, i, Math.min(100, to + 1 - i));
					ex.getResponseBody().flush();
					Thread.sleep(20);
				}
			} catch (InterruptedException e) {
				// The handler may throw only IOException, so the interruption is wrapped.
				throw new IOException(e);
			} finally {
				// Closing in the finally ends the exchange even when writing fails.
				ex.close();
			}
		});
		server.start();
		MediaSource source = new MediaSource();
		source.setSource("http://127.0.0.1:" + server.getAddress().getPort() + "/v.mp4", MediaSource.KIND_HTTP);
		source.prepare();
		// The key and IV are set on the source after prepare and before the proxy is made; the IV
		// is hex and the key ASCII.
		source.key = key;
		source.iv = iv;
		MediaCacheWriter proxy = new MediaCacheWriter(source);
		Thread.sleep(500);
		try {
			// The proxy must return the original unencrypted 6144 bytes, even though the head
			// reaches it in pieces.
			assertArrayEquals(video, get(ProxyUrl.buildUrl(source.port), "bytes=0-"));
		} finally {
			proxy.stop();
			server.stop(0);
		}
	}

	@Test
	public void aSecondProxiedVideoIsServedFromItsOwnSource() throws Exception {
		MediaControl engine = PlayerEngine.getInstance();
		// A listener that ignores every state is attached before the engine opens a source.
		engine.attach(state -> {
		});
		MediaSource source = VideoController.getSharedSource();
		source.setSource(ApiConfig.url + "video/v601", MediaSource.KIND_HTTP);
		engine.open(source);
		StringBuilder sha = new StringBuilder();
		// The hex SHA-1 of "v502" is built, and its first six characters name the file under
		// upload/v502/.
		for (byte b : MessageDigest.getInstance("SHA-1").digest("v502".getBytes(StandardCharsets.UTF_8)))
			sha.append(String.format("%02x", b));
		source.setSource(ApiConfig.url + "upload/v502/" + sha.substring(0, 6) + ".mp4", MediaSource.KIND_HTTP);
		// Reopening the same shared source with the second URL must make the proxy serve v502's
		// bytes, not the first video's.
		engine.open(source);
		byte[] video = get(ApiConfig.url + "video/v502", null);
		assertArrayEquals(Arrays.copyOfRange(video, 1000, 3000), get(source.playUrl, "bytes=1000-2999"));
	}
}
