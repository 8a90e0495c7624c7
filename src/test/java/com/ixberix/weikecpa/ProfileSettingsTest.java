/*
 * Robolectric tests that drive MainActivity's profile tab and the OptionActivity pages it opens
 * (exam countdown, settings, feedback, update) against the local API that ApiRule serves. Every
 * test starts from setUp. It resets the static AccountActivity page flag and the update agent's
 * answer, then runs WelcomeActivity until DensityUtils.subjectList is filled, because the later
 * screens read that static list. Tests that need a signed-in user call login first. profileTab
 * then picks subject 37, builds MainActivity, switches to the third tab and drains the activities
 * its start launched, so tap sees only the intent the test's own click produced.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.account.LoginRequest;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.PrefKeys;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.storage.PrefUtil;
import com.belrefen.ui.ProfileFragment;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixberix.weikecpa.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile tab, exam countdown, settings, feedback and update pages. */
@RunWith(RobolectricTestRunner.class)
public class ProfileSettingsTest {

	/**
	 * As a JUnit rule it wraps each test together with its setUp and tearDown, and the assertions
	 * read its server's url and its recorded users and feedbacks.
	 */
	@Rule
	public final ApiRule api = new ApiRule();
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// Static state outlives a single test in the same JVM, so it is reset here; with null, the
		// update check answers that the app is current, as settingsRowsDialSwitchesAndUpdateCheck
		// asserts.
		AccountActivity.isPageThreeShown = false;
		UmengUpdateAgent.setUpdate(null);
		// The app's start: the subject list and the course-validity checker's context.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		// waitFor polls until the condition holds; the list arrives asynchronously, and going on
		// before it is filled would leave the profile screens without subjects.
		waitFor(() -> DensityUtils.subjectList != null);
	}

	@After
	public void tearDown() {
		// Cleared again so that the newer-version response set by one test does not carry over
		// into the tests run after it.
		UmengUpdateAgent.setUpdate(null);
	}

	/** Logs the test user in through act login and stores it as LoginFragment does. */
	private void login() throws Exception {
		// The answer arrives asynchronously after start(), so getUser stays null until the
		// server's reply is parsed, hence the wait below.
		LoginRequest task = new LoginRequest(null, (short) 1);
		task.setParams(app, "13800000000", "123456", "device");
		task.start();
		waitFor(() -> task.getUser() != null);
		// Later screens read the signed-in state from the UserInfo singleton, so the user has to
		// be saved there and not only fetched.
		UserInfo.getInstance().save(app, task.getUser());
	}

	/** MainActivity with a subject chosen, on the profile tab. */
	private MainActivity profileTab() {
		// Subject id and name are set before MainActivity is built, so its tabs start with a
		// subject already chosen.
		RequestBuilder.getInstance(app).setSubjectId(37);
		RequestBuilder.getInstance(app).setSubjectName("审计");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Index 2 of category_bar is the profile tab.
		tab(main, 2);
		// The empty body is intended: each call removes one queued intent, so this drops
		// everything the start launched and tests see only their own starts.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		return main;
	}

	private static void tab(MainActivity main, int index) {
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(index).performClick();
		// Clicks post work to the main looper, and idling runs it so the tab switch is done before
		// the caller looks at views.
		shadowOf(android.os.Looper.getMainLooper()).idle();
	}

	/** Taps the view and answers the activity it started: class name and "KEY". */
	private static String tap(Activity activity, int id) {
		activity.findViewById(id).performClick();
		// If the click started nothing, started is null and the next line throws, which fails the
		// test.
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Gives strings such as ".AccountActivity 1": the short class name is relative to the
		// package, hence the leading dot, and a missing KEY extra shows as 0.
		return started.getComponent().getShortClassName() + " " + started.getShortExtra("KEY", (short) 0);
	}

	private static Activity open(Intent intent) {
		// The pages reached from the profile are all OptionActivity, chosen by the KEY extra, so
		// the intent a click queued is replayed into a freshly built OptionActivity.
		return Robolectric.buildActivity(OptionActivity.class, intent).setup().get();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void profileTabShowsLoginStateAndMenuRowsOpenTheirScreens() throws Exception {
		MainActivity main = profileTab();
		// Logged out, both the login row and the zhibo row open AccountActivity with KEY 1; after
		// login the same zhibo row opens ZhiboActivity instead.
		assertEquals(View.VISIBLE, main.findViewById(R.id.profile_loggedout_layout).getVisibility());
		assertEquals(View.GONE, main.findViewById(R.id.profile_loggedin_layout).getVisibility());
		assertEquals(".AccountActivity 1", tap(main, R.id.gen_login_tv));
		assertEquals(".AccountActivity 1", tap(main, R.id.gen_personprofile_zhibo_tv));
		assertEquals(".DownloadManagerActivity 1", tap(main, R.id.gen_personprofile_my_subject_tv_download));
		assertEquals(".OptionActivity 2992", tap(main, R.id.gen_personprofile_my_subject_tv_time));
		assertEquals(".OptionActivity 2995", tap(main, R.id.gen_person_action_feedback));
		assertEquals(".OptionActivity 2993", tap(main, R.id.gen_person_action_seting));

		login();
		// Leaving the tab and coming back makes the profile show the UserInfo saved after the tab
		// was first built.
		tab(main, 0);
		tab(main, 2);
		assertEquals(View.VISIBLE, main.findViewById(R.id.profile_loggedin_layout).getVisibility());
		assertEquals("测试学员", text(main, R.id.profile_loggedin_nicetv));
		assertNotNull(((ImageView) main.findViewById(R.id.profile_loggedin_logoimg)).getDrawable());
		assertEquals(".ZhiboActivity 1", tap(main, R.id.gen_personprofile_zhibo_tv));
		assertEquals(".TikuActivity 151", tap(main, R.id.gen_personprofile_my_subject_tv));
		assertEquals(".TikuActivity 152", tap(main, R.id.gen_personprofile_my_subject_tv_report));
		assertEquals(37, UserInfo.getInstance().getVipLevel());
	}

	@Test
	public void avatarUploadShowsToastAndExpiredSessionOpensLogin() throws Exception {
		login();
		MainActivity main = profileTab();
		ProfileFragment profile = null;
		for (Fragment f : main.getSupportFragmentManager().getFragments())
			if (f instanceof ProfileFragment)
				profile = (ProfileFragment) f;
		// The crop result is delivered straight to onActivityResult with request code 2, and an
		// 8x8 bitmap under "data" is enough for the upload path to read.
		Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		profile.onActivityResult(2, Activity.RESULT_OK, crop);
		waitFor(() -> "头像修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// The saved url is the local server's avatar path for user 1001 followed by a query
		// string, so only the prefix is compared.
		assertTrue(UserInfo.getInstance().getAvatarUrl().startsWith(api.server.url() + "avatar/1001?"));

		// The server does not know this session id, so the same upload now fails, and the app
		// answers by opening AccountActivity with KEY 1.
		UserInfo.getInstance().setSessionId("expired");
		profile.onActivityResult(2, Activity.RESULT_OK, crop);
		StringBuilder started = new StringBuilder();
		// Intents are collected across polls because each getNextStartedActivity call consumes
		// one, and other starts may come before the login screen.
		waitFor(() -> {
			for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null;)
				started.append(i.getComponent().getShortClassName()).append(' ').append(i.getShortExtra("KEY", (short) 0));
			return started.toString().contains(".AccountActivity 1");
		});
	}

	@Test
	public void examTimeShowsTheServersDateAndDaysLeft() throws Exception {
		MainActivity main = profileTab();
		main.findViewById(R.id.gen_personprofile_my_subject_tv_time).performClick();
		Activity info = open(shadowOf(main).getNextStartedActivity());
		// The countdown view stays empty until the server's exam date has been shown.
		waitFor(() -> !text(info, R.id.gen_exams_yearsurpluse).isEmpty());
		// Year, month and day are read from the views named day, hour and minute. The test
		// rebuilds the date from them and checks that the days-left view equals the whole days
		// from today to that date.
		LocalDate exam = LocalDate.of(Integer.parseInt(text(info, R.id.gen_exams_day)),
				Integer.parseInt(text(info, R.id.gen_exams_hour)), Integer.parseInt(text(info, R.id.gen_exams_minute)));
		assertEquals(ChronoUnit.DAYS.between(LocalDate.now(), exam),
				Long.parseLong(text(info, R.id.gen_exams_yearsurpluse)));
	}

	@Test
	public void settingsRowsDialSwitchesAndUpdateCheck() throws Exception {
		login();
		MainActivity main = profileTab();
		// Waits for the profile tab's request to store the QQ value in preferences, so the
		// settings page opens after that request has completed.
		waitFor(() -> "800000000".equals(PrefUtil.getString(app, PrefKeys.QQ, null)));
		main.findViewById(R.id.gen_person_action_seting).performClick();
		Activity settings = open(shadowOf(main).getNextStartedActivity());
		assertEquals(".OptionActivity 2994", tap(settings, R.id.rl_contact));
		assertEquals(".OptionActivity 2995", tap(settings, R.id.rl_feedback));

		settings.findViewById(R.id.rl_hotline).performClick();
		// The hotline row first opens CustDialogActivity with the number as HILITE; only the
		// confirm click on a dialog built from that intent produces the ACTION_DIAL intent.
		Intent confirm = shadowOf(settings).getNextStartedActivity();
		assertEquals("400-000-0000", confirm.getStringExtra("HILITE"));
		Robolectric.buildActivity(CustDialogActivity.class, confirm).setup().get()
				.findViewById(R.id.btn_confirm).performClick();
		Intent dial = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals(Uri.parse("tel:400-000-0000"), dial.getData());

		settings.findViewById(R.id.ss_wifi).performClick();
		// The wifi switch is written right away and defaults to true, so false shows that a single
		// click turned it off.
		assertFalse(PrefUtil.getBoolean(app, "wifi", true));
		settings.findViewById(R.id.ss_push_notice).performClick();
		// The notice switch is written asynchronously, so it is polled; afterwards the server
		// holds push as "1" for this user.
		waitFor(() -> !PrefUtil.getBoolean(app, "notice", true));
		Map<String, Object> user = api.server.user("13800000000");
		assertEquals("1", user.get("push"));

		settings.findViewById(R.id.rl_update).performClick();
		waitFor(() -> "已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
		// With a newer version set on the update agent, the same row no longer toasts and makes
		// iv_point_update visible instead.
		UmengUpdateAgent.setUpdate(new UpdateResponse("2.0.0", "修复已知问题"));
		settings.findViewById(R.id.rl_update).performClick();
		waitFor(() -> settings.findViewById(R.id.iv_point_update).getVisibility() == View.VISIBLE);

		// KEY 2999 opens the update page directly, and its OK button starts an ACTION_VIEW intent.
		Intent update = new Intent().putExtra("KEY", (short) 2999);
		Activity page = open(update.setClass(app, OptionActivity.class));
		page.findViewById(R.id.update_btn_ok).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(page).getNextStartedActivity().getAction());
	}

	@Test
	public void feedbackIsSentAndPageCloses() throws Exception {
		login();
		Activity page = open(new Intent(app, OptionActivity.class).putExtra("KEY", (short) 2995));
		View submit = page.findViewById(R.id.gen_btn_topright);
		// Submit stays disabled until the feedback field has text.
		assertFalse(submit.isEnabled());
		((TextView) page.findViewById(R.id.et_feed)).setText("视频卡顿");
		submit.performClick();
		// The page finishes only after the server has accepted the feedback, whose first record
		// carries the typed text and the logged-in uid 1001.
		waitFor(page::isFinishing);
		Map<String, String> sent = api.server.feedbacks().get(0);
		assertEquals("视频卡顿", sent.get("content"));
		assertEquals("1001", sent.get("uid"));
		assertEquals("反馈成功", ShadowToast.getTextOfLatestToast());
	}
}
