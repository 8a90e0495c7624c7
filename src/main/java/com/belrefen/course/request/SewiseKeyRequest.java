/*
 * Requests the key for one VideoItem's video. The key arrives encrypted in key_iv and is decrypted
 * with key and iv halves taken from a token. That token is built from the current student id,
 * session id and method name. Params and the token are both fixed in the constructor, and the
 * decrypted result is left in the public sewiseKey field.
 */
package com.belrefen.course.request;

import android.content.Context;
import android.os.RemoteException;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.Logger;
import com.belrefen.media.VideoItem;
import com.belrefen.pay.util.StringCodec;
import com.belrefen.util.crypto.CryptoUtils;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SewiseKeyRequest extends JsonStatusThread {

	private Context context;
	private int requestType = 0;
	private HashMap params;
	private String methodName = "getSewiseKey";
	public String sewiseKey;
	private String sign;

	public SewiseKeyRequest(ResultListener l, short request_type,
			Context mContext, VideoItem vi) {
		super(l, request_type);
		requestType = request_type;
		this.context = mContext;
		buildParams(vi);
	}

	private void buildParams(VideoItem vi) {
		params = new HashMap();
		String fileId = vi.getRemoteUrl();
		// Each field is sent only when it has a value: sourceid when the remote url is non-empty,
		// course_id when the section id is positive, and live_id when the sort index is positive.
		if (null != fileId && fileId.length() > 0) {
			params.put("sourceid", fileId);
		}
		int courseId = vi.getSectionId();
		if (courseId > 0)
			params.put("course_id", String.valueOf(courseId));
		int liveId = vi.getSortIndex();
		if(liveId > 0)
			params.put("live_id", String.valueOf(liveId));
		
		// The token is captured once, from UserInfo as it stands at construction. A later session
		// change does not alter the key used to decrypt this response.
		sign = ApiConfig.makeToken(
				String.valueOf(UserInfo.getInstance().getStudentId()),
				UserInfo.getInstance().getSessionId(), methodName);
		ApiConfig.sign(params, methodName);
	}

	@Override
	protected void onError(Exception e) {
		// The superclass handles the error first, and then the exception text is logged.
		super.onError(e);
		Logger.log(e.toString());
	}

	@Override
	protected boolean onResult(String res) throws RemoteException,
			UnsupportedEncodingException, JSONException {

		JSONObject json = new JSONObject(res);
		setResult(json.optInt("status"), json.optString("ret"));

		// getJSONObject throws when data or sewise is missing. In that case sewiseKey stays unset
		// and the JSONException leaves onResult.
		JSONObject json_data = json.getJSONObject("data");
		// For a 32-character sign, the key is characters 0 to 15 and the iv is characters 16 to
		// 31. With an odd length, the extra character goes to the iv.
		JSONObject json_sewise = json_data.getJSONObject("sewise");
		// the sign string is split in half: first half as key, second half as iv
		sewiseKey = CryptoUtils.decrypt(
				StringCodec.toBytes(json_sewise.getString("key_iv")),
				sign.substring(0, sign.length() / 2),
				sign.substring(sign.length() / 2, sign.length()));

		// The return value comes from the superclass, after sewiseKey has been set.
		return super.onResult(res);
	}

	@Override
	protected Map buildParams() {
		this.url = ApiConfig.url;
		return params;
	}
}
