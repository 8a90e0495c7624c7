/*
 * Robolectric tests that drive the question-bank screens end to end: the paper lists behind the
 * home buttons, a paper's detail page, the timed question pager, the answer card and report, the
 * report-or-redo dialog reached from a course lesson, and the records screen with its history,
 * favourites and wrong-answer trees. Each test opens the main activity through TikuPracticeTest's
 * helpers and then steps from activity to activity by the request codes it passes to them, waiting
 * on server answers from the ApiRule field. The static helpers papers, startPaper, questions, scan
 * and report each wrap one such step and return once its data is on screen. row binds a tree row
 * by hand so RecyclerView items can be read and tapped without laying the view out.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.belrefen.course.model.CourseItem;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.model.ExamRecord;
import com.belrefen.tiku.adapter.FavorWrongAdapter;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.ixberix.weikecpa.TikuPracticeTest.choose;
import static com.ixberix.weikecpa.TikuPracticeTest.confirm;
import static com.ixberix.weikecpa.TikuPracticeTest.next;
import static com.ixberix.weikecpa.TikuPracticeTest.openMain;
import static com.ixberix.weikecpa.TikuPracticeTest.page;
import static com.ixberix.weikecpa.TikuPracticeTest.start;
import static com.ixberix.weikecpa.TikuPracticeTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Question bank part 2: papers and mock exams, reports, the report-or-redo dialog, my records. */
@RunWith(RobolectricTestRunner.class)
public class TikuRecordTest {

	/**
	 * One server per test; job3 calls restart on it to see how the report behaves once the session
	 * no longer holds.
	 */
	@Rule
	public final ApiRule api = new ApiRule();

	/** The paper list of a home tab button (TikuActivity 3 or 4), once loaded. */
	static ListView papers(Activity list) throws Exception {
		// The same container id is used by other lists in this class (lessons, history, trees), so
		// the cast relies on this screen holding a ListView there.
		ListView papers = (ListView) list.findViewById(R.id.gen_empty_data_container);
		// The adapter is set only once the paper list has loaded, so a null adapter means the
		// request hasn't returned yet and counts or rows can't be read.
		StartTest.waitFor(() -> papers.getAdapter() != null);
		return papers;
	}

	/** Taps the row: its detail page (6), whose start button opens the questions (103), loaded. */
	static Activity startPaper(Activity list, ListView papers, int row) throws Exception {
		// performItemClick needs a row view; one built from the adapter with no convert view works
		// even when the list hasn't been laid out. The row index serves as both position and id.
		papers.performItemClick(papers.getAdapter().getView(row, null, papers), row, row);
		Activity detail = next(list, 6);
		detail.findViewById(R.id.tk_mock_start_btn).performClick();
		// The detail page finishes itself after starting the questions, so waiting for that means
		// the start has been issued before questions looks for it.
		StartTest.waitFor(detail::isFinishing);
		return questions(detail);
	}

	/** The question screen the activity starts (103), its questions loaded. */
	static Activity questions(Activity from) throws Exception {
		// peekNextStartedActivity leaves the intent queued for next to take; without this wait
		// next could run before the asynchronous start has happened.
		StartTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Activity q = next(from, 103);
		ViewPager pager = (ViewPager) q.findViewById(R.id.tk_question_viewpager);
		// The pager's adapter is set only after the questions arrive, so a non-null adapter marks
		// them as loaded.
		StartTest.waitFor(() -> pager.getAdapter() != null);
		return q;
	}

	/** The question browser the activity starts (8), its questions loaded. */
	static View scan(Activity from) throws Exception {
		// Same two waits as questions, for the browser started under code 8 instead of 103.
		StartTest.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		Activity scan = next(from, 8);
		ViewPager pager = (ViewPager) scan.findViewById(R.id.tk_question_viewpager);
		StartTest.waitFor(() -> pager.getAdapter() != null);
		return scan.getWindow().getDecorView();
	}

	/** The report the activity started (7), once the server's figures are shown. */
	static Activity report(Activity from) throws Exception {
		Activity report = next(from, 7);
		// The score text stays empty until the server's report is shown, so any text at all marks
		// the report as filled.
		StartTest.waitFor(() -> text(report.getWindow().getDecorView(), R.id.tk_report_score_text).length() > 0);
		return report;
	}

