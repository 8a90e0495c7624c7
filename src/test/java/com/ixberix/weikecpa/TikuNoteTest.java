/*
 * Robolectric tests of question notes, the ability assessment and the VIP page, driven through
 * real screens from the start-up in TikuPracticeTest.openMain. Navigation uses the shared helpers:
 * start and next pop an intent a screen started, check its KEY extra and build that activity,
 * while list waits for an empty-view container's ListView to get its adapter. When a child screen
 * finishes, the test pauses and resumes the parent's controller so the parent reloads. Two tests
 * call NoteAdapter and VipZhiboAdapter directly, checking that a row view that is rebound to
 * another item, or detached and attached again, keeps each item's own state.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.belrefen.common.util.RequestBuilder;
import com.belrefen.tiku.adapter.NoteAdapter;
import com.belrefen.tiku.adapter.VipZhiboAdapter;
import com.belrefen.tiku.model.Note;
import com.belrefen.tiku.model.LiveInfo;


import org.junit.Rule;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.ixberix.weikecpa.TikuPracticeTest.choose;
import static com.ixberix.weikecpa.TikuPracticeTest.next;
import static com.ixberix.weikecpa.TikuPracticeTest.openChapters;
import static com.ixberix.weikecpa.TikuPracticeTest.openMain;
import static com.ixberix.weikecpa.TikuPracticeTest.page;
import static com.ixberix.weikecpa.TikuPracticeTest.practise;
import static com.ixberix.weikecpa.TikuPracticeTest.start;
import static com.ixberix.weikecpa.TikuPracticeTest.text;
import static com.ixberix.weikecpa.TikuPracticeTest.toast;
import static com.ixberix.weikecpa.TikuRecordTest.scan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Question bank part 2: notes, ability assessment, the VIP page. */
@RunWith(RobolectricTestRunner.class)
public class TikuNoteTest {

	@Rule
	public final ApiRule api = new ApiRule();

	/** The list of an empty-view container, once loaded. */
	private static ListView list(View container) throws Exception {
		// Every empty-view container uses the same child id, so the container passed in decides
		// which tab's list is found.
		ListView list = (ListView) container.findViewById(R.id.gen_empty_data_container);
		// The adapter is set only once the data has loaded, so a null adapter means the list is
		// still loading.
		StartTest.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	@Test
	public void job5NotesOfAQuestionMyNotesAndCollectedNotes() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.button_exercise).performClick();
		// Exercise screen (key 101), the first category's chapters, then section 0 of chapter 0.
		Activity q = practise(openChapters(next(main, 101)).get(), 0, 0).get();
		View page = page((ViewPager) q.findViewById(R.id.tk_question_viewpager));
		choose(page, 1);
		page.findViewById(R.id.tk_question_step_btn).performClick();
		// Checking the answer starts the floating result screen; it is popped here so that
		// start(q, 200) below finds the notes screen.
		shadowOf(q).getNextStartedActivity();
		// another student's public note counts, a private one does not
		assertEquals("笔记 1 条", text(page, R.id.tk_note_text));
		page.findViewById(R.id.tk_note_btn).performClick();
		// Kept as a controller because the notes screen is paused and resumed after the edit
		// screen finishes, which makes it reload.
		ActivityController<? extends Activity> notesc = start(q, 200);
		Activity notes = notesc.get();
		ListView list = list(notes.getWindow().getDecorView());
		// The adapter can appear before its rows settle, so the wait is on a count of exactly one.
		StartTest.waitFor(() -> list.getAdapter().getCount() == 1);
		assertEquals("李同学", text(list.getAdapter().getView(0, null, list), R.id.tk_note_nickname_text));

