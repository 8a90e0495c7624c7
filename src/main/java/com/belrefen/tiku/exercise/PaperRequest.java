/*
 * Base class for paper requests: it parses a paper reply into a flat list of Question objects and
 * copies paper metadata into the shared ExamSession. Subclasses supply the URL and parameters.
 * parseData reads the "paper" object, then walks the paper_data sections and each section's pdata
 * questions, attaching sonitem children to type 5 group questions. Questions of unsupported types
 * are dropped, both at the top level and inside groups.
 */
package com.belrefen.tiku.exercise;

import android.text.TextUtils;

import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求试卷
 * 
 */
public abstract class PaperRequest extends JsonTask {

	public PaperRequest(ResultListener resultListener, short tag) {
		super(resultListener, tag);
	}

	/**
	 * Stays null if the reply lacks "paper" or "paper_data". Otherwise it holds the top-level
	 * questions in reply order, each with an index equal to its position.
	 */
	public List paperItems;

	/**
	 * Returns null for unsupported types so callers can skip them. A non-empty userAnswer marks
	 * the question as answered. The correct answer comes from "yanswer" unless it is empty or the
	 * literal text "null"; in that case "answer" is used.
	 */
	private Question parseItem(JSONObject item) {

		int type = item.optInt("type");
		if (!isSupportedType(type))
			return null;
		Question question = new Question();
		String answer = item.optString("userAnswer");
		if (!TextUtils.isEmpty(answer)) {
			question.setUserAnswer(answer);
			question.setAnswered(true);
		}
		answer = item.optString("yanswer");
		if (TextUtils.isEmpty(answer) || "null".equals(answer)) {
			answer = item.optString("answer");
		}
		question.setItemId(item.optInt("ExamID"));
		question.setAnswer(answer);
		question.setStatus(item.optInt("istrue"));
		question.setType(type);
		question.setOptionCount(item.optInt("partnum"));
		// Only a favorite value of 2 gives true; any other value, including 1, gives false.
		question.setFavorite(item.optInt("favorite") == 2);
		question.setNoteCount(item.optInt("notenum"));
		question.setKnowledgePointTags(item.optJSONArray("knowledge_point_tag"));
		return question;
	}

	private boolean isSupportedType(int typeId) {
		// Only types 1, 2, 3, 5 and 7 are kept; for example, a type 4 question is skipped, whether
		// top-level or inside a group.
		int[] types = new int[] { 1, 2, 3, 5, 7 };
		for (int i = 0; i < types.length; i++) {
			if (typeId == types[i]) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void parseData(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);

		// The outer object is replaced by its "paper" member. If there is none, the session is
		// left unchanged.
		jo = jo.optJSONObject("paper");
		if (jo == null)
			return;

		// ExamSession fields are filled from the keys exactly as paired here: score holds pdid,
		// total holds paper_id, title holds type, paperId holds itemcount, token holds subject_id,
		// url holds title and rank holds runtime. SubmitPaperRequest reads score back to send as
		// pdid, so this pairing must stay in step with it.
		ExamSession.getInstance().score = jo.optInt("pdid");
		ExamSession.getInstance().total = jo.optInt("paper_id");
		ExamSession.getInstance().title = jo.optString("type");

		ExamSession.getInstance().paperId = jo.optInt("itemcount");
		ExamSession.getInstance().token = jo.optString("subject_id");
		ExamSession.getInstance().url = jo.optString("title");
		ExamSession.getInstance().rank = jo.optInt("runtime");

		JSONArray ja = jo.optJSONArray("paper_data");
		if (ja == null)
			return;

		paperItems = new ArrayList();

		int len = ja.length();
		for (int i = 0; i < len; i++) {
			JSONObject item = ja.optJSONObject(i);
			if (item == null)
				continue;

			JSONArray pdatas = item.optJSONArray("pdata");
			if (pdatas == null)
				continue;

			int length = pdatas.length();
			for (int size = 0; size < length; size++) {
				// getJSONObject throws on a non-object question, which ends the parse with
				// paperItems only partly filled.
				JSONObject questionItem = pdatas.getJSONObject(size);
				Question question = parseItem(questionItem);

				if (question == null)
					continue;

				// type 5: question group with sub questions
				if (question.getType() == 5) {
					JSONArray subItems = questionItem.optJSONArray("sonitem");

					if (subItems != null && subItems.length() > 0) {
						JSONObject subItem;
						Question subQuestion;
						int subLen = subItems.length();
						for (int subSize = 0; subSize < subLen; subSize++) {
							subItem = subItems.getJSONObject(subSize);
							subQuestion = parseItem(subItem);

							if (subQuestion == null)
								continue;
							question.addChild(subQuestion);
						}
					}
				}

				// The index counts positions across all sections. For example, the first question
				// of the second section, after 5 questions, gets index 5. Group children get no
				// index here.
				question.setIndex(paperItems.size());
				paperItems.add(question);
			}
		}
	}
}
