// Stand-in for the Umeng push SDK's registrar (not available from any registry): the id is made locally.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

public class UmengRegistrar {

	static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("umeng_push", Context.MODE_PRIVATE);
	}

	/** The id PushAgent.enable made, or "" before that. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString("registration_id", "");
	}
}
