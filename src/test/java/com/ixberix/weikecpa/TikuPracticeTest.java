/*
 * Robolectric tests of chapter practice, plus the navigation helpers every question bank test
 * class imports. openMain runs the real start to the home tab with 会计 chosen and a user signed in
 * through LoginRequest; openExercise, openChapters and practise then walk screens 101, 102 and 103
 * by their KEY extras. start and next pop one intent from the starting screen's shadow, so any
 * intent started in between must be popped first, as practise does for the guide. A finished child
 * screen is picked up by pausing and resuming the parent's controller, which makes the parent
 * reload.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.account.LoginRequest;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.tiku.chapter.QuestionFloatFragment;
import com.belrefen.tiku.util.QuestionUtils;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Question bank part 1: chapter catalogue, practice one by one, answer card and result, favourites. */
@RunWith(RobolectricTestRunner.class)
public class TikuPracticeTest {

	@Rule
	public final ApiRule api = new ApiRule();

	/** The app's start, 会计 chosen as the grid does, signed in, home tab → 章节练习 (TikuActivity 101). */
	static Activity openExercise() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.button_exercise).performClick();
		return next(main, 101);
	}

	/** The app's start up to the home tab, 会计 chosen as the grid does, signed in. */
	static MainActivity openMain() throws Exception {
		// The welcome screen provides the subject list load and the skip button; the subject is
		// then set as a grid pick would set it.
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		StartTest.waitFor(() -> DensityUtils.subjectList != null);
		RequestBuilder.getInstance(welcome).setSubjectId(36);
		RequestBuilder.getInstance(welcome).setSubjectName("会计");
		// A null first argument and key 1; the login runs against the rule's server, and the wait
		// ends once a user has been returned.
		LoginRequest r = new LoginRequest(null, (short) 1);
		r.setParams(welcome, "13800000000", "123456", "test");
		r.start();
		StartTest.waitFor(() -> r.getUser() != null);
		// Saved so that the screens built next see a signed-in user.
		UserInfo.getInstance().save(welcome, r.getUser());
		welcome.findViewById(R.id.btn_skip).performClick();
		// In StartTest skip leads to the grid; here, with a subject set, the intent it starts is
		// used to build MainActivity.
		Intent main = shadowOf(welcome).getNextStartedActivity();
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	/** Builds the activity the given one started last, checking its key. */
	static Activity next(Activity from, int key) throws Exception {
		return start(from, key).get();
	}

	static ActivityController<? extends Activity> start(Activity from, int key) throws Exception {
		// Pops one started intent from that activity's shadow; if none was started, the next line
		// throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A missing KEY reads as 0, which fails against every key these tests expect.
		assertEquals(key, intent.getShortExtra("KEY", (short) 0));
		// The activity class is loaded by the component's name and built with the same intent, so
		// it sees every extra.
		return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
				intent).setup();
	}

	/** The last toast, once the posted ones have shown. */
	static String toast() {
		// Toasts posted to the main looper count only after it idles.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** Category 第一章 → its chapters (101 → 102). */
	static ActivityController<? extends Activity> openChapters(Activity cats) throws Exception {
		ListView list = (ListView) cats.findViewById(R.id.tk_cat_list);
		StartTest.waitFor(() -> list.getAdapter() != null);
		// Category position 0, which starts the chapter screen with key 102.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		ActivityController<? extends Activity> chapters = start(cats, 102);
		ExpandableListView tree = (ExpandableListView) chapters.get().findViewById(R.id.tk_chapter_list);
		// The tree's adapter is set only after its data loads, so callers get a filled chapter
		// tree.
		StartTest.waitFor(() -> tree.getExpandableListAdapter() != null);
		return chapters;
	}

	/**
	 * The start button of a chapter (child -1) or of one of its sections (102 → 103): its questions
	 * load and their HTML is cached. The first-use guide it opens is skipped.
	 */
	static ActivityController<? extends Activity> practise(Activity chapters, int group, int child) throws Exception {
		ExpandableListView tree = (ExpandableListView) chapters.findViewById(R.id.tk_chapter_list);
		ExpandableListAdapter a = tree.getExpandableListAdapter();
		// A negative child takes the group row, so practise(chapters, 1, -1) starts the whole of
		// chapter 1.
		View row = child < 0 ? a.getGroupView(group, false, null, tree) : a.getChildView(group, child, false, null, tree);
		row.findViewById(R.id.tk_chapter_start_btn).performClick();
		ActivityController<? extends Activity> questions = start(chapters, 103);
		ViewPager pager = (ViewPager) questions.get().findViewById(R.id.tk_question_viewpager);
		StartTest.waitFor(() -> pager.getAdapter() != null);
		// Pops the first-use guide that the question screen starts after loading; otherwise the
		// next start() call would find it instead.
		shadowOf(questions.get()).getNextStartedActivity();
		return questions;
	}

	/** The page a pager shows. */
	static View page(ViewPager pager) {
		shadowOf(Looper.getMainLooper()).idle();
		// The idle lays out the pager; the shown page is the child whose left edge equals scrollX,
		// which after setCurrentItem(1, false) is the child one page width in.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX())
				return pager.getChildAt(i);
		throw new AssertionError("no page shown");
	}

	/** Taps the options at those indexes on the page (a question's own, not its sub-questions'). */
	static ViewGroup choose(View page, int... options) {
		ViewGroup container = (ViewGroup) page.findViewById(R.id.tk_option_container);
		// Indexes are child positions in the container; with no indexes nothing is tapped and the
		// container is only returned.
		for (int i : options)
			container.getChildAt(i).performClick();
		return container;
	}

	/** The confirm dialog's message; taps its confirm or cancel button. */
	static String confirm(FragmentActivity activity, boolean yes) {
		// The dialog fragment appears through a posted transaction and is found by its tag after
		// the idle.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment d = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConfirmDialogFragment");
		String message = text(d.getDialog().getWindow().getDecorView(), R.id.dialog_msg_text);
		d.getDialog().findViewById(yes ? R.id.dialog_confirm : R.id.dialog_cancel).performClick();
		return message;
	}

	@Test
	public void job1CatalogueChaptersAndHandoutDownload() throws Exception {
		Activity cats = openExercise();
		ListView list = (ListView) cats.findViewById(R.id.tk_cat_list);
		StartTest.waitFor(() -> list.getAdapter() != null);
		// Two categories; the second row shows its 6% exam share and hides its rate layout.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("第二章 存货", text(row, R.id.tk_cat_title));
		assertEquals("6%", text(row, R.id.tk_percent_text));
		assertEquals(View.GONE, row.findViewById(R.id.tk_rate_layout).getVisibility());

		Activity chapters = openChapters(cats).get();
		// The server starts with none of the chapter's 5 questions done; job2 and job3 see this
		// count rise.
		assertEquals("已做0/5题", text(chapters.getWindow().getDecorView(), R.id.tk_chapter_num_text));
		assertEquals("考试占比4%", text(chapters.getWindow().getDecorView(), R.id.tk_exam_percent_text));
		ExpandableListView tree = (ExpandableListView) chapters.findViewById(R.id.tk_chapter_list);
		assertEquals(2, tree.getExpandableListAdapter().getGroupCount());
		assertEquals(2, tree.getExpandableListAdapter().getChildrenCount(0));
		View section = tree.getExpandableListAdapter().getChildView(0, 1, false, null, tree);
		assertEquals("二、会计分期与货币计量", text(section, R.id.tk_chapter_title));

		// handouts: a chapter without one says so; one with a handout downloads it and opens it
		chapters.findViewById(R.id.tk_radio_doc).performClick();
		ListView docs = (ListView) chapters.findViewById(R.id.tk_doc_list);
		StartTest.waitFor(() -> docs.getAdapter() != null);
		// Row 1 has no handout, so it only toasts and starts nothing.
		docs.performItemClick(docs.getAdapter().getView(1, null, docs), 1, 1);
		assertEquals("本章暂无讲义", toast());
		docs.performItemClick(docs.getAdapter().getView(0, null, docs), 0, 0);
		// Row 0 starts the download screen with key 100; the controller is kept so it can be
		// destroyed later.
		ActivityController<? extends Activity> controller = start(chapters, 100);
		Activity download = controller.get();
		assertEquals("第一节 会计基本假设", text(download.getWindow().getDecorView(), R.id.tk_download_title_text));
		// The screen finishes once the file is written, having started a chooser around a PDF view
		// intent.
		StartTest.waitFor(download::isFinishing);
		Intent viewer = shadowOf(download).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, viewer.getAction());
		Intent pdf = viewer.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/pdf", pdf.getType());
		File file = new File(pdf.getData().getPath());
		assertEquals("111.pdf", file.getName());
		// leaving the download screen keeps the finished file for the viewer
		controller.pause().stop().destroy();
		// After the screen is destroyed the file still exists and begins with the PDF header.
		assertTrue(new String(Files.readAllBytes(file.toPath()), "ISO-8859-1").startsWith("%PDF-1.4"));
	}

	@Test
	public void job2PracticeChecksOnTheDeviceAndSubmitsOnLeaving() throws Exception {
		ActivityController<? extends Activity> chapters = openChapters(openExercise());
		// 一、会计主体与持续经营: a single choice (B), a judge question (错)
		FragmentActivity q = (FragmentActivity) practise(chapters.get(), 0, 0).get();
		// The section has two questions; their HTML was cached by id (1001 and 1002) while they
		// loaded.
		View root = q.getWindow().getDecorView();
		ViewPager pager = (ViewPager) q.findViewById(R.id.tk_question_viewpager);
		assertEquals("1 / 2", text(root, R.id.tk_qustion_serial_text));
		assertEquals("单选题", text(root, R.id.tk_question_type_text));
		assertTrue(QuestionUtils.loadExamHtml(q, 1001).contains("B. 会计主体"));
		assertTrue(QuestionUtils.hasAnalysisHtml(q, 1002));

		View page = page(pager);
		// Four options; option 0 (A) is wrong for this single choice, whose answer is B.
		assertEquals(4, choose(page, 0).getChildCount());
		page.findViewById(R.id.tk_question_step_btn).performClick();
		assertEquals("回答错误", text(root, R.id.tk_isdone_tips_text));
		// A wrong check leaves the floating result state at 4, and starts the floating mark (key
		// 2), which is popped next.
		assertEquals(4, QuestionFloatFragment.resultState);
		assertEquals(2, shadowOf(q).getNextStartedActivity().getShortExtra("KEY", (short) 0));
		ViewGroup options = choose(page);
		// The chosen option stays checked but not selected, while the correct one is selected but
		// not checked, so the two states mark the student's answer and the right one.
		assertTrue(((CompoundButton) options.getChildAt(0)).isChecked() && !options.getChildAt(0).isSelected());
		assertTrue(options.getChildAt(1).isSelected() && !((CompoundButton) options.getChildAt(1)).isChecked());
		assertEquals("A", text(page, R.id.tk_my_answer_text));
		assertEquals("B", text(page, R.id.tk_correct_answer_text));

		pager.setCurrentItem(1, false);
		assertEquals("判断题", text(root, R.id.tk_question_type_text));
		// Moving to the next question hides the previous question's tip.
		assertEquals(View.GONE, root.findViewById(R.id.tk_isdone_tips_text).getVisibility());
		choose(page(pager), 1);
		// leaving asks to save: the unchecked answer is submitted
		root.findViewById(R.id.gen_btn_topleft).performClick();
		// Leaving asks through ConfirmDialogFragment; confirming submits the unchecked answer and
		// finishes the screen.
		assertEquals("还没有交卷，确定退出吗？", confirm(q, true));
		StartTest.waitFor(q::isFinishing);
		// Resuming the chapter screen reloads its count, which goes from 0 to 1 of 5.
		chapters.pause().resume();
		StartTest.waitFor(() -> text(chapters.get().getWindow().getDecorView(), R.id.tk_chapter_num_text).equals("已做1/5题"));
	}

	@Test
	public void job3AnswerCardJumpSubmitAndResultSheet() throws Exception {
		ActivityController<? extends Activity> chapters = openChapters(openExercise());
		// 第二节: a single choice (C) and a case with a single (D) and a multiple (A,C) choice
		ActivityController<? extends Activity> qc = practise(chapters.get(), 1, -1);
		// Group 1 with child -1 starts the whole of 第二节.
		FragmentActivity q = (FragmentActivity) qc.get();
		ViewPager pager = (ViewPager) q.findViewById(R.id.tk_question_viewpager);
		// Option index 2 is C, the correct answer to the single choice.
		choose(page(pager), 2);
		pager.setCurrentItem(1, false);
		ViewPager sons = (ViewPager) page(pager).findViewById(R.id.tk_sons_viewpager);
		assertEquals(2, sons.getAdapter().getCount());
		choose(page(sons), 0);
		sons.setCurrentItem(1, false);
		// The case's second sub-question gets A and C; its first got A against D.
		choose(page(sons), 0, 2);

		// the card: a cell jumps back to its question
		q.findViewById(R.id.tk_answer_sheet).performClick();
		Activity card = next(q, 105);
		GridView grid = (GridView) card.findViewById(R.id.tk_submit_grid);
		assertEquals(2, grid.getAdapter().getCount());
		// Cell 0 finishes the card, and the question screen moves to question 0 when it is
		// resumed.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertTrue(card.isFinishing());
		qc.pause().resume();
		assertEquals(0, pager.getCurrentItem());

		q.findViewById(R.id.tk_answer_sheet).performClick();
		card = next(q, 105);
		card.findViewById(R.id.tk_submit_btn).performClick();
		StartTest.waitFor(card::isFinishing);
		// Submitting on the card finishes the question screen as well as the card.
		assertTrue(q.isFinishing());
		Activity sheet = next(card, 106);
		View root = sheet.getWindow().getDecorView();
		assertEquals("答对1题", text(root, R.id.tk_num_right));
		assertEquals("共2题", text(root, R.id.tk_num_size));
		// 1 right out of 2: the single choice counts, while the case, with its first sub-question
		// wrong, does not.
		assertEquals("继续加油", text(root, R.id.tk_result_text));

		// wrong only: the case, browsed with its answers
		sheet.findViewById(R.id.tk_analysis_wrong).performClick();
		// The wrong-only review opens the question screen again (key 103), holding only the case
		// and hiding the answer card.
		Activity review = next(sheet, 103);
		assertEquals("1 / 1", text(review.getWindow().getDecorView(), R.id.tk_qustion_serial_text));
		assertEquals(View.GONE, review.findViewById(R.id.tk_answer_sheet).getVisibility());
		View son = page((ViewPager) page((ViewPager) review.findViewById(R.id.tk_question_viewpager))
				.findViewById(R.id.tk_sons_viewpager));
		assertEquals("A", text(son, R.id.tk_my_answer_text));
		assertEquals("D", text(son, R.id.tk_correct_answer_text));

		// the server has the answers: both questions of 第二节 count as done
		chapters.pause().resume();
		// Both questions submitted from the card count on the server, so the count goes from 0 to
		// 2 of 5.
		StartTest.waitFor(() -> text(chapters.get().getWindow().getDecorView(), R.id.tk_chapter_num_text).equals("已做2/5题"));
	}

	@Test
	public void job4FavouriteIsKeptForTheStudent() throws Exception {
		Activity chapters = openChapters(openExercise()).get();
		Activity q = practise(chapters, 0, 0).get();
		CheckBox favor = (CheckBox) q.findViewById(R.id.tk_favor);
		// The box is disabled while the favourite request runs; enabled again means the server has
		// answered.
		favor.performClick();
		StartTest.waitFor(favor::isEnabled);
		assertEquals("收藏成功", toast());
		assertEquals("已收藏", favor.getText().toString());
		q.findViewById(R.id.gen_btn_topleft).performClick();
		assertTrue(q.isFinishing());

		// A fresh question screen reads the favourite back, so the box starts checked; tapping it
		// again un-collects.
		q = practise(chapters, 0, 0).get();
		CheckBox again = (CheckBox) q.findViewById(R.id.tk_favor);
		assertTrue(again.isChecked());
		again.performClick();
		StartTest.waitFor(again::isEnabled);
		assertEquals("已取消收藏", toast());
		assertEquals("收藏", again.getText().toString());
	}
}
