/*
 * Sends the answers the user has given since the last submission in the shared ExamSession, one
 * record per question, for "doItemOneByOneSubmit". buildParams does the work: it walks
 * ExamSession.questionList and marks newly answered questions as submitted. It also grades them
 * through isCorrect and fills submittedItems and wrongItems before the request goes out. parseData
 * ignores the reply body and only flags the session as loaded.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 逐条提交请求
 * 
 */
public class OneByOneSubmitRequest extends JsonTask {

	/**
	 * Both lists are rebuilt on every buildParams call. They reflect what was marked submitted
	 * locally, whatever the server later replies.
	 */
	public List submittedItems, wrongItems;

	public OneByOneSubmitRequest(ResultListener resultListener, short tag) {
		super(resultListener, tag);
		url = ApiConfig.url;
	}

	/**
	 * Adds one object with "id" and "userAnswer" to the array. A JSONException is printed, and
	 * that answer is left out instead of failing the request.
	 */
	private void appendAnswer(JSONArray jsonArray, Question question) {
		try {
			JSONObject jo = new JSONObject();
			jo.put("id", question.getItemId());
			jo.put("userAnswer", question.getUserAnswer());
			jsonArray.put(jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void parseData(String data) {
		ExamSession.getInstance().isLoaded = true;
	}

	@Override
	protected Map buildParams() {
		List questionList = ExamSession.getInstance().questionList;
		submittedItems = new ArrayList();
		wrongItems = new ArrayList();

		JSONArray jsonArray = new JSONArray();

		List list;
		boolean hasSet = false;

		Question question;
		for (int i = 0; i < questionList.size(); i++) {
			// Entries are cast directly, so questionList must hold only Question objects.
			question = (Question) questionList.get(i);

			// type 5: question group, only new answers of its sub questions are sent
			if (question.getType() == 5) {
				// hasSet is reset for each group, so a group counts as submitted only if at least
				// one of its own children was newly sent.
				hasSet = false;
				list = question.getChildren();

				if (list != null && list.size() > 0) {
					for (Iterator iterator = list.iterator(); iterator
							.hasNext();) {
						Question q = (Question) iterator.next();

						// Each child is sent once, because being marked submitted here excludes it
						// from later calls. Unanswered children are kept for a later submit.
						if (!q.isSubmitted() && q.isAnswered()) {
							q.setSubmitted(true);
							appendAnswer(jsonArray, q);
							hasSet = true;
						}
					}
				}

				if (hasSet) {
					question.setSubmitted(true);
					// Status 1 means correct and 2 means wrong. A group is graded as a whole by
					// its own isCorrect, even if only one child was new.
					question.setStatus(question.isCorrect() ? 1
							: 2);
					submittedItems.add(question);
					if (!question.isCorrect())
						wrongItems.add(question);
				}
			} else {
				// Ordinary questions follow the same rule: they are sent only if answered and not
				// yet submitted.
				if (!question.isSubmitted() && question.isAnswered()) {
					question.setSubmitted(true);
					boolean correct = question.isCorrect();
					question.setStatus(correct ? 1
							: 2);
					appendAnswer(jsonArray, question);
					submittedItems.add(question);

					if (!correct)
						wrongItems.add(question);
				}
			}
		}

		Map params = new ArrayMap();
		ChapterItem chapterItem = ExamSession.getInstance().course;
		params.put("icid",
				String.valueOf(chapterItem != null ? chapterItem.getIcid() : 0));
		params.put("project_id", String.valueOf(UserInfo.getInstance()
				.getProjectId()));
		params.put("subject_id", String.valueOf(UserInfo.getInstance()
				.getVipLevel()));
		// The record is the JSON array text, for example [{"id":12,"userAnswer":"A"}]. It is "[]"
		// when nothing new was answered.
		params.put("do_item_record", jsonArray.toString());
		ApiConfig.sign(params, "doItemOneByOneSubmit");
		return params;
	}
}
