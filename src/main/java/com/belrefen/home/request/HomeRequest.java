/*
 * Background request that fetches the home screen data and stores it on the HomeSession singleton
 * instead of returning it. The constructor points it at ApiConfig.url, buildParams sends the
 * project, student and subject ids signed for the home module, and onResult parses the reply. When
 * status is 3 it writes the live room list, the study position and next label, and the four exam
 * news strings into HomeSession. setSubjectId must be called before the request starts, otherwise
 * subject_id is sent as 0.
 */
package com.belrefen.home.request;

import android.os.RemoteException;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.Logger;
import com.belrefen.home.model.HomeSession;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.zhibo.model.LiveRoom;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页请求
 */
public class HomeRequest extends JsonStatusThread {

	public HomeRequest(ResultListener handler, short what) {
		super(handler, what);
		url = ApiConfig.url;
	}

	private int subjectId;

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	private Map params;
	private String module = "home";

	/**
	 * 解析首页数据并保存到 HomeSession
	 */
	@Override
	protected boolean onResult(String result) throws RemoteException,
			UnsupportedEncodingException, JSONException {

		// Logs the params map saved by buildParams, so it matches the request that produced this
		// result.
		Logger.logResponse(params, url, result);

		if ((null != result)) {

			JSONObject json = new JSONObject(result);

			// optInt yields 0 for an absent status, which skips the success branch.
			status = json.optInt("status");
			message = json.optString("ret");
			setResult(status, message);

			// 请求成功
			if (3 == status) {
				// getJSONObject and getJSONArray throw JSONException when a key is missing, which
				// leaves onResult early with HomeSession only partly updated.
				JSONObject data = json.getJSONObject("data");
				List<LiveRoom> lessons = new ArrayList<LiveRoom>();
				JSONArray jar = data.getJSONArray("liveInfo");
				if (jar.length() > 0) {
					for (int i = 0; i < jar.length(); i++) {
						JSONObject obj = jar.getJSONObject(i);
						lessons.add(new LiveRoom(obj));
					}
					HomeSession.getInstance().setItems(lessons);
				}else{
					// An empty liveInfo array stores null rather than an empty list, so readers of
					// the rooms must handle null.
					HomeSession.getInstance().setItems(null);
				}
				JSONObject workObj = data.getJSONObject("courseInfo");
				int position =0;
				String label = null;
				if (workObj!=null) {
					JSONObject schedule = workObj.getJSONObject("studyStatus");
					position = schedule.optInt("status");
					HomeSession.getInstance().setPosition(position);
					JSONObject next = schedule.getJSONObject("next");
					label = next.optString("name");
					HomeSession.getInstance().setLabel(label);
				}else{
					HomeSession.getInstance().setPosition(position);
					HomeSession.getInstance().setLabel(label);
				}
				JSONObject hotObj = data.getJSONObject("examNews");
				if(hotObj!=null){
					String urlOne = hotObj.optString("about");
					String UrlThree = hotObj.optString("time");
					String UrlTwo = hotObj.optString("condition");
					String UrlFour = hotObj.optString("method");
					HomeSession.getInstance().setUrlOne(urlOne);
					HomeSession.getInstance().setUrlThree(UrlThree);
					HomeSession.getInstance().setUrlTwo(UrlTwo);
					HomeSession.getInstance().setUrlFour(UrlFour);
				}
				
			}
		}
		return super.onResult(result);
	}

	@Override
	protected Map buildParams() {
		params = new HashMap();
		params.put("project_id", String.valueOf(8));
		params.put("student_id",
				String.valueOf(UserInfo.getInstance().getStudentId()));
		params.put("subject_id", String.valueOf(subjectId));
		ApiConfig.sign(params, module);
		return params;
	}

}