		// a new note: too long is refused on the device; made private, then saved
		notes.findViewById(R.id.gen_btn_topright).performClick();
		ActivityController<? extends Activity> editc = start(notes, 201);
		Activity edit = editc.get();
		EditText content = (EditText) edit.findViewById(R.id.tk_note_edit);
		// new char[501] holds 501 '\0' characters; replacing them gives 501 copies of one
		// character, one more than the 500 the toast allows.
		content.setText(new String(new char[501]).replace('\0', '记'));
		edit.findViewById(R.id.gen_btn_topright).performClick();
		// The length is refused with a toast and no request, and the edit screen stays open for
		// the shorter text.
		assertEquals("笔记不能超过500字", toast());
		content.setText("空间范围看会计主体。");
		edit.findViewById(R.id.tk_note_permiss_btn).performClick();
		Activity permission = next(edit, 202);
		// Choosing private finishes the permission screen at once; the edit screen's pause and
		// resume below stand in for returning to it.
		permission.findViewById(R.id.tk_note_permiss_lock_radio).performClick();
		assertTrue(permission.isFinishing());
		editc.pause().resume();
		assertEquals("私密", text(edit.getWindow().getDecorView(), R.id.tk_note_permiss_btn));
		edit.findViewById(R.id.gen_btn_topright).performClick();
		// Saving finishes the edit screen only after the server answers, hence the wait rather
		// than a direct assertion.
		StartTest.waitFor(edit::isFinishing);
		notesc.pause().resume();
		// After the reload, row 0 is the student's new note.
		View mine = list.getAdapter().getView(0, null, list);
		assertEquals("空间范围看会计主体。", text(mine, R.id.tk_note_content_text));
		assertEquals("私密", text(mine, R.id.tk_note_permission_btn));
		// Once the student has a note on the question, the top-right button reads 编辑笔记.
		assertEquals("编辑笔记", text(notes.getWindow().getDecorView(), R.id.gen_btn_topright));

		// my notes and collected notes, from the home tab's question bank portal
		main.findViewById(R.id.button_tiku).performClick();
		// The home tab's question bank button starts the portal with key 1; the notes item starts
		// the tab screen with key 203.
		Activity portal = next(main, 1);
		portal.findViewById(R.id.tk_item_note).performClick();
		Activity tabs = next(portal, 203);
		ListView my = list(tabs.findViewById(R.id.tk_my_note_container));
		// The my-notes tab holds exactly the one note saved above.
		assertEquals(1, my.getAdapter().getCount());
		tabs.findViewById(R.id.tk_radio_collect_note).performClick();
		ListView collected = list(tabs.findViewById(R.id.tk_collect_note_container));
		View row = collected.getAdapter().getView(0, null, collected);
		assertEquals("售后回购形式上是销售，实质是融资。", text(row, R.id.tk_note_content_text));
		assertEquals("收藏 1", text(row, R.id.tk_note_collect));
		// Tapping the collect button of a collected note un-collects it, and the row leaves the
		// collected list once the request answers.
		row.findViewById(R.id.tk_note_collect).performClick();
		StartTest.waitFor(() -> collected.getAdapter().getCount() == 0);

