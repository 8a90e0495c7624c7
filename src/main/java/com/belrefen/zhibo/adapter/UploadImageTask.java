package com.belrefen.zhibo.adapter;

import android.os.AsyncTask;

import com.belrefen.common.util.Logger;
import com.belrefen.zhibo.message.ChatMessage;
import com.belrefen.zhibo.player2.RoomController;

import org.json.JSONException;
import org.json.JSONObject;

class UploadImageTask extends AsyncTask<Void, Void, String> {
	private final ChatMessage message;
	private final RoomController task;
	final ChatMessageManager owner;

	UploadImageTask(ChatMessageManager manager, ChatMessage message,
			RoomController chatConnection) {
		owner = manager;
		this.message = message;
		task = chatConnection;
	}

	protected String doInBackground(Void[] params) {
		return null;
	}
	/**
	 * Runs on the UI thread. A null result sends nothing. Only ret 0 sends the message, with its
	 * text replaced by the prefixed picurl, and input is passed as null so no field is cleared.
	 */
	protected void onPostExecute(String result) {
		if (result != null) {
			try {
				JSONObject json = new JSONObject(result);
				int ret = json.getInt("ret");
				switch (ret) {
				case 0:
					String url = "[belrefen_upload]v.example"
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
