/*
 * Checks the profile side of the account pages under Robolectric, with the test user logged in
 * first. Each editor page is opened from a profile row, and its saved value is read back from the
 * ApiRule server once the profile page resumes and posts the form. Further tests cover the avatar
 * pick, crop and upload, third-party bindings and logout, the logout on an expired course when
 * MainActivity starts, the offline play allowance, and fragment handling when the page is
 * recreated.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.account.data.PlayTimeManager;
import com.belrefen.account.data.UserInfo;
import com.belrefen.account.ui.UserInfoFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.storage.PrefUtil;
import com.belrefen.storage.UserPrefs;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.function.Predicate;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.ixberix.weikecpa.StartTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Profile editing, avatar, third-party binding and logout, the course-validity check and play allowance. */
@RunWith(RobolectricTestRunner.class)
public class AccountProfileTest {

	/**
	 * The logged-in test user's phone, which is also the key of that user's record in api.server.
	 */
	private static final String PHONE = "13800000000";

	@Rule
	public final ApiRule api = new ApiRule();
	private Application app;

	@Before
	public void setUp() throws Exception {
		// Setting up WelcomeActivity starts the subject list load. The subject is then set
		// directly, so no test has to pass through the subject grid.
		app = RuntimeEnvironment.getApplication();
		// The app's start: subject list, and the context of the course-validity checker.
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> DensityUtils.subjectList != null);
		RequestBuilder.getInstance(app).setSubjectId(37);
		RequestBuilder.getInstance(app).setSubjectName("审计");
	}

	/** AccountActivity as AccountActivity.start opens it with that key. */
	private ActivityController<AccountActivity> open(short key) {
		// Returns the controller rather than the activity, so tests can pause, resume and recreate
		// the page.
		return Robolectric.buildActivity(AccountActivity.class,
				new Intent(app, AccountActivity.class).putExtra("KEY", key)).setup();
	}

	/** Logs the test user in on the login page, as after the login screen. */
	private void login() throws Exception {
		AccountActivity page = open((short) 1).get();
		((EditText) page.findViewById(R.id.account_edittor)).setText(PHONE);
		((EditText) page.findViewById(R.id.password_edittor)).setText("123456");
		page.findViewById(R.id.login_btn).performClick();
		waitFor(page::isFinishing);
	}

	/** The next intent the activity started that matches (dialogs and others are skipped). */
	private static Intent next(Activity from, Predicate<Intent> match) {
		Intent intent;
		// Each returned intent is removed from the queue, so an intent skipped here cannot be
		// matched by a later call.
		do {
			intent = shadowOf(from).getNextStartedActivity();
			assertTrue("nothing matching started", intent != null);
		} while (!match.test(intent));
		return intent;
	}

	private static Predicate<Intent> account(int key) {
		// Implicit intents such as pick and crop have no component, hence the null check. The key
		// must match the short extra under "KEY".
		return i -> AccountActivity.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())
				&& i.getShortExtra("KEY", (short) 0) == key;
	}

	/** Taps a profile row and opens the editor it starts; the profile page pauses meanwhile. */
	private static AccountActivity editor(ActivityController<AccountActivity> info, int row, int key) {
		info.get().findViewById(row).performClick();
		Intent intent = next(info.get(), account(key));
		// Pausing the profile page here makes saved's later resume a real pause-and-resume cycle,
		// which is when the page posts the change.
		info.pause();
		return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
	}

	/** Back on the profile page, which posts the change: waits until the server has it. */
	private void saved(ActivityController<AccountActivity> info, String field, String value) throws Exception {
		info.resume();
		// value.equals returns false while the field is missing, so this polls until the server
		// holds exactly the new value.
		waitFor(() -> value.equals(api.server.user(PHONE).get(field)));
	}

	private static String row(Activity info, int row) {
		return ((TextView) info.findViewById(row).findViewById(R.id.account_base_term_value)).getText().toString();
	}

	@Test
	public void profileFromTabIsFetchedAndEachFieldSaved() throws Exception {
		login();
		// Set on the server before the profile page is built, so seeing it in the city row proves
		// that the page fetched the record.
		api.server.user(PHONE).put("city", "上海");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.gen_profile_concat_tv).performClick();
		ActivityController<AccountActivity> info = Robolectric.buildActivity(AccountActivity.class,
				next(main, account(8))).setup();
		waitFor(() -> "上海".equals(row(info.get(), R.id.account_row_city)));
		assertEquals("男", row(info.get(), R.id.account_row_sex));

		AccountActivity page = editor(info, R.id.account_row_nickname, 9);
		((EditText) page.findViewById(R.id.account_input)).setText("新昵称abc");
		page.findViewById(R.id.gen_btn_topright).performClick();
		waitFor(page::isFinishing);
		saved(info, "nickname", "新昵称abc");

		// Choosing female saves code "2" and switches the row's label. Below, workstatus option 3
		// and education option 4 save "3" and "4".
		editor(info, R.id.account_row_sex, 10).findViewById(R.id.account_sex_female).performClick();
		saved(info, "sex", "2");
		assertEquals("女", row(info.get(), R.id.account_row_sex));

		page = editor(info, R.id.account_row_birthday, 11);
		((DatePicker) page.findViewById(R.id.date_picker)).updateDate(1992, 2, 7);
		// DatePicker months count from zero, so the month index 2 set above is saved as month 03.
		page.findViewById(R.id.date_confirm).performClick();
		saved(info, "birthday", "1992-03-07");

		editor(info, R.id.account_row_workstatus, 13).findViewById(R.id.btn_option3).performClick();
		saved(info, "workstatus", "3");
		editor(info, R.id.account_row_education, 14).findViewById(R.id.tv_option_4).performClick();
		saved(info, "education", "4");
		assertEquals("硕士及以上", row(info.get(), R.id.account_row_education));
		// Every save sends the whole form: the fields changed before are still the server's.
		Map<String, Object> user = api.server.user(PHONE);
		assertEquals("新昵称abc", user.get("nickname"));
		assertEquals("2", user.get("sex"));
	}

	@Test
	public void cityPickerFindsByPinyinInitialsAndShowsProvince() throws Exception {
		login();
		ActivityController<AccountActivity> info = open((short) 8);
		AccountActivity page = editor(info, R.id.account_row_city, 12);
		// Idling runs the posted location lookup, which fills the located-city view with a
		// province name.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("广东", ((TextView) page.findViewById(R.id.located_city)).getText().toString());

		AutoCompleteTextView input = page.findViewById(R.id.city_et);
		input.setText("sz");
		// The pinyin initials match two cities whose order in the adapter is not fixed, so the
		// index of the wanted city is worked out before the click.
		waitFor(() -> input.getAdapter().getCount() == 2);
		assertEquals(View.GONE, page.findViewById(R.id.hint_text).getVisibility());
		int shenzhen = "深圳".equals(input.getAdapter().getItem(0)) ? 0 : 1;
		assertEquals("苏州", input.getAdapter().getItem(1 - shenzhen));
		input.showDropDown();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = shadowOf(app).getLatestListPopupWindow().getListView();
		// The item click closes the editor at once; the value reaches the server only when the
		// profile page resumes.
		list.performItemClick(list.getChildAt(shenzhen), shenzhen, shenzhen);
		assertTrue(page.isFinishing());
		saved(info, "city", "深圳");
	}

	/**
	 * NATIVE graphics mode makes Bitmap compression and scaling produce real image data, which the
	 * JPEG file and the crop result need.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void avatarFromAlbumOrCameraIsCroppedAndUploaded() throws Exception {
		login();
		AccountActivity info = open((short) 8).get();
		Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		File file = new File(app.getCacheDir(), "album.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}

		info.findViewById(R.id.account_user_photo).performClick();
		shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.btnTransferAlbum).performClick();
		Intent pick = next(info, i -> Intent.ACTION_PICK.equals(i.getAction()));
		// The album's pick result returns the file uri of the JPEG written above.
		shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
		Intent crop = next(info, i -> "com.android.camera.action.CROP".equals(i.getAction()));
		// The crop request must target the picked file and ask for 150-pixel output, so a 150×150
		// bitmap is returned as its data extra.
		assertEquals(Uri.fromFile(file), crop.getData());
		assertEquals(150, crop.getIntExtra("outputX", 0));
		Bitmap cropped = Bitmap.createScaledBitmap(picture, 150, 150, true);
		shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// The upload's answer sets the new address, then stores the user (on the request's thread).
		waitFor(() -> UserPrefs.loadUser(app).getAvatarUrl().startsWith(api.server.url() + "avatar/1001?"));
		// UserInfo in memory and the stored user must agree on the new avatar address.
		assertEquals(UserInfo.getInstance().getAvatarUrl(), UserPrefs.loadUser(app).getAvatarUrl());

		// The camera writes its photo to the uri it was given (starting it needs a media provider here).
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Mounted storage lets getImageUri give a writable path, and the photo is written there
		// before the result is delivered.
		try (FileOutputStream out = new FileOutputStream(CommonUtils.getImageUri().getPath())) {
			picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result with request code 1 goes straight to UserInfoFragment, which must then start
		// a crop on that same uri.
		for (Fragment f : info.getSupportFragmentManager().getFragments())
			if (f instanceof UserInfoFragment)
				f.onActivityResult(1, Activity.RESULT_OK, null);
		assertEquals(CommonUtils.getImageUri(), next(info, i -> "com.android.camera.action.CROP".equals(i.getAction())).getData());
	}

	@Test
	public void bindingsListSetUnsetThenLogout() throws Exception {
		login();
		// The qq_openid seeded on the server must make the qq row show as bound without any tap.
		api.server.user(PHONE).put("qq_openid", "qq-1001");
		ActivityController<AccountActivity> info = open((short) 8);
		AccountActivity first = editor(info, R.id.account_row_letter, 5);
		TextView wechat = first.findViewById(R.id.wechat_status);
		waitFor(() -> "已绑定".equals(((TextView) first.findViewById(R.id.qq_status)).getText().toString()));
		// Tapping the unbound wechat row binds it at once, and the server then holds
		// weixin_unionid.
		first.findViewById(R.id.wechat_row).performClick();
		waitFor(() -> "已绑定".equals(wechat.getText().toString()));
		assertEquals("Wechat_union", api.server.user(PHONE).get("weixin_unionid"));

		// A new page lists the binding; tapping the bound row asks, and confirming unbinds.
		AccountActivity binds = open((short) 5).get();
		TextView listed = binds.findViewById(R.id.wechat_status);
		waitFor(() -> "已绑定".equals(listed.getText().toString()));
		binds.findViewById(R.id.wechat_row).performClick();
		confirm(binds);
		waitFor(() -> "未绑定".equals(listed.getText().toString()));
		assertNull(api.server.user(PHONE).get("weixin_unionid"));

		// Logging out finishes the profile page behind at once. The confirm dialog then ends this
		// page and clears both UserInfo and the stored user.
		binds.findViewById(R.id.cancel_account_btn).performClick();
		assertTrue(info.get().isFinishing());
		confirm(binds);
		assertTrue(binds.isFinishing());
		assertFalse(UserInfo.getInstance().isLoggedIn());
		assertNull(UserPrefs.loadUser(app));
	}

	/** Opens the confirm dialog the page started and taps its confirm button. */
	private static void confirm(Activity page) {
		// The page's dialog is started with a byte TYPE extra of 1. Building CustDialogActivity
		// from that intent and clicking confirm answers the dialog.
		Intent dialog = next(page, i -> i.getByteExtra("TYPE", (byte) 0) == 1);
		Robolectric.buildActivity(CustDialogActivity.class, dialog).setup().get()
				.findViewById(R.id.btn_confirm).performClick();
	}

	@Test
	public void expiredCourseCheckLogsOut() throws Exception {
		login();
		// The course id saved here is checked when MainActivity starts. The check must log out,
		// show the expiry toast, clear the stored user and record a positive last_outdate.
		UserInfo.getInstance().saveDownCourseId(app, 9002);
		Robolectric.buildActivity(MainActivity.class).setup();
		waitFor(() -> !UserInfo.getInstance().isLoggedIn());
		assertEquals("该课程已过期，请重新购买", ShadowToast.getTextOfLatestToast());
		assertNull(UserPrefs.loadUser(app));
		assertTrue(PrefUtil.getLong(app, "last_outdate", 0L) > 0);
	}

	@Test
	public void offlinePlayAllowanceIsTenMinutes() {
		PlayTimeManager times = PlayTimeManager.getInstance();
		// reset clears the stored total, so play time recorded by earlier tests does not count.
		times.reset();
		// 31 × 19000 ms = 589000 ms is under 600000 ms, so play is still allowed. 31 × 1000 ms
		// more would give 620000, but the stored total is expected to stop at 600000 with play
		// refused.
		for (int i = 0; i < 31; i++)
			times.addPlayTime(19000);
		assertTrue(times.loadPlayTimes());
		for (int i = 0; i < 31; i++)
			times.addPlayTime(1000);
		assertFalse(times.loadPlayTimes());
		assertEquals(600000L, PrefUtil.getLong(app, "playTimes", 0L));
		times.reset();
		assertTrue(times.loadPlayTimes());
	}

	@Test
	public void profileRecreatedIsOneFragmentAndClosesOnLogout() throws Exception {
		login();
		ActivityController<AccountActivity> info = open((short) 8);
		// Recreation must reuse the restored fragment rather than add a second one.
		info.recreate();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, info.get().getSupportFragmentManager().getFragments().size());
		// The static call acts on the open page, which must then finish.
		AccountActivity.loadFragment();
		assertTrue(info.get().isFinishing());
	}
}
