/*
 * Robolectric tests of ZhiboActivity's live room, run against a local API server and its RTMP
 * meeting server, which ApiRule provides. setUp starts the app and logs in the seeded student.
 * enter opens a room through its detail screen, and enterLive also waits for the student's chat
 * history request. Teacher is a second RTMP client in the same room that collects the public chat
 * it receives, so tests can check both ends. PcmTrack records the audio the app writes, and
 * Gallery serves one picture for the photo picker. Waits use StartTest.waitFor to poll until a
 * condition holds.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.belrefen.common.util.DensityUtils;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.player.PPTView;
import com.e.d.d.NetConnection;
import com.media.protocol.rtmp.message.InvokeMessage;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

import replacement.MeetingActs;
import replacement.rtmp.RtmpServer;

import static com.ixberix.weikecpa.StartTest.waitFor;
import static com.ixberix.weikecpa.StartTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live room (ZhiboActivity 4), entered from the detail of a live room as a logged-in student:
 * join, slides, chat with a teacher in the same room, emoji, pictures, voice, leave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = LiveRoomTest.PcmTrack.class)
public class LiveRoomTest {

	/** The room 504 is live; 503 starts in 20 minutes. */
	private static final String LIVE = "504";

	/**
	 * api.server supplies the API's url() and its meeting side, whose rtmp() is the server that
	 * both the Teacher and the app connect to.
	 */
	@Rule
	public final ApiRule api = new ApiRule();
	private Application app;
	/**
	 * Every Teacher made through teacher() is kept here so that tearDown can close its connection.
	 */
	private final List<Teacher> teachers = new ArrayList<>();

	/** Keeps the PCM the app plays. */
	@Implements(AudioTrack.class)
	public static class PcmTrack extends ShadowAudioTrack {
		/**
		 * The list is static because shadows hold no per-test state, and setUp clears it. It is
		 * copy-on-write so the test can poll it while audio is written from another thread.
		 */
		static final List<short[]> played = new CopyOnWriteArrayList<>();

		@Implementation
		protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) {
			// Only the written slice is copied, because the app may reuse data. Returning size
			// reports every sample as written.
			played.add(Arrays.copyOfRange(data, offset, offset + size));
			return size;
		}
	}

	/** The gallery: one picture, its file path under "_data". */
	public static class Gallery extends ContentProvider {
		/**
		 * The field is static because Robolectric creates the provider itself; a test must set it
		 * before the first query.
		 */
		static File picture;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			// Each query, whatever its URI, projection or selection, returns this same single row.
			cursor.addRow(new Object[] { picture.getPath() });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** A teacher's client in a room, connected as the app's is; the room's chat arrives in received. */
	public static class Teacher {
		final List<Map<?, ?>> received = new CopyOnWriteArrayList<>();
		final NetConnection connection = new NetConnection();

		Teacher(RtmpServer rtmp, String meeting) throws Exception {
			// The connection's client is this object, so the server's public chat call reaches
			// ChatReceivePublicMessageCommand below by that name.
			connection.setClient(this);
			// The arguments follow the same order the student's connect is checked for: full name,
			// role (MODERATOR here, VIEWER for the student), room and voice bridge.
			connection.connect(rtmp.url("live/" + meeting), "王老师", "MODERATOR", meeting, MeetingActs.voiceBridge(meeting),
					Boolean.FALSE, "t1", "t1", Boolean.FALSE, Boolean.TRUE);
			// The constructor blocks until connected, so a say() right after it is not sent on a
			// closed connection.
			waitFor(connection::isConnected);
		}

		/**
		 * The teacher's own messages come back here as well; after one say(), received holds 1.
		 */
		public void ChatReceivePublicMessageCommand(Map<?, ?> message) {
			received.add(message);
		}

		void say(String text) {
			Map<String, Object> message = new LinkedHashMap<>();
			// The text is wrapped in the rtf form with an empty sprites element, the same form in
			// which the app's own messages arrive.
			message.put("message", "<rtf>\n<text>" + text + "</text>\n<sprites/>\n</rtf>");
			message.put("chatType", "PUBLIC_CHAT");
			message.put("fromUsername", "王老师");
			message.put("fromTime", String.valueOf(System.currentTimeMillis()));
			connection.call("chat.sendPublicMessage", null, new Object[] { message });
		}
	}

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The list is static and would otherwise carry PCM from an earlier test into the voice
		// test.
		PcmTrack.played.clear();
		// the app's start, then the seeded student's login
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// Login waits until the start has loaded DensityUtils.subjectList.
		waitFor(() -> DensityUtils.subjectList != null);
		// The short "KEY" selects the screen: 1 here for login; ZhiboActivity takes 2 for the
		// detail, 4 for the room and 5 for the zoom view.
		AccountActivity account = Robolectric.buildActivity(AccountActivity.class,
				new Intent(app, AccountActivity.class).putExtra("KEY", (short) 1)).setup().get();
		((EditText) account.findViewById(R.id.account_edittor)).setText("13800000000");
		((EditText) account.findViewById(R.id.password_edittor)).setText("123456");
		account.findViewById(R.id.login_btn).performClick();
		// A finished AccountActivity marks the login as complete.
		waitFor(account::isFinishing);
	}

	@After
	public void tearDown() {
		// Closing every teacher here keeps the room's members from carrying into the next test.
		for (Teacher t : teachers)
			t.connection.close();
	}

	private Teacher teacher(String meeting) throws Exception {
		Teacher t = new Teacher(api.server.meeting.rtmp(), meeting);
		teachers.add(t);
		return t;
	}

	/** The room as a list row gives it to the detail; the detail's enter button opens the room. */
	private ActivityController<ZhiboActivity> enter(String liveId) throws Exception {
		LiveRoom room = new LiveRoom();
		room.liveId = liveId;
		ChatMessageManager.getInstanceWithContext(app).setCurrentRoom(room);
		ZhiboActivity detail = Robolectric.buildActivity(ZhiboActivity.class,
				new Intent(app, ZhiboActivity.class).putExtra("KEY", (short) 2)).setup().get();
		// The detail fills liveConfirm from the server's answer. Idling the looper afterwards runs
		// its posted UI work before the enter button is clicked.
		waitFor(() -> room.liveConfirm != null && room.liveConfirm.length() > 0);
		shadowOf(Looper.getMainLooper()).idle();
		detail.findViewById(R.id.rb_zb_stutas).performClick();
		Intent intent = started(ZhiboActivity.class);
		// Checking KEY 4 makes sure the button opened the room itself and not another mode of the
		// same activity.
		assertEquals(4, intent.getShortExtra("KEY", (short) 0));
		return Robolectric.buildActivity(ZhiboActivity.class, intent).setup();
	}

	/**
	 * Enters the live room and waits until the student's join is complete: the server has answered
	 * its chat history request (it records a message once its handler has run), so what the test
	 * sends next reaches the room's list once.
	 */
	private ActivityController<ZhiboActivity> enterLive() throws Exception {
		ActivityController<ZhiboActivity> c = enter(LIVE);
		RtmpServer rtmp = api.server.meeting.rtmp();
		// RtmpTest.received stays null until the server has recorded that command.
		waitFor(() -> RtmpTest.received(rtmp, "chat.sendPublicChatHistory") != null);
		return c;
	}

	/** A private field of the view: what it draws. */
	private static Object field(Object o, String name) {
		try {
			// getDeclaredField looks only in the object's exact class, so a field declared in a
			// superclass throws and then surfaces as IllegalStateException.
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return f.get(o);
		} catch (ReflectiveOperationException e) {
			// The checked exception is wrapped so the helper can be called inside waitFor lambdas.
			throw new IllegalStateException(e);
		}
	}

	/** The texts of the room's message list. */
	private static List<String> messages(Activity room) {
		ListView list = (ListView) room.findViewById(R.id.lv_msg);
		List<String> texts = new ArrayList<>();
		// Each row is built afresh through the adapter with no view to reuse, so the texts can be
		// read even when the list has not been laid out.
		for (int i = 0; i < list.getCount(); i++)
			texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_chat_content)).getText()
					.toString().trim());
		return texts;
	}

	@Test
	public void enterJoinsTheMeetingAndConnectsAsTheStudent() throws Exception {
		ZhiboActivity room = enterLive().get();
		RtmpServer rtmp = api.server.meeting.rtmp();
		// The server records a message once its handler has run, so the student can be in the room first.
		InvokeMessage[] connect = new InvokeMessage[1];
		waitFor(() -> {
			// Every poll rescans the whole received list, and the last matching connect wins.
			for (Object m : rtmp.received)
				if (m instanceof InvokeMessage && "connect".equals(((InvokeMessage) m).commandName)
						&& "live/504".equals(((Map<?, ?>) ((InvokeMessage) m).commandObject).get("app")))
					connect[0] = (InvokeMessage) m;
			return connect[0] != null;
		});
		// fullname, role, room, voice bridge as the enter page gave them to the joined session
		Object[] args = (Object[]) connect[0].arguments;
		assertEquals(List.of("测试学员", "VIEWER", "504", "7504"), Arrays.asList(args).subList(0, 4));
		assertEquals("会计：合并财务报表", ((TextView) room.findViewById(R.id.titleText)).getText().toString());
		assertFalse(room.isFinishing());
	}

	@Test
	public void aRoomNotStartedShowsItsToastAndCloses() throws Exception {
		ZhiboActivity room = enter("503").get();
		// Room 503 has not started, so the room activity finishes on its own.
		waitFor(room::isFinishing);
		assertEquals("直播尚未开始", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void slidePageFollowsTheServerAndTheBarsSetVolumeAndFullScreen() throws Exception {
		ActivityController<ZhiboActivity> c = enterLive();
		ZhiboActivity room = c.get();
		PPTView ppt = (PPTView) room.findViewById(R.id.pptarea);
		waitFor(() -> new File(room.getCacheDir(), "default_1.ppt").exists());
		// PPTView's private bitmap, page and total show the first slide drawn: page 1 of 5.
		waitFor(() -> field(ppt, "bitmap") != null && (int) field(ppt, "page") == 1 && (int) field(ppt, "total") == 5);
		// Server slide index 2 shows as page 3 and its cached file default_3.ppt, so pages count
		// one above the index.
		api.server.meeting.rtmp().gotoSlide(LIVE, 2);
		waitFor(() -> (int) field(ppt, "page") == 3);
		assertTrue(new File(room.getCacheDir(), "default_3.ppt").exists());

		SeekBar volume = (SeekBar) room.findViewById(R.id.sb_volume);
		AudioManager audio = (AudioManager) room.getSystemService(Context.AUDIO_SERVICE);
		// The bar's max is waited for first, because a progress set before it is configured could
		// be clamped.
		waitFor(() -> volume.getMax() == audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		volume.setProgress(4);
		assertEquals(4, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// The volume icon mutes, taking the stream from 4 to 0.
		room.findViewById(R.id.img_volume).performClick();
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

		room.findViewById(R.id.img_full_screen).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, room.getRequestedOrientation());
		// A requested orientation does not change the configuration under Robolectric, so the
		// qualifiers are set and the change is delivered by hand.
		RuntimeEnvironment.setQualifiers("+land");
		c.configurationChange(new Configuration(room.getResources().getConfiguration()));
		// The lookup starts from list_group so that it reaches that group's own rl_msg.
		assertEquals(View.GONE, room.findViewById(R.id.list_group).findViewById(R.id.rl_msg).getVisibility());
		assertEquals(View.GONE, room.findViewById(R.id.rl_bottom).getVisibility());
		assertEquals(View.VISIBLE, room.findViewById(R.id.rl_ppt_top).getVisibility());
		assertEquals("会计：合并财务报表", ((TextView) room.findViewById(R.id.tv_ppt_name)).getText().toString());
		room.findViewById(R.id.img_ppt_title_back).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, room.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+port");
		c.configurationChange(new Configuration(room.getResources().getConfiguration()));
		assertEquals(View.VISIBLE, room.findViewById(R.id.rl_bottom).getVisibility());
		assertEquals(View.GONE, room.findViewById(R.id.rl_ppt_top).getVisibility());
	}

	@Test
	public void twoClientsInTheRoomSeeEachOthersMessagesAndTheFiltersSortThem() throws Exception {
		Teacher teacher = teacher(LIVE);
		teacher.say("欢迎大家");
		// The teacher's message is handled before the student joins, so it reaches the student
		// only as chat history.
		waitFor(() -> teacher.received.size() == 1);
		ZhiboActivity room = enterLive().get();
		// the history reaches the list
		waitFor(() -> messages(room).equals(List.of("欢迎大家")));

		room.findViewById(R.id.img_chat).performClick();
		((EditText) room.findViewById(R.id.et_chart)).setText("长投第三题怎么做");
		room.findViewById(R.id.btn_send).performClick();
		// Two messages are expected: the teacher's own welcome and the student's question.
		waitFor(() -> teacher.received.size() == 2);
		Map<?, ?> question = teacher.received.get(1);
		assertEquals("QUESTION_CHAT", question.get("chatType"));
		assertEquals("测试学员", question.get("fromUsername"));
		// The question goes out as QUESTION_CHAT with an escaped font tag and the 【提问】 prefix, yet
		// the list shows it with "问：" in front.
		assertTrue((String) question.get("message"), ((String) question.get("message")).contains("【提问】&lt;/font&gt;长投第三题怎么做"));
		teacher.say("按权益法核算");
		// Three messages: the history, the question and the teacher's answer.
		waitFor(() -> messages(room).size() == 3);
		assertEquals(List.of("欢迎大家", "问：长投第三题怎么做", "按权益法核算"), messages(room));
		assertEquals("", ((EditText) room.findViewById(R.id.et_chart)).getText().toString());

		// The teacher-only filter keeps the two teacher messages, the question filter keeps only
		// the student's, and all brings back three.
		room.findViewById(R.id.btn_teacher_only).performClick();
		waitFor(() -> messages(room).size() == 2);
		assertEquals(List.of("欢迎大家", "按权益法核算"), messages(room));
		room.findViewById(R.id.btn_question_only).performClick();
		waitFor(() -> messages(room).size() == 1);
		assertEquals(List.of("问：长投第三题怎么做"), messages(room));
		room.findViewById(R.id.btn_all_msg).performClick();
		waitFor(() -> messages(room).size() == 3);
	}

	@Test
	public void aVolumeKeyAfterTheRoomWentToTheBackgroundDoesNotCrash() throws Exception {
		ActivityController<ZhiboActivity> c = enterLive();
		SeekBar volume = (SeekBar) c.get().findViewById(R.id.sb_volume);
		AudioManager audio = (AudioManager) c.get().getSystemService(Context.AUDIO_SERVICE);
		waitFor(() -> volume.getMax() == audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
		c.pause().stop();
		// The volume broadcast arrives while the room is stopped, and idling the looper below
		// delivers it.
		c.get().sendBroadcast(new Intent("android.media.VOLUME_CHANGED_ACTION"));
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(c.get().isFinishing());
	}

	@Test
	public void emojiPanelInsertsAndDeletesFacesAndTheyAreSentAsSprites() throws Exception {
		Teacher teacher = teacher(LIVE);
		ZhiboActivity room = enterLive().get();
		room.findViewById(R.id.image_face).performClick();
		assertEquals(View.VISIBLE, room.findViewById(R.id.view_chat_face).getVisibility());
		ViewPager pager = (ViewPager) room.findViewById(R.id.face_viewpager);
		// 70 faces, 23 a page and the delete key: 4 pages, a dot each
		assertEquals(4, pager.getAdapter().getCount());
		assertEquals(4, ((LinearLayout) room.findViewById(R.id.face_dots_container)).getChildCount());
		GridView grid = (GridView) pager.getChildAt(0);
		// 24 cells: 23 faces at positions 0–22 and the delete key at 23.
		assertEquals(24, grid.getAdapter().getCount());
		EditText input = (EditText) room.findViewById(R.id.et_chart);
		input.setText("好");
		// The cursor sits after "好", so faces are inserted behind it.
		input.setSelection(1);
		View face = grid.getAdapter().getView(0, null, grid);
		String name = ((TextView) face.findViewById(R.id.face_text)).getText().toString();
		grid.performItemClick(face, 0, 0);
		grid.performItemClick(face, 0, 0);
		// Each face goes in as the token #[name]#, so two clicks add two tokens.
		assertEquals("好#[" + name + "]##[" + name + "]#", input.getText().toString());
		View delete = grid.getAdapter().getView(23, null, grid);
		// Delete removes one whole face token, not one character.
		grid.performItemClick(delete, 23, 23);
		assertEquals("好#[" + name + "]#", input.getText().toString());
		// text typed behind a face loses one character to delete, not a face's length
		input.append("老");
		input.setSelection(input.length());
		grid.performItemClick(delete, 23, 23);
		assertEquals("好#[" + name + "]#", input.getText().toString());
		// The single ImageSpan left shows that the remaining token is still drawn as a face.
		assertTrue(input.getText() instanceof Spanned
				&& ((Spanned) input.getText()).getSpans(0, input.length(), ImageSpan.class).length == 1);

		room.findViewById(R.id.btn_send).performClick();
		waitFor(() -> teacher.received.size() == 1);
		// The text between the first '_' and the last four characters is taken; "a_7.png" gives
		// "7".
		String number = name.substring(name.indexOf('_') + 1, name.length() - 4);
		// The face leaves the text, which goes out as "· 好", and becomes a sprite at index 3, the
		// length of "· 好" where the face stood.
		assertTrue(((String) teacher.received.get(0).get("message"))
				.endsWith("<text>· 好</text>\n<sprites>\n<sprite src=\"emotion_" + number + "\" index=\"3\"/></sprites>\n</rtf>"));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void aGalleryPictureIsUploadedSentAndOpensInTheZoomView() throws Exception {
		Teacher teacher = teacher(LIVE);
		ZhiboActivity room = enterLive().get();
		Gallery.picture = new File(room.getCacheDir(), "photo.jpg");
		try (FileOutputStream out = new FileOutputStream(Gallery.picture)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Robolectric.setupContentProvider(Gallery.class, "gallery");
		room.findViewById(R.id.imgPlus).performClick();
		assertEquals(View.VISIBLE, room.findViewById(R.id.ll_photo_view).getVisibility());
		room.findViewById(R.id.img_choose_photo).performClick();
		// The pick is started for a result; receiveResult then returns the picture's URI as the
		// gallery would.
		Intent pick = shadowOf(room).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/1")));

		waitFor(() -> teacher.received.size() == 1);
		String link = api.server.url().substring(7, api.server.url().length() - 1) + "/live/pic/1";
		assertTrue(((String) teacher.received.get(0).get("message")).contains("[belrefen_upload]" + link + "</text>"));
		assertEquals("测试学员", teacher.received.get(0).get("fromUsername"));
		ListView list = (ListView) room.findViewById(R.id.lv_msg);
		waitFor(() -> list.getCount() == 1);
		View pic = list.getAdapter().getView(0, null, list).findViewById(R.id.img_pic);
		assertEquals(View.VISIBLE, pic.getVisibility());
		// The row's tag holds the full URL, and tapping the picture opens it.
		assertEquals("http://" + link, pic.getTag());

		pic.performClick();
		Intent zoom = started(ZhiboActivity.class);
		assertEquals(5, zoom.getShortExtra("KEY", (short) 0));
		assertEquals("http://" + link, zoom.getStringExtra("imageUrl"));
		Robolectric.buildActivity(ZhiboActivity.class, zoom).setup();
		// The zoom screen (KEY 5) fetches picture 1 from the server exactly once.
		waitFor(() -> api.server.meeting.fetches(1) == 1);
	}

	@Test
	public void theVoiceBridgesAudioIsPlayed() throws Exception {
		enterLive();
		RtmpServer rtmp = api.server.meeting.rtmp();
		// The wait lets the app subscribe to the voice bridge first, so spoken frames are not
		// dropped.
		waitFor(() -> rtmp.listening(MeetingActs.voiceBridge(LIVE)));
		// 640 bytes are 320 16-bit samples, the length checked below.
		byte[] frame = new byte[640];
		for (int i = 0; i < frame.length; i += 2)
			frame[i + 1] = 4; // 1024 a sample, little-endian
		rtmp.speak(MeetingActs.voiceBridge(LIVE), frame);
		rtmp.speak(MeetingActs.voiceBridge(LIVE), frame);
		// the decoder hands each frame on one frame late
		waitFor(() -> PcmTrack.played.stream().anyMatch(p -> p.length == 320 && p[0] == 1024 && p[319] == 1024));
	}

	@Test
	public void leavingAsksThenClosesTheConnection() throws Exception {
		ActivityController<ZhiboActivity> c = enterLive();
		// Pressing back does not leave directly; it starts CustDialogActivity to confirm.
		c.get().onBackPressed();
		ActivityController<CustDialogActivity> dialog = Robolectric.buildActivity(CustDialogActivity.class,
				started(CustDialogActivity.class)).setup();
		assertEquals("确定退出直播间吗？",
				((TextView) dialog.get().findViewById(R.id.tv_content)).getText().toString());
		dialog.get().findViewById(R.id.btn_confirm).performClick();
		assertTrue(c.get().isFinishing());
		c.pause().stop().destroy();
		RtmpServer rtmp = api.server.meeting.rtmp();
		// Destroying the room closes its connection, and an empty names(LIVE) shows the server no
		// longer has the student in room 504.
		waitFor(() -> rtmp.names(LIVE).isEmpty());
	}
}
