/*
 * Robolectric tests of the app's start: the subject list loads from the test server, or from
 * bundled resources when the server is down. Skipping the welcome guide opens the subject grid,
 * and a grid pick stores the subject and routes to the main screen. The welcome and main screens
 * also survive being recreated. The static helpers waitFor and started are shared with the other
 * test classes. Tests read and write static state (DensityUtils.subjectList and the RequestBuilder
 * instance), so each one waits for or sets that state before asserting.
 */
package com.ixberix.weikecpa;

import android.content.Intent;
import android.os.Looper;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.home.request.SubjectListRequest;
import com.belrefen.storage.PrefUtil;
import com.belrefen.util.crypto.FileUtil;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app's start: subject list, guide, subject grid, routing. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * A new rule for each test; its server field is what the fallback test stops so that the
	 * subject request fails.
	 */
	@Rule
	public final ApiRule api = new ApiRule();

	/** Runs the main looper until the condition holds (requests answer on worker threads). */
	static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
		// At most 1000 rounds, each advancing the main looper by 50 ms and sleeping 10 ms of real
		// time, so the wait gives up after about 10 s of sleeping; the real sleep gives worker
		// threads time to answer.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(10);
		}
		// Checked once more after the loop, so a condition that became true in the last round
		// still passes and one that is still false fails with "timed out".
		assertTrue("timed out", condition.getAsBoolean());
	}

	/** The next activity of that type the app starts (others are passed over). */
	static Intent started(Class<?> type) throws InterruptedException {
		// A one-element array, because the lambda may only capture effectively final locals but
		// has to record the match.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Drains the application's queue of started intents until one names the wanted class;
			// intents for other classes, or with no component, are consumed and lost to later
			// calls.
			for (Intent i; found[0] == null
					&& (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;)
				if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()))
					found[0] = i;
			return found[0] != null;
		});
		return found[0];
	}

	@Test
	public void guideSkipThenSubjectGridPickGoesToMain() throws Exception {
		// setup() runs the activity through create, start and resume; the wait below relies on the
		// welcome screen filling DensityUtils.subjectList.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		waitFor(() -> DensityUtils.subjectList != null);
		welcome.findViewById(R.id.btn_skip).performClick();
		// Read from the welcome activity's own shadow, so this is the intent its skip click
		// started.
		Intent grid = shadowOf(welcome).getNextStartedActivity();
		assertEquals(OptionActivity.class.getName(), grid.getComponent().getClassName());
		// The grid is opened with KEY 2996; the five-subject test builds OptionActivity with the
		// same extra.
		assertEquals(2996, grid.getShortExtra("KEY", (short) 0));

		OptionActivity option = Robolectric.buildActivity(OptionActivity.class, grid).setup().get();
		option.findViewById(R.id.home_subject_auditing).performClick();
		Intent main = shadowOf(option).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// The pick is kept in the RequestBuilder instance, where later screens and tests read the
		// id and name back.
		assertEquals(37, RequestBuilder.getInstance(option).getSubjectId());
		assertEquals("审计", RequestBuilder.getInstance(option).getSubjectName());
	}

	@Test
	public void subjectListComesFromServerAndIsSaved() throws Exception {
		// Started directly with a null first argument and key 241, so this test does not depend on
		// the welcome screen.
		new SubjectListRequest(null, (short) 241, RuntimeEnvironment.getApplication()).start();
		waitFor(() -> DensityUtils.subjectList != null);
		assertEquals(6, DensityUtils.subjectList.size());
		StatusInfo first = (StatusInfo) DensityUtils.subjectList.get(0);
		// The server's first entry carries state 36 with the name 会计, the pair openMain in
		// TikuPracticeTest sets by hand.
		assertEquals(36, first.getState());
		assertEquals("会计", first.getMessage());
		// Besides filling the static list, the response is written to the file wkSubjectList.
		assertNotNull(FileUtil.readFile(RuntimeEnvironment.getApplication(), "wkSubjectList"));
	}

	@Test
	public void networkErrorFallsBackToBundledSubjects() throws Exception {
		// With the rule's server stopped the request fails, so the list must come from the string
		// array R.array.home_subject_names, one entry per name.
		api.server.stop();
		new SubjectListRequest(null, (short) 241, RuntimeEnvironment.getApplication()).start();
		waitFor(() -> DensityUtils.subjectList != null);
		String[] names = RuntimeEnvironment.getApplication().getResources()
				.getStringArray(R.array.home_subject_names);
		assertEquals(names.length, DensityUtils.subjectList.size());
		assertEquals(names[0], ((StatusInfo) DensityUtils.subjectList.get(0)).getMessage());
	}

	/** The system rebuilds the welcome and main pages after a configuration change or process death. */
	@Test
	public void welcomeAndMainPagesAreBuiltAgainWhenRecreated() throws Exception {
		// The updateMessage preference is seeded before the welcome screen is built, so its
		// start-up reads 1.
		PrefUtil.putInt(RuntimeEnvironment.getApplication(), "updateMessage", 1);
		ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
		// recreate() destroys the activity and builds it again through the saved-state path; these
		// steps pass if nothing throws.
		welcome.recreate();
		waitFor(() -> DensityUtils.subjectList != null);
		// A subject id is set before the main screen is built, as openMain does as well.
		RequestBuilder.getInstance(welcome.get()).setSubjectId(36);
		Robolectric.buildActivity(MainActivity.class).setup().recreate();
	}

	@Test
	public void subjectGridWithFiveSubjectsOpensAndPicks() throws Exception {
		Robolectric.buildActivity(WelcomeActivity.class).setup();
		waitFor(() -> DensityUtils.subjectList != null);
		List<StatusInfo> subjects = new ArrayList<>();
		for (int i = 0; i < 5; i++) {
			StatusInfo info = new StatusInfo();
			info.setState(36 + i);
			info.setMessage("科目" + i);
			subjects.add(info);
		}
		// Assigned only after the wait, so the list the welcome screen loaded is already in place
		// and this assignment is the last.
		DensityUtils.subjectList = subjects;
		OptionActivity option = Robolectric.buildActivity(OptionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), OptionActivity.class).putExtra("KEY", (short) 2996)).setup().get();
		option.findViewById(R.id.home_subject_strategy).performClick();
		// 40 is the state given to the entry at index 4 (36 + 4), the value the strategy cell's
		// pick is expected to store.
		assertEquals(40, RequestBuilder.getInstance(option).getSubjectId());
		assertEquals(MainActivity.class.getName(), shadowOf(option).getNextStartedActivity().getComponent().getClassName());
	}
}