	@Test
	public void job1GroupPaperIsTimedFromItsRuntimeAndSubmittedWhenTimeIsUp() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.button_mock_test).performClick();
		ActivityController<? extends Activity> listc = start(main, 4);
		ListView papers = papers(listc.get());
		// The mock-exam tab serves exactly one paper, with a score of 5 on its row.
		assertEquals(1, papers.getAdapter().getCount());
		View row = papers.getAdapter().getView(0, null, papers);
		assertEquals("会计模拟组卷（一）", text(row, R.id.tk_mock_title));
		assertEquals("5", text(row, R.id.tk_mock_score_text));
		// No status image yet: the paper has not been taken, matching the detail's not-taken score
		// below.
		assertEquals(View.GONE, row.findViewById(R.id.tk_mock_status_img).getVisibility());
		papers.performItemClick(row, 0, 0);
		Activity detail = next(listc.get(), 6);
		View d = detail.getWindow().getDecorView();
		assertEquals("3分", text(d, R.id.tk_mock_pass_score));
		assertEquals("2分钟", text(d, R.id.tk_mock_total_time));
		assertEquals("未考", text(d, R.id.tk_mock_your_score));
		detail.findViewById(R.id.tk_mock_start_btn).performClick();
		StartTest.waitFor(detail::isFinishing);

		FragmentActivity q = (FragmentActivity) questions(detail);
		// The countdown starts from the paper's two minutes, so it reads 02:00, or 01:59 and so on
		// once a second has ticked; the pattern accepts both.
		assertTrue(text(q.getWindow().getDecorView(), R.id.tk_count_down).matches("0[12]:\\d\\d"));
		choose(page((ViewPager) q.findViewById(R.id.tk_question_viewpager)), 1);
		// One answer is chosen first so the submission carries something to score; then advancing
		// the main looper by the full two minutes runs the countdown to zero and raises the
		// time-up confirm.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
		assertEquals("考试时间到，请交卷", confirm(q, true));
		StartTest.waitFor(q::isFinishing);
		// The report scores the submission with its one chosen answer as 2.
		assertEquals("2", text(report(q).getWindow().getDecorView(), R.id.tk_report_score_text));

		// back on the list the paper is done; its detail shows the score, and starting redoes it
		listc.pause().resume();
		StartTest.waitFor(() -> ((Paper) papers.getAdapter().getItem(0)).status == 1);
		papers.performItemClick(papers.getAdapter().getView(0, null, papers), 0, 0);
		detail = next(listc.get(), 6);
		assertEquals("2分", text(detail.getWindow().getDecorView(), R.id.tk_mock_your_score));
		detail.findViewById(R.id.tk_mock_start_btn).performClick();
		StartTest.waitFor(detail::isFinishing);
		ViewPager pager = (ViewPager) questions(detail).findViewById(R.id.tk_question_viewpager);
		// Starting a done paper redoes it, with all three questions again.
		assertEquals(3, pager.getAdapter().getCount());
	}

	@Test
	public void job2ReportOfAPaperSubmittedByHandFromTheAnswerCard() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.button_real_test).performClick();
		Activity list = next(main, 3);
		Activity q = startPaper(list, papers(list), 0);
		// 2025 past paper, by type: 1001 (B), 1004 (C), 1011, then judge, multiple, the case
		ViewPager pager = (ViewPager) q.findViewById(R.id.tk_question_viewpager);
		// Eight pages, one per question in the order the comment above gives.
		assertEquals(8, pager.getAdapter().getCount());
		// a single choice answered moves on to the next question
		choose(page(pager), 1);
		// Answering a single choice schedules the move to the next page; idling one second runs
		// it, and computeScroll settles the scroll so getCurrentItem reports page 1.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		pager.computeScroll();
		assertEquals(1, pager.getCurrentItem());
		choose(page(pager), 0);
		q.findViewById(R.id.tk_answer_sheet).performClick();
		FragmentActivity card = (FragmentActivity) next(q, 105);
		card.findViewById(R.id.tk_submit_btn).performClick();
		// Two of the eight are answered, so the confirm counts 8 − 2 = 6 left.
		assertEquals("还有6题没做，确定交卷吗？", confirm(card, true));
		StartTest.waitFor(card::isFinishing);

		Activity reportActivity = report(card);
		View report = reportActivity.getWindow().getDecorView();
		assertEquals("2", text(report, R.id.tk_report_score_text));
		assertEquals("2.0", text(report, R.id.tk_report_avg_text));
		assertEquals("2", text(report, R.id.tk_report_beat_text));
		assertEquals("8", text(report, R.id.tk_report_rank_text));
		ListView stats = (ListView) report.findViewById(R.id.tk_report_stats_list);
		// Five rows of per-type figures; row 1 is the single-choice group checked next.
		assertEquals(5, stats.getAdapter().getCount());
		View single = stats.getAdapter().getView(1, null, stats);
		assertEquals("单选题", text(single, R.id.tk_report_item_type));
		// Three single choices with one right gives 1/3, 2 of 6 points, and 33% as 1 of 3 in whole
		// percent.
		assertEquals("1/3", text(single, R.id.tk_report_item_count));
		assertEquals("2", text(single, R.id.tk_report_item_score));
		assertEquals("6", text(single, R.id.tk_report_item_total));
		assertEquals("33%", text(single, R.id.tk_report_item_rank));
		// The grid holds one cell per question, 8 in all.
		assertEquals(8, ((GridView) report.findViewById(R.id.tk_report_grid)).getAdapter().getCount());

		// wrong only: the seven not answered right, browsed with the answer given
		report.findViewById(R.id.tk_report_analysis_wrong).performClick();
		View scan = scan(reportActivity);
		// Eight questions less the one answered right leaves seven to browse, numbered from 1.
		assertEquals("1 / 7", text(scan, R.id.tk_qustion_serial_text));
		// The first wrong one is the second question, answered with choice 0, which shows as A.
		assertEquals("A", text(page((ViewPager) scan.findViewById(R.id.tk_question_viewpager)), R.id.tk_my_answer_text));
	}

	@Test
	public void job3CoursePaperLessonOpensReportOrRedo() throws Exception {
		// The system hands the download service's binder to the course page that binds it.
		Application app = RuntimeEnvironment.getApplication();
		// Binding to the DownloadService component now hands back this binder, so the course
		// page's bindService connects without the system starting the service.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				Robolectric.buildService(DownloadService.class).create().get().onBind(null));
		MainActivity main = openMain();
		main.findViewById(R.id.home_course_entry).performClick();
		// The course page is built from the intent main queued when its entry was tapped.
		CourseActivity courses = Robolectric.buildActivity(CourseActivity.class, shadowOf(main).getNextStartedActivity())
				.setup().get();
		ViewPager coursePager = (ViewPager) courses.findViewById(R.id.pager_course);
		// instantiateItem returns the first tab's fragment, whose view holds the lesson list.
		ListView lessons = (ListView) ((Fragment) coursePager.getAdapter().instantiateItem(coursePager, 0)).getView()
				.findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> lessons.getAdapter() != null && lessons.getAdapter().getCount() > 0);
		// Every lesson is checked by title; getChildAt counts only visible children, hence the
		// offset by the first visible position.
		for (int i = 0; i < lessons.getAdapter().getCount(); i++)
			if ("总论练习".equals(((CourseItem) lessons.getAdapter().getItem(i)).getTitle()))
				lessons.performItemClick(lessons.getChildAt(i - lessons.getFirstVisiblePosition()), i, i);
		// the paper was done before (record 5101): its status opens the dialog, past the wait dialog
		StartTest.waitFor(() -> {
			// The condition passes when the dialog's intent is next in the queue; otherwise
			// getNextStartedActivity takes out whatever is in front of it (the wait dialog), so a
			// later poll sees the intent behind.
			Intent i = shadowOf(courses).peekNextStartedActivity();
			return i != null && (i.getComponent().getClassName().endsWith(".TransparentActivity")
					|| shadowOf(courses).getNextStartedActivity() == null);
		});
		// The dialog is taken by its request code; it stays open while the report is viewed.
		Activity dialog = next(courses, 3521);

		dialog.findViewById(R.id.tk_tv_look_report).performClick();
		View report = report(dialog).getWindow().getDecorView();
		// Figures of the earlier record as the server returns them: a score of 10 and an average
		// of 8.5.
		assertEquals("10", text(report, R.id.tk_report_score_text));
		assertEquals("8.5", text(report, R.id.tk_report_avg_text));

		// Redo closes the dialog before the questions start, so the same wait-then-load path as on
		// a detail page applies.
		dialog.findViewById(R.id.tk_tv_redo).performClick();
		StartTest.waitFor(dialog::isFinishing);
		Activity q = questions(dialog);
		assertEquals(5, ((ViewPager) q.findViewById(R.id.tk_question_viewpager)).getAdapter().getCount());
		// A thirty-minute paper, so 30:00 before the first tick or 29:xx after it.
		assertTrue(text(q.getWindow().getDecorView(), R.id.tk_count_down).matches("(29|30):\\d\\d"));

		// the redo submitted with one right answer: the lesson's dialog now opens its report
		choose(page((ViewPager) q.findViewById(R.id.tk_question_viewpager)), 1);
		q.findViewById(R.id.tk_answer_sheet).performClick();
		FragmentActivity card = (FragmentActivity) next(q, 105);
		card.findViewById(R.id.tk_submit_btn).performClick();
		confirm(card, true);
		StartTest.waitFor(card::isFinishing);
		CourseTest.tap(lessons, "总论练习");
		// The lesson tap starts a fresh dialog; it is rebuilt from the queued intent
		// StartTest.started returns.
		dialog = Robolectric.buildActivity(TransparentActivity.class, StartTest.started(TransparentActivity.class))
				.setup().get();
		dialog.findViewById(R.id.tk_tv_look_report).performClick();
		// The report now reflects the redo with one right answer, 2, instead of the earlier 10.
		assertEquals("2", text(report(dialog).getWindow().getDecorView(), R.id.tk_report_score_text));

		// the server starts again at another address: the session is gone and the report refused
		api.restart();
		dialog.findViewById(R.id.tk_tv_look_report).performClick();
		// The report still opens, but its request is refused, and the refusal surfaces only as a
		// toast.
		next(dialog, 7);
		StartTest.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void job4MyRecordsHistoryFavouritesAndWrongAnswers() throws Exception {
		MainActivity main = openMain();
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(2).performClick();
		// The tab change goes through the main looper, so it is idled before the profile entry is
		// tapped.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.gen_personprofile_my_subject_tv).performClick();
		ActivityController<? extends Activity> recordsc = start(main, 151);
		Activity records = recordsc.get();

		// history: the course paper done before offers report and redo; a redo is listed as doing
		ListView history = (ListView) records.findViewById(R.id.tk_exam_layout).findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> history.getAdapter() != null);
		// Only the course paper done earlier is in the history.
		assertEquals(1, history.getAdapter().getCount());
		assertEquals("总论练习", text(history.getAdapter().getView(0, null, history), R.id.tk_exam_title_text));
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		AlertDialog sheet = ShadowAlertDialog.getLatestAlertDialog();
		// Item 1 of the sheet is redo; clicking it starts the questions from the records screen.
		assertEquals("重做", sheet.getListView().getAdapter().getItem(1));
		shadowOf(sheet).clickOnItem(1);
		questions(records);
		recordsc.pause().resume();
		// After the redo the reloaded history holds two entries, the in-progress one first.
		StartTest.waitFor(() -> history.getAdapter() != null && history.getAdapter().getCount() == 2);
		View doing = history.getAdapter().getView(0, null, history);
		assertEquals(View.VISIBLE, doing.findViewById(R.id.tk_exam_status_img).getVisibility());
		history.performItemClick(doing, 0, 0);
		sheet = ShadowAlertDialog.getLatestAlertDialog();
		// An entry still in progress offers a single action, which reopens its questions.
		assertEquals(1, sheet.getListView().getAdapter().getCount());
		shadowOf(sheet).clickOnItem(0);
		questions(records);

		// favourites: the tree of the favourite question, a leaf opens it with its answer
		ViewGroup tabs = (ViewGroup) records.findViewById(R.id.gp_rb);
		tabs.getChildAt(0).performClick();
		RecyclerView favour = (RecyclerView) records.findViewById(R.id.tk_exam_favor_container)
				.findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> favour.getAdapter() != null);
		// The tree starts collapsed at chapter level; tapping row 0 opens the chapter, tapping row
		// 1 opens its section, and row 2 is then the leaf.
		assertEquals("第二章 存货", text(row(favour, 0), R.id.tk_record_title));
		row(favour, 0).findViewById(R.id.tk_record_container).performClick();
		row(favour, 1).findViewById(R.id.tk_record_container).performClick();
		View leaf = row(favour, 2);
		assertEquals("一、可变现净值", text(leaf, R.id.tk_record_title));
		// The leaf counts its one favourite question, which opens alone and shows as favoured.
		assertEquals("1", text(leaf, R.id.tk_record_num_text));
		leaf.findViewById(R.id.tk_record_container).performClick();
		View scan = scan(records);
		assertEquals("1 / 1", text(scan, R.id.tk_qustion_serial_text));
		assertEquals("已收藏", text(scan, R.id.tk_favor));

		// wrong answers: those of the paper done before; a chapter's count opens them all
		tabs.getChildAt(1).performClick();
		RecyclerView wrong = (RecyclerView) records.findViewById(R.id.tk_exam_wrong_container)
				.findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> wrong.getAdapter() != null);
		// The wrong answers come from the paper done earlier and sit under one chapter, with a
		// count of 2.
		assertEquals(1, wrong.getAdapter().getItemCount());
		assertEquals("2", text(row(wrong, 0), R.id.tk_record_num_text));
		// Tapping the count, not the row, opens every wrong answer under it, numbered 1 of 2.
		row(wrong, 0).findViewById(R.id.tk_record_num_text).performClick();
		assertEquals("1 / 2", text(scan(records), R.id.tk_qustion_serial_text));
	}

	/**
	 * Builds a tree node by hand; hasChildren is set inside the loop, so it is set only on a node
	 * that is given children.
	 */
	private static ExamRecord record(int id, int level, String title, ExamRecord... children) {
		ExamRecord r = new ExamRecord();
		r.setId(id);
		r.setLevel(level);
		r.setTitle(title);
		for (ExamRecord c : children) {
			r.addChild(c);
			r.setHasChildren(true);
		}
		return r;
	}

	@Test
	public void job4ClosingAChapterWhoseSectionHidesSubSectionsKeepsTheNextChapter() throws Exception {
		Activity main = openMain();
		RecyclerView tree = new RecyclerView(main);
		tree.setLayoutManager(new LinearLayoutManager(main));
		List<Object> items = new ArrayList<>();
		// Chapter 1 holds a section, which holds a sub-section, which holds an item, four levels
		// deep; chapter 2 is a childless sibling.
		items.add(record(1, 3, "第一章", record(11, 4, "第一节", record(111, 5, "一、", record(1111, 6, "1.")))));
		items.add(record(2, 3, "第二章"));
		tree.setAdapter(new FavorWrongAdapter(main, items, 65536, null));
		// Opening chapter 1 shows only its section: chapter 1, section, chapter 2 make 3 rows, the
		// deeper levels staying hidden.
		row(tree, 0).findViewById(R.id.tk_record_container).performClick();
		assertEquals(3, tree.getAdapter().getItemCount());
		// Closing must drop just the row that is shown, going back from 3 to 2, so chapter 2 stays
		// as row 1 and is not removed in place of a hidden sub-section.
		row(tree, 0).findViewById(R.id.tk_record_container).performClick();
		assertEquals(2, tree.getAdapter().getItemCount());
		assertEquals("第二章", text(row(tree, 1), R.id.tk_record_title));
	}

	@Test
	public void job1PaperDetailKeepsItsPaperWhenRecreated() throws Exception {
		MainActivity main = openMain();
		main.findViewById(R.id.button_mock_test).performClick();
		ActivityController<? extends Activity> listc = start(main, 4);
		ListView papers = papers(listc.get());
		papers.performItemClick(papers.getAdapter().getView(0, null, papers), 0, 0);
		ActivityController<? extends Activity> detail = start(listc.get(), 6);
		// recreate destroys and rebuilds the detail page; the rebuilt page must still show the
		// paper's two minutes.
		detail.recreate();
		assertEquals("2分钟", text(detail.get().getWindow().getDecorView(), R.id.tk_mock_total_time));
	}

	@Test
	public void job4SwitchingTabsWhileTheFavouritesLoadStillFillsTheWrongAnswers() throws Exception {
		MainActivity main = openMain();
		((ViewGroup) main.findViewById(R.id.category_bar)).getChildAt(2).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.gen_personprofile_my_subject_tv).performClick();
		Activity records = start(main, 151).get();
		ViewGroup tabs = (ViewGroup) records.findViewById(R.id.gp_rb);
		tabs.getChildAt(0).performClick();
		// the favourites' answer is in but not yet handled when the wrong answers tab is chosen
		Thread.sleep(1500);
		// The wrong-answer list must still end up filled with its single item after the tab is
		// switched.
		tabs.getChildAt(1).performClick();
		RecyclerView wrong = (RecyclerView) records.findViewById(R.id.tk_exam_wrong_container)
				.findViewById(R.id.gen_empty_data_container);
		StartTest.waitFor(() -> wrong.getAdapter() != null);
		assertEquals(1, wrong.getAdapter().getItemCount());
	}

	/** A row of a record tree, bound as the list would bind it. */
	private static View row(RecyclerView tree, int position) {
		// createViewHolder and bindViewHolder go through the adapter's own create and bind, so the
		// returned view carries the click handlers for the item at that position; view type 0 is
		// passed for every row.
		RecyclerView.ViewHolder holder = tree.getAdapter().createViewHolder(tree, 0);
		tree.getAdapter().bindViewHolder(holder, position);
		return holder.itemView;
	}
}
