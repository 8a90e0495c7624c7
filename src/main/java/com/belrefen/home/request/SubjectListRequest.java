/*
 * Loads the list of subjects and publishes it to the static DensityUtils.subjectList. Each subject
 * is a StatusInfo whose state is the subject id and whose message is its name. A non-null response
 * is first cached to the wkSubjectList file and then parsed; a null response or a failed request
 * falls back to the id and name arrays bundled in resources. After every publish the working
 * fields are reset to null, so each run starts with no list.
 */
package com.belrefen.home.request;

import android.content.Context;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.crypto.FileUtil;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectListRequest extends JsonStatusThread {

	private List subjects;
	private StatusInfo subject;
	private Map params;
	private Context context;

	public SubjectListRequest(ResultListener handler, short what, Context cxt) {
		super(handler, what);
		url = ApiConfig.url;
		this.context = cxt;
	}

	/**
	 * Pairs ids and names by index; the loop runs over the id array, so the name array must be at
	 * least as long.
	 */
	private void loadSubjectsFromResources() {
		subjects = new ArrayList();
		String[] subjectNames = context.getResources().getStringArray(
				R.array.home_subject_names);
		int[] subjectIds = context.getResources().getIntArray(
				R.array.home_subject_ids);
		for (int i = 0; i < subjectIds.length; i++) {
			subject = new StatusInfo();
			subject.setState(subjectIds[i]);
			subject.setMessage(subjectNames[i]);
			subjects.add(subject);
		}
	}

	@Override
	protected void onError(Exception e) {
		super.onError(e);
		loadSubjectsFromResources();

		// The bundled list is published before the listener is notified, so the receiver can
		// already read it.
		DensityUtils.subjectList = subjects;
		subject = null;
		subjects = null;
		if (this.listener != null)
			this.listener.onResult(resultCode);
	}

	@Override
	protected boolean onResult(String result)
			throws UnsupportedEncodingException, JSONException {

		Logger.logResponse(params, url, result);

		if (result == null) {
			loadSubjectsFromResources();
		} else {

			// The raw text is written to the cache before parsing, so a reply whose status is not
			// 3 is stored too.
			FileUtil.writeFile(context, "wkSubjectList",
					result.getBytes("UTF-8"));

			JSONObject json = new JSONObject(result);
			status = json.getInt("status");
			message = json.getString("ret");
			setResult(status, message);

			// 请求成功
			if (3 == status) {
				JSONArray mSubjects = json.getJSONArray("data");
				if (mSubjects != null && mSubjects.length() > 0) {
					subjects = new ArrayList();
					for (int i = 0; i < mSubjects.length(); i++) {
						JSONObject obj = mSubjects.optJSONObject(i);
						subject = new StatusInfo();
						subject.setState(obj.optInt("subject_id"));
						subject.setMessage(mSubjects.getJSONObject(i)
								.getString("name"));
						subjects.add(subject);
					}
				}

			}
		}

		// When status is not 3 nothing was built, and subjectList is set to null.
		DensityUtils.subjectList = subjects;
		subject = null;
		subjects = null;
		return false;
	}

	@Override
	protected Map buildParams() {
		this.params = new HashMap();
		params.put("source", String.valueOf(86));
		params.put("student_id", "0");
		params.put("session_id", "");
		params.put("act", "wkSubjectList");
		params.put("token",
				ApiConfig.makeToken("0", "", "wkSubjectList"));
		return params;
	}

}
