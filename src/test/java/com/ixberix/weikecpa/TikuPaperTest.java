/*
 * Robolectric tests of more question bank routes. They cover a paper built from picked knowledge
 * points and a question-type option, the portal's buttons, and the floating guide and result mark
 * over the question screen. They also cover the error report, which the server refuses when
 * repeated, and a question's knowledge-point tags opening their descriptions. Navigation uses
 * TikuPracticeTest's helpers: an intent a screen started is popped, its KEY extra is checked and
 * its activity is built. A parent screen picks up a finished child when its controller is paused
 * and resumed.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.chapter.QuestionFloatFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.android.controller.ActivityController;

import static com.ixberix.weikecpa.TikuPracticeTest.choose;
import static com.ixberix.weikecpa.TikuPracticeTest.next;
import static com.ixberix.weikecpa.TikuPracticeTest.openChapters;
import static com.ixberix.weikecpa.TikuPracticeTest.openExercise;
import static com.ixberix.weikecpa.TikuPracticeTest.openMain;
import static com.ixberix.weikecpa.TikuPracticeTest.page;
import static com.ixberix.weikecpa.TikuPracticeTest.practise;
import static com.ixberix.weikecpa.TikuPracticeTest.start;
import static com.ixberix.weikecpa.TikuPracticeTest.text;
import static com.ixberix.weikecpa.TikuPracticeTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Question bank part 1: knowledge-point paper, portal and floating tip, error report, tags. */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class TikuPaperTest {

	@Rule
	public final ApiRule api = new ApiRule();

	@Test
	public void job5PointPaperFromPickedPointsAndOptions() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.button_tiku).performClick();
		Activity portal = next(main, 1);
		portal.findViewById(R.id.tk_item_smart).performClick();
		// The smart-paper item starts the point picker with key 2; the controller is kept so the
		// picker can be resumed after the selector closes.
		ActivityController<? extends Activity> pickc = start(portal, 2);
		Activity pick = pickc.get();
		ListView nodes = (ListView) pick.findViewById(R.id.lv_nodes);
		// The point list loads asynchronously; two top-level rows mean the chapters have arrived.
		StartTest.waitFor(() -> nodes.getAdapter().getCount() == 2);
		// 第一章 opens; 第一节 picked with its sections
		nodes.performItemClick(nodes.getAdapter().getView(0, null, nodes), 0, 0);
		// Expanding chapter 0 inserts its two sections under it, so the row count grows from 2 to
		// 4.
		assertEquals(4, nodes.getAdapter().getCount());
		View row = nodes.getAdapter().getView(1, null, nodes);
		assertEquals("第一节 会计基本假设", text(row, R.id.tv_course));
		assertEquals("3", text(row, R.id.tv_count));
		// The section row's exercise image marks it as picked; its count reads 3.
		row.findViewById(R.id.img_doexercrise).performClick();

		// 题型 → 判断题 on the selector page
		pick.findViewById(R.id.tv_option1).performClick();
		// The first option opens the selector screen with key 5.
		Activity selector = next(pick, 5);
		ListView menu = (ListView) selector.findViewById(R.id.lv_menu);
		// Menu row 3 is passed as both position and id 3; the title asserted below shows it is the
		// judgment type.
		menu.performItemClick(menu.getAdapter().getView(3, null, menu), 3, 3);
		assertTrue(selector.isFinishing());
		// The selector finished itself; pausing and resuming the picker makes it show the chosen
		// option.
		pickc.pause().resume();
		assertEquals("题型：判断题", text(pick.getWindow().getDecorView(), R.id.tv_option1));

		pick.findViewById(R.id.gen_btn_topright).performClick();
		// Building the paper is a request, so the wait is for the question screen to be started
		// (key 103).
		StartTest.waitFor(() -> shadowOf(pick).peekNextStartedActivity() != null);
		Activity q = next(pick, 103);
		ViewPager pager = (ViewPager) q.findViewById(R.id.tk_question_viewpager);
		StartTest.waitFor(() -> pager.getAdapter() != null);
		assertEquals("1 / 1", text(q.getWindow().getDecorView(), R.id.tk_qustion_serial_text));
		assertEquals("判断题", text(q.getWindow().getDecorView(), R.id.tk_question_type_text));
		View page = page(pager);
		// The check button is hidden in a paper, so this answer is scored only through the answer
		// card below.
		assertEquals(View.GONE, page.findViewById(R.id.tk_question_step_btn).getVisibility());
		choose(page, 1);

		q.findViewById(R.id.tk_answer_sheet).performClick();
		Activity card = next(q, 105);
		card.findViewById(R.id.tk_submit_btn).performClick();
		StartTest.waitFor(card::isFinishing);
		// Submitting on the card finishes it and starts the result sheet with key 106.
		View sheet = next(card, 106).getWindow().getDecorView();
		assertEquals("答对1题", text(sheet, R.id.tk_num_right));
		assertEquals("共1题", text(sheet, R.id.tk_num_size));
		assertEquals("做得不错", text(sheet, R.id.tk_result_text));
	}

	@Test
	public void job6PortalRoutesAndFloatingTips() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.button_tiku).performClick();
		Activity portal = next(main, 1);
		portal.findViewById(R.id.tk_item_zujuan).performClick();
		// The zujuan item starts its screen with KEY 4 and sets ExamSession's questionIndex to the
		// same 4; the real-papers item uses 3 for both.
		assertEquals(4, shadowOf(portal).getNextStartedActivity().getShortExtra("KEY", (short) 0));
		assertEquals(4, ExamSession.getInstance().questionIndex);
		portal.findViewById(R.id.tk_item_real).performClick();
		assertEquals(3, shadowOf(portal).getNextStartedActivity().getShortExtra("KEY", (short) 0));
		assertEquals(3, ExamSession.getInstance().questionIndex);

		// the first practice shows the guide once, closed by a tap
		main.findViewById(R.id.button_exercise).performClick();
		Activity chapters = openChapters(next(main, 101)).get();
		ExpandableListView tree = (ExpandableListView) chapters.findViewById(R.id.tk_chapter_list);
		tree.getExpandableListAdapter().getChildView(0, 0, false, null, tree).findViewById(R.id.tk_chapter_start_btn)
				.performClick();
		Activity q = next(chapters, 103);
		// The guide is started only after the questions load, hence the wait before popping it
		// with key 2.
		StartTest.waitFor(() -> shadowOf(q).peekNextStartedActivity() != null);
		Activity guide = next(q, 2);
		assertEquals(View.VISIBLE, guide.findViewById(R.id.tk_question_guide).getVisibility());
		((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0).performClick();
		// The tap on the content root closes the guide, and the first-use flag then reads false.
		assertTrue(guide.isFinishing());
		assertFalse(QuestionFloatFragment.isFirstDoQuestion(guide));

		// a checked answer shows its mark, which fades and closes
		View page = page((ViewPager) q.findViewById(R.id.tk_question_viewpager));
		choose(page, 1);
		page.findViewById(R.id.tk_question_step_btn).performClick();
		// Checking an answer starts the same floating screen (key 2), now with the result image
		// shown and the guide hidden.
		Activity mark = next(q, 2);
		assertEquals(View.VISIBLE, mark.findViewById(R.id.tk_result_img).getVisibility());
		assertEquals(View.GONE, mark.findViewById(R.id.tk_question_guide).getVisibility());
		// The mark closes on its own after fading; the looper time that waitFor advances lets it
		// run.
		StartTest.waitFor(mark::isFinishing);
	}

	@Test
	public void job7ErrorReportAndTheServersRefusal() throws Exception {
		Activity q = practise(openChapters(openExercise()).get(), 0, 0).get();
		q.findViewById(R.id.tk_submit_err).performClick();
		Activity report = next(q, 104);
		// With no error type picked, submitting only shows a toast and sends nothing.
		report.findViewById(R.id.tk_err_btn).performClick();
		assertEquals("请选择错误类型", toast());
		report.findViewById(R.id.tk_err_btn2).performClick();
		((EditText) report.findViewById(R.id.tk_err_edittext)).setText("答案应为B");
		// btn2 picked a type and the text is set, so this submit goes to the server and closes the
		// screen on success.
		report.findViewById(R.id.tk_err_btn).performClick();
		StartTest.waitFor(report::isFinishing);
		assertEquals("提交成功，谢谢反馈", toast());

		// the same report again is refused; the screen says why and stays
		q.findViewById(R.id.tk_submit_err).performClick();
		// The same report a second time: the server refuses it, and the screen shows why and stays
		// open.
		Activity again = next(q, 104);
		again.findViewById(R.id.tk_err_btn2).performClick();
		((EditText) again.findViewById(R.id.tk_err_edittext)).setText("答案应为B");
		again.findViewById(R.id.tk_err_btn).performClick();
		// The refusal arrives as an asynchronous reply, so the wait polls the latest toast.
		StartTest.waitFor(() -> "您已提交过该纠错，请等待处理".equals(toast()));
		assertFalse(again.isFinishing());
	}

	@Test
	public void job8KnowledgePointTagsOfAQuestion() throws Exception {
		Activity q = practise(openChapters(openExercise()).get(), 0, 0).get();
		ViewPager pager = (ViewPager) q.findViewById(R.id.tk_question_viewpager);
		// The second question; setCurrentItem with false skips the animation, so page() finds it
		// at once.
		pager.setCurrentItem(1, false);
		View page = page(pager);
		choose(page, 1);
		page.findViewById(R.id.tk_question_step_btn).performClick();
		// Pops the floating mark that the check started, so next(q, 8) below finds the tag screen.
		shadowOf(q).getNextStartedActivity();
		ViewGroup tags = (ViewGroup) page.findViewById(R.id.tk_tag_group);
		assertEquals(View.VISIBLE, tags.getVisibility());
		// Tags appear only after the check, two of them; index 1 is tapped below.
		assertEquals(2, tags.getChildCount());
		assertEquals("法律主体", ((TextView) tags.getChildAt(1)).getText().toString());

		tags.getChildAt(1).performClick();
		Activity display = next(q, 8);
		assertEquals("法律主体", text(display.getWindow().getDecorView(), R.id.tk_tag_title));
		ViewPager tagPager = (ViewPager) display.findViewById(R.id.tk_tag_pager);
		assertEquals(2, tagPager.getAdapter().getCount());
		// The tag display's pager opens on the tapped tag, index 1 of 2, with one indicator dot
		// per page.
		assertEquals(1, tagPager.getCurrentItem());
		assertEquals(2, ((ViewGroup) display.findViewById(R.id.tk_tag_indicator)).getChildCount());
		assertEquals("能够独立承担法律责任的主体。", text(page(tagPager), R.id.tk_tag_content));
		display.findViewById(R.id.tk_tag_close).performClick();
		assertTrue(display.isFinishing());
	}
}
