/*
 * Robolectric tests of MainActivity with subject 37. setUp loads the subject list through the
 * welcome screen, sets the subject in RequestBuilder and drains the intents queued by the start.
 * Tests tap views and take the intent each tap started through click(), then check its target
 * class and short KEY extra with assertStarts. They cover how the tab bar reuses fragments and
 * exits on a second back, the home cards and buttons fed by the test server, the drawer's subject
 * switch and splash, and the subject list dialog writing the choice into UserInfo.
 */
package com.ixberix.weikecpa;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.PrefKeys;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.home.screen.NewsListFragment;
import com.belrefen.main.ui.HomeFragment;
import com.belrefen.storage.PrefUtil;
import com.belrefen.ui.ProfileFragment;

import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: tab bar, home tab and its buttons, drawer subject switch, subject list dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	/**
	 * Gives each test its own server, whose url the page checks compare against.
	 */
	@Rule
	public final ApiRule api = new ApiRule();
	private MainActivity main;

	@Before
	public void setUp() throws Exception {
		// The app's start: the subject list loaded, then 审计 chosen as the subject grid does.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StartTest.waitFor(() -> DensityUtils.subjectList != null);
		RequestBuilder.getInstance(welcome).setSubjectId(37);
		RequestBuilder.getInstance(welcome).setSubjectName("审计");
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		while (shadowOf(main).getNextStartedActivity() != null);
	}

	/**
	 * Every home card uses the same child ids, so the card's id is looked up first to pick the
	 * card.
	 */
	private TextView cardText(int card, int id) {
		return (TextView) main.findViewById(card).findViewById(id);
	}

	/**
	 * The idle runs the fragment transaction that the tab click posts, so the tab is shown before
	 * any check.
	 */
	private void tab(int index) {
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(index).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the view and returns the intent it started. */
	private Intent click(View view) {
		// Returns null when the click started nothing, which the first drawer switch relies on.
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf(main).getNextStartedActivity();
	}

	private void assertStarts(Class<?> type, int key, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// KEY defaults to 0 here, so a missing extra fails any non-zero key.
		assertEquals(key, intent.getShortExtra("KEY", (short) 0));
	}

	@Test
	public void tabsAreMadeOnceThenShownAndBackTwiceLeaves() {
		// navFragment is the home fragment that setup made. Tabs 1 and 2 add the news and profile
		// fragments as the last two; switching hides and shows them instead of replacing them, so
		// going back to tab 0 keeps the same home object and the same fragment count.
		HomeFragment home = main.navFragment;
		DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
		tab(1);
		tab(2);
		List<Fragment> made = main.getSupportFragmentManager().getFragments();
		assertTrue(made.get(made.size() - 2) instanceof NewsListFragment);
		assertTrue(made.get(made.size() - 1) instanceof ProfileFragment);
		assertTrue(home.isHidden() && made.get(made.size() - 2).isHidden());
		// The drawer is locked closed on any tab but home and unlocked again on home.
		assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(Gravity.LEFT));
		tab(0);
		assertSame(home, main.navFragment);
		assertFalse(home.isHidden());
		assertTrue(made.get(made.size() - 1).isHidden());
		assertEquals(made.size(), main.getSupportFragmentManager().getFragments().size());
		assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(Gravity.LEFT));

		// The first back only toasts exit_app and keeps the activity. A second back straight after
		// it finishes the activity.
		main.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void homeCardsComeFromServerAndButtonsOpenTheirScreens() throws Exception {
		StartTest.waitFor(() -> cardText(R.id.home_live_entry, R.id.home_title).length() > 0);
		assertEquals("审计：风险评估程序", cardText(R.id.home_live_entry, R.id.home_title).getText());
		assertEquals(main.getString(R.string.home_live_replay),
				cardText(R.id.home_live_entry, R.id.home_status).getText());
		assertEquals("第一章 审计概述", cardText(R.id.home_course_entry, R.id.home_title).getText());

		// Each home button starts its screen with a KEY of its own. After these taps UserInfo
		// holds 37, the subject id, as its vip level.
		assertStarts(ZhiboActivity.class, 3, click(main.findViewById(R.id.home_live_entry)));
		assertStarts(CourseActivity.class, 3264, click(main.findViewById(R.id.home_course_entry)));
		assertStarts(TikuActivity.class, 101, click(main.findViewById(R.id.button_exercise)));
		assertStarts(TikuActivity.class, 4, click(main.findViewById(R.id.button_mock_test)));
		assertStarts(TikuActivity.class, 3, click(main.findViewById(R.id.button_real_test)));
		assertEquals(37, UserInfo.getInstance().getVipLevel());

		// An exam-news link: the guide page loads the address the home answer gave.
		Intent guide = click(main.findViewById(R.id.button_fuxuezhifu));
		assertStarts(OptionActivity.class, 2998, guide);
		OptionActivity page = Robolectric.buildActivity(OptionActivity.class, guide).setup().get();
		// The guide intent's OptionActivity loads page/condition from the test server, the address
		// the home answer gave.
		assertEquals(api.server.url() + "page/condition",
				shadowOf((WebView) page.findViewById(R.id.web_home)).getLastLoadedUrl());

		// The title bar: subject name opens the drawer, consult opens the chat with the QQ from getPhone.
		StartTest.waitFor(() -> !PrefUtil.getString(main, PrefKeys.QQ, "").isEmpty());
		Intent consult = click(main.findViewById(R.id.gen_btn_topright));
		assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=800000000", consult.getDataString());
		main.findViewById(R.id.gen_btn_topleft).performClick();
		// The drawer slides in as frames are drawn.
		Canvas frame = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
		StartTest.waitFor(() -> {
			main.getWindow().getDecorView().draw(frame);
			return ((DrawerLayout) main.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.LEFT);
		});
	}

	@Test
	public void drawerSwitchesSubjectAndRefreshesHome() throws Exception {
		// The first subject's cards are in before the switch: a later reply would overwrite the home data.
		StartTest.waitFor(() -> cardText(R.id.home_live_entry, R.id.home_title).length() > 0);
		ViewGroup menu = main.findViewById(R.id.drawer_menu);
		// The first switch, to 36, starts nothing. It sets RequestBuilder and the greeting, and
		// home then reloads its cards for 会计.
		assertNull(click(menu.getChildAt(0)));
		assertEquals(36, RequestBuilder.getInstance(main).getSubjectId());
		assertEquals("正在备考：会计", ((TextView) main.findViewById(R.id.home_greeting)).getText());
		StartTest.waitFor(() -> "会计：长期股权投资串讲"
				.equals(cardText(R.id.home_live_entry, R.id.home_title).getText().toString()));

		// A later change also shows the subject's splash, which closes on skip.
		Intent splash = click(menu.getChildAt(1));
		assertStarts(TransparentActivity.class, 3522, splash);
		TransparentActivity shown = Robolectric.buildActivity(TransparentActivity.class, splash).setup().get();
		assertEquals("审计", ((TextView) shown.findViewById(R.id.title)).getText());
		shown.findViewById(R.id.tv_skip_ad).performClick();
		assertTrue(shown.isFinishing());
	}

	@Test
	public void subjectListDialogStoresTheChosenSubject() {
		// As the question bank asks for it (state 105): key 1, close area on the right.
		Bundle extras = new Bundle();
		extras.putInt("PARAM_POSITION", 2);
		CustomDialogActivity.start(main, (short) 1, extras);
		Intent intent = shadowOf(main).getNextStartedActivity();
		CustomDialogActivity dialog = Robolectric.buildActivity(CustomDialogActivity.class, intent).setup().get();
		ListView list = dialog.findViewById(R.id.lv_open_subjects);
		// populateItems makes the rows exist so that performItemClick can tap one; the list holds
		// six subjects.
		shadowOf(list).populateItems();
		assertEquals(6, list.getCount());
		shadowOf(list).performItemClick(2);
		// Row 2 is subject 38, 财务成本管理. Its id and name land in UserInfo as the vip level and level
		// name, and the dialog closes.
		assertEquals(38, UserInfo.getInstance().getVipLevel());
		assertEquals("财务成本管理", UserInfo.getInstance().getLevelName());
		assertTrue(dialog.isFinishing());
	}
}
