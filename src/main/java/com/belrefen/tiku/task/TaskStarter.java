package com.belrefen.tiku.task;

import android.content.Context;

import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.AbilityTask;
import com.belrefen.tiku.exercise.ChargeRequest;
import com.belrefen.tiku.exercise.ExamTask;
import com.belrefen.tiku.exercise.ExerciseTask;
import com.belrefen.tiku.exercise.FavoriteExamRequest;
import com.belrefen.tiku.exercise.ImageLoadTask;
import com.belrefen.tiku.exercise.KeywordTask;
import com.belrefen.tiku.exercise.ProgressRequest;
import com.belrefen.tiku.exercise.RepeatExamRequest;
import com.belrefen.tiku.exercise.SearchTask;

import java.util.List;

/**
 * Acts as a delegate to start all tasks.
 */
public class TaskStarter {

	ExerciseTask exerciseTask;
	
	RepeatExamRequest reportTask;
	
	ChargeRequest submitTask;
	
	ProgressRequest progressTask;
	
	AbilityTask abilityTask;
	
	SearchTask searchTask;
	
	FavoriteExamRequest practiceTask;
	
	ExamTask examTask;
	
	KeywordTask keywordTask;


	public KeywordTask startKeywordTask(String keyword, int type, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 8);
		keywordTask = new KeywordTask(new TaskResultHandler(this, callback), (short) 8, keyword, type);
		keywordTask.start();
		return keywordTask;
	}
	
	public SearchTask startListTask(TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 4);
		searchTask = new SearchTask(new TaskResultHandler(this, callback), (short) 4);
		searchTask.start();
		return searchTask;
	}
	
	public AbilityTask startAbilityTask(int categoryId, int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 256);
		ExamSession.getInstance().startIndex = categoryId;
		abilityTask = new AbilityTask(new TaskResultHandler(this, callback), (short) 256, String.valueOf(paperId));
		abilityTask.start();
		return abilityTask;
	}
	
	public ImageLoadTask startImageTask(Context context, List<?> list, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 16);
		ImageLoadTask loadTask = new ImageLoadTask(context, list, new TaskListenerAdapter(this, callback));
		loadTask.start();
		return loadTask;
	}
	
	public FavoriteExamRequest startFavorTask(int qid, boolean favor, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 1);
		int category = favor ? 2 : 1;
		practiceTask = new FavoriteExamRequest(qid, category, new TaskResultHandler(this, callback), (short) 1);
		practiceTask.start();
		return practiceTask;
	}
	
	public ExerciseTask startLoginTask(int cid, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 2);
		exerciseTask = new ExerciseTask(cid, new TaskResultHandler(this, callback), (short) 2);
		exerciseTask.start();
		return exerciseTask;
	}

	public ProgressRequest startProgressTask(int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 2304);
		progressTask = new ProgressRequest(paperId, (short) 2304, new TaskResultHandler(this, callback));
		progressTask.start();
		return progressTask;
	}

	public ExamTask startExamTask(int categoryId, int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 512);
		ExamSession.getInstance().startIndex = categoryId;
		examTask = new ExamTask(new TaskResultHandler(this, callback), (short) 512, paperId);
		examTask.start();
		return examTask;
	}

	public ChargeRequest startSubmitTask(int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 2305);
		submitTask = new ChargeRequest(paperId, (short) 2305, new TaskResultHandler(this, callback));
		submitTask.start();
		return submitTask;
	}

	
	public RepeatExamRequest startReportTask(int categoryId, int paperId, TaskCallback callback) {
		if ( callback != null ) callback.onStart((short) 1024);
		ExamSession.getInstance().startIndex = categoryId;
		reportTask = new RepeatExamRequest(new TaskResultHandler(this, callback), (short) 1024, paperId);
		reportTask.start();
		return reportTask;
	}

}
