// Stand-in for the Umeng push SDK's message service (not available from any registry): hands each intent to a(Context,Intent).
package com.umeng.message;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class UmengBaseIntentService extends IntentService {

	public UmengBaseIntentService() {
		super("UmengBaseIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		a(this, intent);
	}

	/** One pushed message; the message JSON is the "body" extra. */
	protected void a(Context context, Intent intent) {
	}
}
