/*
 * Submits a whole paper from the shared ExamSession in one request for "submitPaper". The
 * constructor reads the session's questionIndex as a mode. In modes 1 and 2, the question walk in
 * buildParams also grades each question and fills submittedItems and wrongItems. buildParams
 * builds one hand-made JSON object of answers, wraps it in an array string under "List" and signs
 * it. parseData only resets session flags.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 提交试卷
 * 
 */
public class SubmitPaperRequest extends JsonTask {

	private final String method = "submitPaper";
	private String submitType;

	private int recordType;

	public SubmitPaperRequest(ResultListener resultListener, short tag,
			String submitType, int recordType) {
		super(resultListener, tag);
		this.submitType = submitType;
		this.recordType = recordType;
		url = ApiConfig.url;

		// The mode is captured once at construction, so a later change of questionIndex does not
		// affect this request. The lists exist only in modes 1 and 2 and stay null otherwise.
		paperMode = ExamSession.getInstance().questionIndex;
		if (needsTracking()) {
			submittedItems = new ArrayList();
			wrongItems = new ArrayList();
		}
	}

	private int paperMode;

	public List submittedItems, wrongItems;

	@Override
	protected void parseData(String data) {
		ExamSession.getInstance().isLoaded = true;
		// After a reply, the session is marked loaded and its isSubmitted flag is cleared.
		ExamSession.getInstance().isSubmitted = false;
	}

	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();

		List ualist = new ArrayList();
		ualist.add(buildSubmitBody(ExamSession.getInstance().questionList));

		String request = toJsonArray(ualist);
		params.put("List", request);
		ApiConfig.sign(params, method);
		return params;
	}

	/**
	 * Joins already-serialised strings with commas inside brackets; for example, the elements {a}
	 * and {b} become [{a},{b}]. Elements must be Strings and are added without quoting. An empty
	 * list gives "[]".
	 */
	public String toJsonArray(List list) {
		String result = "[";
		String hotKeyValue;
		for (int i = 0; i < list.size(); i++) {
			hotKeyValue = (String) list.get(i);
			result += hotKeyValue;
			if (list.size() != i + 1)
				result += ",";
		}
		result = result + "]";
		return result;
	}

	/**
	 * Writes each entry as "key":"value", adding quotes but no escaping, so values appear as they
	 * are inside the quotes. The trailing comma is then removed. Key order follows the map's
	 * iteration order.
	 */
	private String requestPost(Map normalParams) {
		StringBuilder sb = new StringBuilder();
		sb.append("{");
		for (Object key : normalParams.keySet()) {
			sb.append("\"" + key + "\"");
			sb.append(":");
			sb.append("\"" + normalParams.get(key) + "\"");
			sb.append(",");
		}
		String params = null;
		if (sb.length() > 1) {
			String tempParams = sb.substring(0, sb.length() - 1);
			params = tempParams;
		}
		params += "}";
		return params;
	}

	private boolean needsTracking() {
		return paperMode == 1
				|| paperMode == 2;
	}

	/**
	 * The ualist value is a flat string, not nested JSON, and regdate is the current time in whole
	 * seconds.
	 */
	private String buildSubmitBody(List questionList) {
		Map params = new ArrayMap();
		params.put("rt", String.valueOf(recordType));
		params.put("ualist", buildAnswerList(questionList));
		params.put("regdate", System.currentTimeMillis() / 1000 + "");
		params.put("submit_type", submitType);
		params.put("pdid",
				String.valueOf((ExamSession.getInstance().score)));
		return requestPost(params);
	}

	/**
	 * Builds "itemId|userAnswer;" for each answer; for example, question 12 answered "A" and
	 * question 13 answered "BC" give "12|A;13|BC;". A type 5 group contributes its children in
	 * place of itself, and every child is marked submitted. Returns "" for a null list.
	 */
	private String buildAnswerList(List questionList) {
		if (questionList != null) {
			StringBuffer sb = new StringBuffer();
			Question question;
			boolean correct = false;
			for (int i = 0; i < questionList.size(); i++) {
				question = (Question) questionList.get(i);

				// type 5: question group, its sub questions are submitted
				if (question.getType() == 5) {
					List list = question.getChildren();
					if (list != null && list.size() > 0) {
						for (Iterator iterator = list.iterator(); iterator
								.hasNext();) {
							Question q = (Question) iterator.next();
							q.setSubmitted(true);
							sb.append(q.getItemId() + "|" + q.getUserAnswer()
									+ ";");
						}
					}
				} else {
					sb.append(question.getItemId() + "|" + question.getUserAnswer()
							+ ";");
				}

				// Grading applies to the top-level question. A group is graded as a whole by its
				// own isCorrect, while its children are only marked submitted.
				if (needsTracking()) {
					correct = question.isCorrect();
					question.setStatus(correct ? 1
							: 2);
					question.setSubmitted(true);
					submittedItems.add(question);

					if (!correct)
						wrongItems.add(question);
				}
			}
			return sb.toString();
		}
		return "";
	}
}