		// a note opens its question
		tabs.findViewById(R.id.tk_radio_my_note).performClick();
		ListView again = list(tabs.findViewById(R.id.tk_my_note_container));
		again.performItemClick(again.getAdapter().getView(0, null, again), 0, 0);
		// A note opens its own question alone, so the serial reads one of one.
		assertEquals("1 / 1", text(scan(tabs), R.id.tk_qustion_serial_text));
	}

	@Test
	public void job5ACollectedNoteRedrawnWhileItsRequestRunsIsStillRemoved() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.button_tiku).performClick();
		Activity portal = next(main, 1);
		portal.findViewById(R.id.tk_item_note).performClick();
		Activity tabs = next(portal, 203);
		tabs.findViewById(R.id.tk_radio_collect_note).performClick();
		ListView collected = list(tabs.findViewById(R.id.tk_collect_note_container));
		View row = collected.getAdapter().getView(0, null, collected);
		// The tap starts the un-collect request for the row's note.
		row.findViewById(R.id.tk_note_collect).performClick();
		// the list draws the row again, for the same note, before the server answers
		collected.getAdapter().getView(0, row, collected);
		// The row was drawn again with its own view as convertView while the request ran; the wait
		// still requires the removal to happen.
		StartTest.waitFor(() -> collected.getAdapter().getCount() == 0);
	}

	/**
	 * Builds a note owned by user 3002 with empty content; calls differ only in note id, item id,
	 * collected flag and collect count.
	 */
	private static Note note(int id, int item, boolean collected, int count) {
		Note n = new Note();
		n.setNoteId(id);
		n.setItemId(item);
		n.setUserId(3002);
		n.setContent("");
		n.setNickname("李同学");
		n.setCollected(collected);
		n.setCollectCount(count);
		return n;
	}

	@Test
	public void job5ANoteRowReusedWhileACollectRunsKeepsEachNotesState() throws Exception {
		MainActivity main = openMain();
		// first starts uncollected with a count of 0; other starts collected with a count of 1.
		Note first = note(1, 1001, false, 0), other = note(3, 1004, true, 1);
		List<Note> notes = new ArrayList<>();
		notes.add(first);
		notes.add(other);
		ListView list = new ListView(main);
		NoteAdapter adapter = new NoteAdapter(main, notes, null);
		list.setAdapter(adapter);
		View row = adapter.getView(0, null, list);
		// The tap starts the collect request for first, the note the row shows at this moment.
		row.findViewById(R.id.tk_note_collect).performClick();
		// scrolled: the row now shows the other note while the first one's collect runs
		adapter.getView(1, row, list);
		// The wait is on the model, not the view: first must become collected although its row has
		// meanwhile been rebound to other.
		StartTest.waitFor(first::isCollected);
		assertEquals(1, first.getCollectCount());
		assertTrue(other.isCollected());
		assertEquals(1, other.getCollectCount());
		// The row shows other's state (count 1, selected), with no late update from first's
		// request written over it.
		assertEquals("收藏 1", text(row, R.id.tk_note_collect));
		assertTrue(row.findViewById(R.id.tk_note_collect).isSelected());
	}

	@Test
	public void job6AbilityFromTheStudentsPapersAndNoneForAnotherSubject() throws Exception {
		MainActivity main = openMain();
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(2).performClick();
		// Idles after the tap on the category bar's third child, so its content is in place before
		// the report button is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.gen_personprofile_my_subject_tv_report).performClick();
		View ability = next(main, 152).getWindow().getDecorView();
		// The fields are filled after the request answers; a non-empty done count marks the load
		// as finished.
		StartTest.waitFor(() -> text(ability, R.id.tk_done_count_text).length() > 0);
		// the course paper done before: 10 of 13 points
		assertEquals("76", text(ability, R.id.tk_score_text));
		assertEquals("5", text(ability, R.id.tk_done_count_text));
		assertEquals("根据最近1次测评", text(ability, R.id.tk_exam_info_text));
		assertEquals("基本掌握主要知识点，部分题型仍有失分。", text(ability, R.id.tk_assess_suggest_text));

		// Switching the stored subject to 37 loads the same screen for a subject with no finished
		// paper, which shows "?" and the hint instead of a score.
		RequestBuilder.getInstance(main).setSubjectId(37);
		main.findViewById(R.id.gen_personprofile_my_subject_tv_report).performClick();
		View none = next(main, 152).getWindow().getDecorView();
		StartTest.waitFor(() -> text(none, R.id.tk_done_count_text).length() > 0);
		assertEquals("?", text(none, R.id.tk_score_text));
		assertEquals("完成一套试卷后即可查看能力评估。", text(none, R.id.tk_study_suggest_text));
	}

	@Test
	public void job7VipPaidLivesAndPapersOpenAnUnpaidPaperStaysLocked() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.button_tiku).performClick();
		Activity portal = next(main, 1);
		portal.findViewById(R.id.tk_item_vip).performClick();
		// The VIP item starts the VIP screen with key 9; its paper list has two rows.
		Activity vip = next(portal, 9);
		ListView papers = list(vip.findViewById(R.id.layout_paper));
		assertEquals(2, papers.getAdapter().getCount());
		View row = papers.getAdapter().getView(0, null, papers);
		assertEquals("2026年会计VIP押题卷（一）", text(row, R.id.tv_paper_name));
		assertEquals("￥29.9", text(row, R.id.tv_paper_price));
		// An unbought paper hides its order button; row 1, the bought paper, shows it below.
		assertEquals(View.GONE, row.findViewById(R.id.btn_order).getVisibility());

		// Tapping an unbought paper shows the pay panel inside the same screen rather than
		// starting a new one.
		papers.performItemClick(row, 0, 0);
		View panel = vip.findViewById(R.id.rl_pay_detail);
		StartTest.waitFor(panel::isShown);
		assertEquals("考前押题（可免费做0次）", text(panel, R.id.tv_title));
		assertEquals("￥29.9", text(panel, R.id.tv_price));
		// Cleared so that the toast read after the pay click can only come from the payment
		// attempt.
		ShadowToast.reset();
		vip.findViewById(R.id.btn_pay).performClick();
		assertEquals("支付失败", toast());

		// the paper is not bought: open again, it still has only its price
		portal.findViewById(R.id.tk_item_vip).performClick();
		// A second VIP screen, built from the portal's new intent; it must still show the paper as
		// unbought.
		ListView again = list(next(portal, 9).findViewById(R.id.layout_paper));
		assertEquals(View.GONE, again.getAdapter().getView(0, null, again).findViewById(R.id.btn_order).getVisibility());

		// lives: the paid one of the live screens' rooms
		vip.findViewById(R.id.tk_radio_zhibo).performClick();
		// Switching to the lives tab on the first VIP screen, which is still alive, loads one paid
		// room.
		ListView lives = list(vip.findViewById(R.id.layout_zhibo));
		assertEquals(1, lives.getAdapter().getCount());
		View live = lives.getAdapter().getView(0, null, lives);
		assertEquals("会计：考前押题班", text(live, R.id.tv_title));
		assertEquals("主讲：孙老师", text(live, R.id.tv_teacher));
		assertEquals("￥99", text(live, R.id.tv_price));
		lives.performItemClick(live, 0, 0);
		// Tapping the live row starts its detail screen with key 2, titled like the row.
		assertEquals("会计：考前押题班", text(next(vip, 2).getWindow().getDecorView(), R.id.tv_details_title));

		// the paper the student bought: its button opens the paper's detail, whose start opens its questions
		vip.findViewById(R.id.tk_radio_paper).performClick();
		// Row 1 is the bought paper; its visible order button starts the paper's detail screen
		// with key 6.
		papers.getAdapter().getView(1, null, papers).findViewById(R.id.btn_order).performClick();
		Activity detail = next(vip, 6);
		detail.findViewById(R.id.tk_mock_start_btn).performClick();
		// Start closes the detail screen once it has started the questions, which are then found
		// and counted as three.
		StartTest.waitFor(detail::isFinishing);
		ViewPager pager = (ViewPager) TikuRecordTest.questions(detail).findViewById(R.id.tk_question_viewpager);
		assertEquals(3, pager.getAdapter().getCount());
	}

	/** A VIP live row whose list was taken off the screen and shown again is bound again without a crash. */
	@Test
	public void vipLiveRowIsBoundAgainAfterItWasDetached() throws Exception {
		// A bare Activity hosts the adapter, so no screen of the app is involved.
		Activity host = Robolectric.buildActivity(Activity.class).setup().get();
		FrameLayout box = new FrameLayout(host);
		host.setContentView(box);
		LiveInfo info = new LiveInfo();
		// The LiveInfo is filled by parse from the three JSON fields the row shows: title, price
		// and teacherName.
		info.parse(new JSONObject("{\"title\":\"会计：考前押题班\",\"price\":\"99\",\"teacherName\":\"孙老师\"}"));
		VipZhiboAdapter adapter = new VipZhiboAdapter(host,
				Collections.singletonList(info));
		View row = adapter.getView(0, null, box);
		// Adding the row to the box and removing it again takes it off the screen, like a list
		// that is hidden.
		box.addView(row);
		box.removeView(row);
		// The same view object must come back, rebound with the teacher text instead of being
		// inflated anew.
		assertEquals(row, adapter.getView(0, row, box));
		assertEquals("主讲：孙老师", text(row, R.id.tv_teacher));
	}
}
