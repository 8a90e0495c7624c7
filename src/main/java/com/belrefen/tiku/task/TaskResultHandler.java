/*
 * Receives replies for the requests TaskStarter starts, splits each result into a request code and
 * a status, and routes it to the handler for that code. Each handler reads the matching request
 * field on the shared TaskStarter. It passes status 0 to the callback's onFinish and any other
 * status to onError along with the request's message. Most handlers then clear the field so a
 * repeated reply is dropped. Several handlers also copy the returned items into ExamSession before
 * notifying.
 */
package com.belrefen.tiku.task;

import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.util.http.ResultListener;

class TaskResultHandler implements ResultListener {

	private TaskCallback callback;
	
	final TaskStarter starter;
	
	public TaskResultHandler(TaskStarter parent, TaskCallback callback) {
		this.starter = parent;
		this.callback = callback;
	}
	
	private void onSubmitResult(int result) {
		if ( starter.submitTask != null ) {
			// dispatch event
			if ( result == 0 ) {
				if ( callback != null ) callback.onFinish((short) 2305);
			} else {
				if ( callback != null ) callback.onError((short) 2305, result, starter.submitTask.message);
			}

			starter.submitTask = null;
		}
	}
	

	private void onProgressResult(int result) {
		if ( starter.progressTask != null ) {
			// dispatch event
			if ( result == 0 ) {
				
				if ( callback != null ) callback.onFinish((short) 2304);
				
			} else {

				if ( callback != null ) callback.onError((short) 2304, result, starter.progressTask.message);

			}

			starter.progressTask = null;
		}
	}
	

	private void onLoginResult(int result) {
		if ( starter.exerciseTask != null ) {
			// dispatch event
			if ( result == 0 ) {
				
				ExamSession holder = ExamSession.getInstance();
				
				// The list is stored before onFinish so the callback can already read it from the
				// session.
				holder.questionList = starter.exerciseTask.items;
	
				if ( callback != null ) callback.onFinish((short) 2);

			} else {
				
				if ( callback != null ) callback.onError((short) 2, result, starter.exerciseTask.message);

			}

			starter.exerciseTask = null;
		}
	}

	/**
	 * This handler and onKeywordResult leave their request field set, so a repeated reply with the
	 * same code is delivered again.
	 */
	private void onListResult(int result) {
		if ( starter.searchTask != null ) {
			// dispatch event
			if ( result == 0 ) {
				
				if ( callback != null ) callback.onFinish((short) 4);

			} else {

				if ( callback != null ) callback.onError((short) 4, result, starter.searchTask.message);

			}
		}
	}

	private void onFavorResult(int result) {
		if ( starter.practiceTask != null ) {

			// The null check wraps both branches here, but practiceTask is cleared whether or not
			// a callback exists.
			if ( callback != null ) {
				if ( result == 0 ) {
					callback.onFinish((short) 1);
				} else {
					callback.onError((short) 1, result, starter.practiceTask.message);
				}
			}

			starter.practiceTask = null;
		}
	}
	
	private void onKeywordResult(int result) {
		if ( starter.keywordTask != null ) {
			// dispatch event
			if ( result == 0 ) {
				
				if ( callback != null ) callback.onFinish((short) 8);

			} else {

				if ( callback != null ) callback.onError((short) 8, result, starter.keywordTask.message);

			}
		}
	}
	
	private void onAbilityResult(int result) {
		if ( starter.abilityTask != null ) {
			// dispatch event
			if ( result == 0 ) {
				
				ExamSession holder = ExamSession.getInstance();
				
				holder.questionList = starter.abilityTask.paperItems;
				// Code 132 is stored with the list, as in onExamResult and onReportResult.
				holder.requestCode = 132;
	
				if ( callback != null ) callback.onFinish((short) 256);

			} else {
				
				if ( callback != null ) callback.onError((short) 256, result, starter.abilityTask.message);

			}

			starter.abilityTask = null;
		}
	}
	
	private void onExamResult(int result) {
		if ( starter.examTask != null ) {
			// dispatch event
			if ( result == 0 ) {
				
				ExamSession holder = ExamSession.getInstance();
				
				holder.questionList = starter.examTask.paperItems;
				holder.requestCode = 132;
	
				if ( callback != null ) callback.onFinish((short) 512);

			} else {
				
				if ( callback != null ) callback.onError((short) 512, result, starter.examTask.message);

			}

			starter.examTask = null;
		}
	}
	
	private void onReportResult(int result) {
		if ( starter.reportTask != null ) {
			// dispatch event
			if ( result == 0 ) {
				
				ExamSession holder = ExamSession.getInstance();
				
				holder.questionList = starter.reportTask.paperItems;
				holder.requestCode = 132;
	
				if ( callback != null ) callback.onFinish((short) 1024);

			} else {
				
				if ( callback != null ) callback.onError((short) 1024, result, starter.reportTask.message);

			}

			starter.reportTask = null;
		}
	}
	
	@Override
	public void onResult(short result) {

		// The status reaches each handler as an int; 0 is success, and any other value goes to
		// onError as the error code.
		short status = JsonTask.getCategory(result);

		// Codes match the ids TaskStarter passes when creating each request, e.g. 2304 for the
		// progress request and 2305 for the submit request.
		switch ( JsonTask.getCode(result) ) {
		case 2:
			onLoginResult(status);
			break;
		case 4:
			// search list load routine
			onListResult(status);
			break;
		case 1:
			onFavorResult(status);
			break;
		case 8:
			onKeywordResult(status);
			break;
		case 256:
			onAbilityResult(status);
			break;
		case 512:
			onExamResult(status);
			break;
		case 1024:
			// exam report load
			onReportResult(status);
			break;
		case 2304:
			// evaluation progress
			onProgressResult(status);
			break;
		case 2305:
			onSubmitResult(status);
			break;
		default:
			break;
		}

	}

}
