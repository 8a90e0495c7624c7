package com.belrefen.zhibo.adapter;

import android.net.Uri;
import android.os.AsyncTask;

import com.belrefen.common.util.Logger;
import com.belrefen.util.http.HttpUtil;
import com.belrefen.zhibo.config.ApiConfig;
import com.belrefen.zhibo.message.ChatMessage;
import com.belrefen.zhibo.player2.RoomController;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class UploadImageTask extends AsyncTask<Void, Void, String> {
	private final Map params;
	private final ChatMessage message;
	private final RoomController task;
	final ChatMessageManager owner;

	UploadImageTask(ChatMessageManager manager, Map params, ChatMessage message,
			RoomController chatConnection) {
		owner = manager;
		this.params = params;
		this.message = message;
		task = chatConnection;
	}

	/**
	 * Posts the picture's params (name, id, uid, image, key) to the upload address; null when the
	 * post failed.
	 */
	protected String doInBackground(Void[] args) {
		return HttpUtil.postFormString(ApiConfig.getBaseUrl() + "live/upload", params);
	}
	/**
	 * Runs on the UI thread. A null result sends nothing. Only ret 0 sends the message, with its
	 * text replaced by the prefixed picurl (a path on the API's host), and input is passed as null
	 * so no field is cleared.
	 */
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				int ret = json.getInt("ret");
				switch (ret) {
				case 0:
					String url = "[belrefen_upload]"
							+ Uri.parse(ApiConfig.getBaseUrl()).getAuthority()
							+ json.getString("picurl");
					message.message = url;
					Logger.log(url );
					owner.sendMessage(task, message, null);
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
