/*
 * Starts each kind of request and keeps the latest one of each kind in a package-private field
 * that TaskResultHandler reads. Every start method first calls the callback's onStart with a type
 * code. It then builds the request with a new TaskResultHandler bound to this starter, starts it
 * and returns it. The type code given to the request is the same code the handler matches and
 * reports back, so a callback can tell its replies apart. The image load differs: it reports
 * through TaskListenerAdapter and is not kept in a field.
 */
package com.belrefen.tiku.task;

import android.content.Context;

import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.ChargePaperRequest;
import com.belrefen.tiku.exercise.CreatePaperRequest;
import com.belrefen.tiku.exercise.ExportPaperRequest;
import com.belrefen.tiku.exercise.FavoriteExamRequest;
import com.belrefen.tiku.exercise.ItemInfoLoader;
import com.belrefen.tiku.exercise.LiveListRequest;
import com.belrefen.tiku.exercise.OneByOneItemRequest;
import com.belrefen.tiku.exercise.OneByOneSubmitRequest;
import com.belrefen.tiku.exercise.RepeatExamRequest;
import com.belrefen.tiku.exercise.SubmitPaperRequest;

import java.util.List;

/**
 * Acts as a delegate to start all tasks.
 */
public class TaskStarter {

	/**
	 * Package-private, so TaskResultHandler can read the results and clear the fields after a
	 * reply.
	 */
	OneByOneItemRequest exerciseTask;
	
	RepeatExamRequest reportTask;
	
	ChargePaperRequest submitTask;
	
	LiveListRequest progressTask;
	
	CreatePaperRequest abilityTask;
	
	OneByOneSubmitRequest searchTask;
	
	FavoriteExamRequest practiceTask;
	
	ExportPaperRequest examTask;
	
	SubmitPaperRequest keywordTask;


	public SubmitPaperRequest startKeywordTask(String keyword, int type, TaskCallback callback) {
		// onStart runs before the request is created, so a progress dialog shown there is up
		// before any reply can arrive.
		if ( callback != null ) callback.onStart((short) 8);
		keywordTask = new SubmitPaperRequest(new TaskResultHandler(this, callback), (short) 8, keyword, type);
		keywordTask.start();
		return keywordTask;
	}
	
	public OneByOneSubmitRequest startListTask(TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 4);
		searchTask = new OneByOneSubmitRequest(new TaskResultHandler(this, callback), (short) 4);
		searchTask.start();
		return searchTask;
	}
	
	public CreatePaperRequest startAbilityTask(int categoryId, int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 256);
		// questionIndex is set before the request starts; the exam and report starters do the
		// same.
		ExamSession.getInstance().questionIndex = categoryId;
		abilityTask = new CreatePaperRequest(new TaskResultHandler(this, callback), (short) 256, String.valueOf(paperId));
		abilityTask.start();
		return abilityTask;
	}
	
	public ItemInfoLoader startImageTask(Context context, List<?> list, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 16);
		// Kept in a local rather than a field, since nothing reads it after start apart from the
		// returned reference.
		ItemInfoLoader loadTask = new ItemInfoLoader(context, list, new TaskListenerAdapter(this, callback));
		loadTask.start();
		return loadTask;
	}
	
	public FavoriteExamRequest startFavorTask(int qid, boolean favor, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 1);
		// favor true sends category 2 and false sends 1.
		int category = favor ? 2 : 1;
		practiceTask = new FavoriteExamRequest(qid, category, new TaskResultHandler(this, callback), (short) 1);
		practiceTask.start();
		return practiceTask;
	}
	
	public OneByOneItemRequest startLoginTask(int cid, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 2);
		exerciseTask = new OneByOneItemRequest(cid, new TaskResultHandler(this, callback), (short) 2);
		exerciseTask.start();
		return exerciseTask;
	}

	public LiveListRequest startProgressTask(int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 2304);
		progressTask = new LiveListRequest(paperId, (short) 2304, new TaskResultHandler(this, callback));
		progressTask.start();
		return progressTask;
	}

	public ExportPaperRequest startExamTask(int categoryId, int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 512);
		ExamSession.getInstance().questionIndex = categoryId;
		examTask = new ExportPaperRequest(new TaskResultHandler(this, callback), (short) 512, paperId);
		examTask.start();
		return examTask;
	}

	public ChargePaperRequest startSubmitTask(int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 2305);
		submitTask = new ChargePaperRequest(paperId, (short) 2305, new TaskResultHandler(this, callback));
		submitTask.start();
		return submitTask;
	}

	
	public RepeatExamRequest startReportTask(int categoryId, int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 1024);
		ExamSession.getInstance().questionIndex = categoryId;
		reportTask = new RepeatExamRequest(new TaskResultHandler(this, callback), (short) 1024, paperId);
		reportTask.start();
		return reportTask;
	}

}
