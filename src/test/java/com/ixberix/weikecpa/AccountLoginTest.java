/*
 * Drives the account pages end to end under Robolectric. Each activity is built from the intent an
 * earlier page started, views are filled and clicked as a user would, and StartTest.waitFor polls
 * until the app's background requests to the ApiRule server finish. Results are checked in the
 * UserInfo singleton, the stored user in UserPrefs, the toasts shown, and the server's own
 * records, which also supply the SMS codes.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belrefen.account.data.PlayTimeManager;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.storage.UserPrefs;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Accounts: login, third-party login, register, password and phone, the user agreement. */
@RunWith(RobolectricTestRunner.class)
public class AccountLoginTest {

	/**
	 * A JUnit rule on an instance field, so each test gets its own api. api.server answers the
	 * app's requests and is read for the codes it sent and the users it stores.
	 */
	@Rule
	public final ApiRule api = new ApiRule();

	@Before
	public void setUp() throws Exception {
		// As WelcomeActivity does at the app's start, for pages opened here without it.
		PlayTimeManager.getInstance().setContext(RuntimeEnvironment.getApplication());
	}

	/** Builds the next activity the given one started that is of that type (dialogs are skipped). */
	private static <T extends Activity> T follow(Activity from, Class<T> type) {
		Intent intent;
		// getNextStartedActivity removes each intent it returns, so skipped intents are gone for
		// later calls. The assert fails the test once the queue is empty.
		do {
			intent = shadowOf(from).getNextStartedActivity();
			assertNotNull("no " + type.getSimpleName() + " started", intent);
		} while (!type.getName().equals(intent.getComponent().getClassName()));
		// setup runs create, start and resume, so the returned page has its views ready for
		// clicks.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** AccountActivity as AccountActivity.start opens it with that key. */
	private static AccountActivity open(short key) {
		// Put as a short to match the extra type the app's own intents carry; getShortExtra does
		// not return an int extra of the same value.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountActivity.class).putExtra("KEY", key);
		return Robolectric.buildActivity(AccountActivity.class, intent).setup().get();
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/** Types phone and password on the login page and taps login. */
	private static void login(AccountActivity a, String phone, String password) {
		type(a, R.id.account_edittor, phone);
		type(a, R.id.password_edittor, password);
		a.findViewById(R.id.login_btn).performClick();
	}

	private static void waitForToast(String text) throws InterruptedException {
		// Only the latest toast is compared, so a later toast hides an earlier one while this
		// waits.
		StartTest.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void loginFromProfileTabShowsNickname() throws Exception {
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// WelcomeActivity loads the subject list in the background, and the skip button is pressed
		// only after the list has arrived.
		StartTest.waitFor(() -> DensityUtils.subjectList != null);
		welcome.findViewById(R.id.btn_skip).performClick();
		OptionActivity grid = follow(welcome, OptionActivity.class);
		grid.findViewById(R.id.home_subject_auditing).performClick();
		// The subject tile's click starts MainActivity, whose intent is taken as the first one
		// started, without follow's filtering.
		Intent start = shadowOf(grid).getNextStartedActivity();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, start).setup();
		MainActivity main = controller.get();
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(2).performClick();
		// The tab click posts work to the main looper; idling runs that work, so the view holding
		// the login link exists before it is clicked.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.gen_login_tv).performClick();
		AccountActivity page = follow(main, AccountActivity.class);

		// A wrong password must show the error toast and leave the user logged out. The same page
		// is then reused for the correct password.
		login(page, "13800000000", "654321");
		waitForToast("账号或密码错误");
		assertFalse(UserInfo.getInstance().isLoggedIn());

		login(page, "13800000000", "123456");
		StartTest.waitFor(page::isFinishing);
		assertEquals("测试学员", UserPrefs.loadUser(page).getNickname());
		// Pausing and resuming MainActivity makes its profile tab show the user who has just
		// logged in.
		controller.pause().resume();
		assertEquals("测试学员", ((TextView) main.findViewById(R.id.profile_loggedin_nicetv)).getText().toString());
	}

	@Test
	public void thirdPartyLoginThroughEachPlatform() throws Exception {
		// The two arrays are parallel: each button's platform name followed by " user" is the
		// nickname that its login must store.
		int[] buttons = { R.id.btn_wechat, R.id.btn_wb, R.id.btn_qq };
		String[] names = { Wechat.NAME, SinaWeibo.NAME, QQ.NAME };
		for (int i = 0; i < buttons.length; i++) {
			// Each platform gets a fresh login page. UserInfo is a singleton, so the logged-in
			// state from an earlier pass is not cleared between passes.
			AccountActivity page = open((short) 1);
			page.findViewById(buttons[i]).performClick();
			StartTest.waitFor(page::isFinishing);
			assertTrue(UserInfo.getInstance().isLoggedIn());
			assertEquals(names[i] + " user", UserPrefs.loadUser(page).getNickname());
		}
	}

	/** Types the phone, taps the code button, waits for the toast and answers the code texted to the phone. */
	private String askCode(Activity a, int phoneId, String phone, int buttonId, String toast) throws Exception {
		// Clearing the toasts first keeps waitForToast from matching an older toast with the same
		// text, such as an earlier code-sent toast.
		ShadowToast.reset();
		type(a, phoneId, phone);
		a.findViewById(buttonId).performClick();
		waitForToast(toast);
		return api.server.lastCode(phone);
	}

	@Test
	public void registerWithSmsCodeFromLoginPage() throws Exception {
		AccountActivity login = open((short) 1);
		login.findViewById(R.id.gen_btn_topright).performClick();
		AccountActivity page = follow(login, AccountActivity.class);
		TextView getCode = page.findViewById(R.id.btn_get_code);

		// A number one digit short fails the phone check and shows the wrong-phone toast.
		type(page, R.id.et_reg_phone, "1390000000");
		getCode.performClick();
		waitForToast(page.getString(R.string.register_phone_wrong));
		// An already registered number gets its refusal toast and leaves the code button enabled,
		// so no countdown blocks the next attempt.
		askCode(page, R.id.et_reg_phone, "13800000000", R.id.btn_get_code, "该手机号已被注册");
		assertTrue(getCode.isEnabled());

		String code = askCode(page, R.id.et_reg_phone, "13900000001", R.id.btn_get_code, "验证码已发送");
		type(page, R.id.et_reg_nickname, code);
		// Five characters enable submit but are refused with the too-short toast; the six
		// characters typed in the next step succeed.
		type(page, R.id.et_reg_pwd, "12345");
		assertTrue(page.findViewById(R.id.btn_reg_submit).isEnabled());
		page.findViewById(R.id.btn_reg_submit).performClick();
		waitForToast(page.getString(R.string.password_too_lenght));

		type(page, R.id.et_reg_pwd, "abc123");
		page.findViewById(R.id.btn_reg_submit).performClick();
		StartTest.waitFor(page::isFinishing);
		// Success logs in with the new number, and the server keeps the password exactly as it was
		// typed.
		assertEquals("13900000001", UserInfo.getInstance().getPhone());
		assertEquals("abc123", api.server.user("13900000001").get("password"));
	}

	@Test
	public void forgotChangePasswordAndChangePhone() throws Exception {
		AccountActivity login = open((short) 1);
		login.findViewById(R.id.forget_password).performClick();
		AccountActivity forgot = follow(login, AccountActivity.class);
		// The forgot-password page uses its own field ids with askCode; the code sent for the
		// existing user lets it set a new password.
		String code = askCode(forgot, R.id.phone_editor, "13800000000", R.id.countdown_button, "验证码已发送");
		type(forgot, R.id.code_editor, code);
		type(forgot, R.id.fp_password_edittor, "abcdef");
		forgot.findViewById(R.id.btn_forgot_password).performClick();
		StartTest.waitFor(forgot::isFinishing);

		// The first login page is still open and is reused to log in with the new password.
		login(login, "13800000000", "abcdef");
		StartTest.waitFor(login::isFinishing);
		AccountActivity password = open((short) 7);
		type(password, R.id.modify_old_password_input, "abcdef");
		type(password, R.id.modify_new_password_input, "654321");
		type(password, R.id.modify_confirm_password_input, "654321");
		password.findViewById(R.id.account_submit).performClick();
		StartTest.waitFor(password::isFinishing);
		assertEquals("654321", api.server.user("13800000000").get("password"));

		// The phone change starts from the bindings page's phone row. Afterwards the server record
		// sits under the new number and still holds the password set above, so the account moved
		// with its data.
		AccountActivity binds = open((short) 5);
		binds.findViewById(R.id.phone_row).performClick();
		AccountActivity phone = follow(binds, AccountActivity.class);
		code = askCode(phone, R.id.phone_editor, "13900000002", R.id.countdown_button, "验证码已发送");
		type(phone, R.id.code_editor, code);
		phone.findViewById(R.id.button).performClick();
		StartTest.waitFor(phone::isFinishing);
		assertEquals("13900000002", UserPrefs.loadUser(phone).getPhone());
		assertEquals("654321", api.server.user("13900000002").get("password"));
	}

	@Test
	public void agreementFromRegisterPageShowsShippedText() throws Exception {
		// The register page opens the agreement as another AccountActivity, whose text must begin
		// with the document's heading and contain its first section title.
		AccountActivity register = open((short) 2);
		register.findViewById(R.id.tv_reg_protocol).performClick();
		AccountActivity page = follow(register, AccountActivity.class);
		String text = ((TextView) page.findViewById(R.id.fl_item)).getText().toString();
		assertTrue(text, text.startsWith("用户协议") && text.contains("一、总则"));
	}
}
