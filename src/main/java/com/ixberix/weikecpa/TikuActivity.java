/*
 * Hosts the question-bank screens. The short "KEY" passed by start matches the cases of
 * createFragment, and the fragments report back through onStateChanged codes that open other
 * activities, reopen this one with another key, or start a payment. A payment runs an
 * AlipayPayTask with this activity as its ResultListener, and onResult parses the order that
 * onStateChanged stored in payOrder, so it depends on code 103 having run first. The static
 * instance keeps the activity that built the question screen so that code 6 can finish it from any
 * instance.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.WindowManager.LayoutParams;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.FragmentHostActivity;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.course.adapter.CourseHolder;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.model.CoursePlayState;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.pay.alipay.AlipayPayTask;
import com.belrefen.pay.model.OrderInfo;
import com.belrefen.pay.result.PayResult;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.chapter.AbilityFragment;
import com.belrefen.tiku.chapter.AnswerPreviewFragment;
import com.belrefen.tiku.chapter.AnswerSheetFragment;
import com.belrefen.tiku.chapter.CatFragment;
import com.belrefen.tiku.chapter.ChapterPickFragment;
import com.belrefen.tiku.chapter.DocDownloadFragment;
import com.belrefen.tiku.chapter.MockDetailFragment;
import com.belrefen.tiku.chapter.MockListFragment;
import com.belrefen.tiku.chapter.NoteEditFragment;
import com.belrefen.tiku.chapter.NoteForQuestionFragment;
import com.belrefen.tiku.chapter.NotePermissionFragment;
import com.belrefen.tiku.chapter.NoteTabsFragment;
import com.belrefen.tiku.chapter.PickPointFragment;
import com.belrefen.tiku.chapter.PortalFragment;
import com.belrefen.tiku.chapter.QuestionFragment;
import com.belrefen.tiku.chapter.RecordFragment;
import com.belrefen.tiku.chapter.ReportFragment;
import com.belrefen.tiku.chapter.ScanQuestionFragment;
import com.belrefen.tiku.chapter.SelectorFragment;
import com.belrefen.tiku.chapter.SubmitErrorFragment;
import com.belrefen.tiku.chapter.VipFragment;
import com.belrefen.tiku.model.ChargePaper;
import com.belrefen.tiku.model.Paper;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.StateCallback;
import com.belrefen.zhibo.adapter.ChatMessageManager;

public class TikuActivity extends FragmentHostActivity implements
		StateCallback, ResultListener {

	/**
	 * Puts key into the "KEY" extra as a short; the same values are the cases createFragment
	 * switches on.
	 */
	public static final void start(Activity ac, short key) {
		Intent intent = new Intent();
		intent.putExtra("KEY", key);
		intent.setClass(ac, TikuActivity.class);
		ac.startActivity(intent);
	}
	
	/**
	 * Static, so it outlives the activity that set it. It is written only when key 103 builds a
	 * QuestionFragment and cleared when state 6 finishes that activity.
	 */
	private static TikuActivity instance;

	/** The paid paper's order while Alipay answers. */
	private OrderInfo payOrder;

	@Override
	protected Fragment createFragment(short key) {
		// A key with no matching case leaves fragment null, and null is returned.
		BaseFragment fragment = null;
		switch (key) {
		case 1:
			fragment = new PortalFragment();
			break;
		case 2:
			fragment = new PickPointFragment();
			break;
		case 102:
			fragment = new ChapterPickFragment();
			break;
		case 103:
			// Records this activity as the one holding the questions, so a later state 6 from any
			// TikuActivity can close it.
			instance = this;
			fragment = new QuestionFragment();
			break;
		case 7:
			// Before the report opens, any course CourseHolder is tracking has its progress
			// recorded as paused and the unsynced records uploaded; with no course nothing is
			// recorded.
			CourseItem listener=CourseHolder.getInstance().getCourseListener();
			if(listener!=null){
				CourseSyncStore
				.getInstance()
				.recordProgress(listener, CoursePlayState.STATE_PAUSED);

				CourseSyncStore.getInstance().uploadUnsynced();
			}
			fragment = new ReportFragment();
			break;
		case 151:
			fragment = new RecordFragment();
			break;
		case 105:
			fragment = new AnswerPreviewFragment();
			break;
		case 104:
			// Keys 104 and 201 set SOFT_INPUT_ADJUST_RESIZE, so the window is resized when the
			// soft keyboard shows.
			getWindow().setSoftInputMode(
					LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			fragment = new SubmitErrorFragment();
			break;
		case 8:
			fragment = new ScanQuestionFragment();
			break;
		case 3:
			// Keys 3 and 4 share MockListFragment, which gets the key as its argument.
			fragment = MockListFragment.newInstance(3);
			break;
		case 4:
			fragment = MockListFragment.newInstance(4);
			break;
		case 6:
			fragment = new MockDetailFragment();
			break;
		case 5:
			fragment = new SelectorFragment();
			break;
		case 200:
			fragment = new NoteForQuestionFragment();
			break;
		case 203:
			fragment = new NoteTabsFragment();
			break;
		case 201:
			getWindow().setSoftInputMode(
					LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			fragment = new NoteEditFragment();
			break;
		case 202:
			fragment = new NotePermissionFragment();
			break;
		case 100:
			fragment = new DocDownloadFragment();
			break;
		case 101:
			fragment = new CatFragment();
			break;
		case 106:
			fragment = new AnswerSheetFragment();
			break;
		case 152:
			fragment = new AbilityFragment();
			break;
		case 9:
			fragment = new VipFragment();
			break;
		}
		return fragment;
	}

	@Override
	public void onStateChanged(short key) {
		switch (key) {
		case 100:// 重新登录
			AccountActivity.start(this, (short) 1);
			break;
		case 5:
			// Reopens this activity with the key held in ExamSession.statusCode.
			start(this, ExamSession.statusCode);
			break;
		case 104:
			CustomDialogActivity.start(this, (short) 8);
			break;
		case 105:
			Bundle b = new Bundle();
			b.putInt("PARAM_POSITION", 2);
			CustomDialogActivity.start(this, (short) 1, b);
			break;
		case 106:
			CustomDialogActivity.start(this, (short) 2);
			break;
		case 132:
			// Only sets the page MainActivity should show next; no activity is started here.
			MainActivity.setPendingPage(0);
			break;
		case 103:
			// VipFragment's pay button: the paper picked there is paid through Alipay.
			ChargePaper paper = ExamSession.getAltInstance().reportInfo;
			// Kept in a field because onResult reads the result from this same order when the pay
			// task reports back.
			payOrder = new OrderInfo();
			payOrder.setCourseId(paper.paperId);
			payOrder.setCourseName(paper.name);
			new AlipayPayTask(this, payOrder, this).start();
			break;
		case 131:
			// VipFragment's bought paper: its detail screen, as the paper lists open it, starts it
			// as a new paper of the VIP kind (mode 6, the timed paper no list sets).
			Paper bought = new Paper();
			// The new paper takes its id from ExamSession.total and status 999, becomes the
			// session's settings, and key 6 then opens MockDetailFragment.
			bought.id = ExamSession.getInstance().total;
			bought.status = 999;
			ExamSession.getInstance().settings = bought;
			ExamSession.getInstance().questionIndex = 6;
			start(this, (short) 6);
			break;
		case 101:
			// VipFragment's live row: the live's detail, as the live list opens it.
			ChatMessageManager.getInstanceWithContext(this).setCurrentRoom(ExamSession.getAltInstance().paperInfo.room);
			ZhiboActivity.start(this, (short) 2);
			break;
		case 6:
			// Finishes the activity that holds the questions, which may not be this one, and
			// clears the reference so a repeated code 6 finds nothing to finish.
			if(instance!=null){
				instance.finish();
				instance = null;
			}
			break;
		}
	}

	/**
	 * 4071, the payment result: only "9000" is paid, and then the VIP page reloads its papers on
	 * its next resume.
	 */
	@Override
	public void onResult(short code) {
		// payOrder is set only in state 103, so this reads the result of the order built there.
		PayResult result = new PayResult(payOrder.getResult());
		result.parse();
		if (TextUtils.equals(result.getResultStatus(), "9000")) {
			ExamSession.getInstance().isLocked = true;
			CommonUtils.getToast(this).show(R.string.pay_success);
		} else {
			CommonUtils.getToast(this).show(R.string.pay_fail);
		}
	}

}
