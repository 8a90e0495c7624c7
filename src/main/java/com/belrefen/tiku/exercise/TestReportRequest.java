/*
 * Fetches the report for a submitted paper, identified by the pdid parameter, and parses it into
 * summary fields, per-type summaries and graded questions. It extends HttpThread and overrides
 * onResult. Status 100 leads to parsing data.paperDetail and data.paperData; any other status
 * stores the "ret" message. It returns false early when paperData or its paper_data array is
 * absent, and otherwise hands over to the superclass onResult.
 */
package com.belrefen.tiku.exercise;

import android.os.RemoteException;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.http.HttpThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交卷后获取测试报告
 * 
 */
public class TestReportRequest extends HttpThread {

	public TestReportRequest(ResultListener resultListener, short tag,
			int paperId) {
		super(resultListener, tag);
		this.paperId = paperId;
		url = ApiConfig.url;
	}

	private int paperId;
	/**
	 * Raw reply status; 100 means the report was returned.
	 */
	public int status;
	public String errorMessage;
	/**
	 * difficulty comes from "jb" and questionCount from "pnum"; both stay 0 when paperDetail is
	 * absent.
	 */
	public int difficulty, questionCount;
	public String averageScore, totalScore;

	/**
	 * Each summary map holds string values under the keys type, score, count, total and rank.
	 */
	public List typeSummaries;// <Map>
	/**
	 * Top-level questions in reply order; wrongItems is the subset with status 2.
	 */
	public List answerItems; // Question
	public List wrongItems;

	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();
		params.put("pdid", String.valueOf(paperId));
		ApiConfig.sign(params, "testReport");
		return params;
	}

	@Override
	protected boolean onResult(String retInfo) throws RemoteException,
			UnsupportedEncodingException, JSONException {

		JSONObject jo = new JSONObject(retInfo);
		status = jo.optInt("status");
		boolean isResultOk = status == 100;
		if (isResultOk) {
			JSONObject data = jo.optJSONObject("data");

			// paperDetail is optional: without it, the detail fields stay unset and parsing
			// continues.
			JSONObject paperDetail = data.optJSONObject("paperDetail");

			if (paperDetail != null) {
				difficulty = paperDetail.optInt("jb");
				questionCount = paperDetail.optInt("pnum");
				averageScore = paperDetail.optString("avgnum");
			}

			JSONObject scoreData = data.optJSONObject("paperData");
			// Returning false here skips super.onResult, so the base handling does not run for a
			// report without score data.
			if (scoreData == null)
				return false;

			totalScore = scoreData.optString("score");

			JSONArray jsonArray = scoreData.optJSONArray("paper_data");

			if (jsonArray == null)
				return false;

			typeSummaries = new ArrayList();
			answerItems = new ArrayList();
			wrongItems = new ArrayList();

			int length = jsonArray.length();

			Question question;
			JSONArray items;
			for (int i = 0; i < length; i++) {
				JSONObject typeItem = jsonArray.getJSONObject(i);

				Map typeMap = new ArrayMap();
				typeMap.put("type", typeItem.optString("examtype"));
				typeMap.put("score",
						String.valueOf(typeItem.optInt("usertypesocre")));
				// count is "correct/total"; for example, isture 7 and len 10 give "7/10".
				typeMap.put("count", (typeItem.optInt("isture")) + ""
						+ ("/" + typeItem.optInt("len")));
				typeMap.put("total",
						String.valueOf(typeItem.optInt("typesocre")));
				// A percent sign is appended to the raw text, so "85" becomes "85%".
				typeMap.put("rank",
						String.valueOf(typeItem.optString("typepercentum"))
								+ "%");

				typeSummaries.add(typeMap);

				items = typeItem.optJSONArray("pdata");
				if (items == null)
					continue;

				JSONObject item;
				int count = items.length();
				for (int j = 0; j < count; j++) {
					item = items.getJSONObject(j);
					// This parser keeps every type, so entries are never skipped and never null.
					question = parseItem(item);

					// type 5: question group with sub questions
					if (question.getType() == 5) {
						JSONArray subItems = item.optJSONArray("sonitem");

						if (subItems != null && subItems.length() > 0) {
							JSONObject subItem;
							int subLen = subItems.length();
							for (int size = 0; size < subLen; size++) {
								subItem = subItems.getJSONObject(size);
								question.addChild(parseItem(subItem));
							}
						}
					}

					answerItems.add(question);
					// A group lands in wrongItems according to its own istrue, not its children's.
					if (question.getStatus() == 2)
						wrongItems.add(question);
				}
			}
		} else {
			errorMessage = jo.optString("ret");
		}
		return super.onResult(retInfo);
	}

	/**
	 * Any istrue other than 1 is stored as status 2, so a missing value counts as wrong. The index
	 * is the 1-based "ID" minus one; for example, ID 1 gives index 0 and a missing ID gives -1.
	 * Every parsed question is marked submitted.
	 */
	private Question parseItem(JSONObject item) {

		Question question = new Question();
		question.setIndex(item.optInt("ID") - 1);
		question.setItemId(item.optInt("ExamID"));
		question.setUserAnswer(item.optString("userAnswer"));
		question.setSubmitted(true);
		String answer = item.optString("yanswer");
		if (TextUtils.isEmpty(answer) || "null".equals(answer)) {
			answer = item.optString("answer");
		}
		question.setAnswer(answer);
		int status = item.optInt("istrue");
		question
				.setStatus(status == 1 ? 1
						: 2);
		question.setType(item.optInt("type"));
		question.setOptionCount(item.optInt("partnum"));
		question.setFavorite(item.optInt("favorite") == 2);
		question.setNoteCount(item.optInt("notenum"));
		question.setKnowledgePointTags(item.optJSONArray("knowledge_point_tag"));
		return question;
	}
}
