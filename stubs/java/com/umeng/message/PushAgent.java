// Stand-in for the Umeng push SDK (not available from any registry): registers with a locally made id, no network; a message handed to it goes to the service the app registered.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushAgent {

	private final Context context;
	/** The service the app registered for its messages. */
	private static Class<? extends UmengBaseIntentService> serviceClass;

	private PushAgent(Context context) {
		this.context = context;
	}

	public static PushAgent getInstance(Context context) {
		return new PushAgent(context);
	}

	/** Makes the device id once, keeps it, and hands it to the callback on the main looper. */
	public void enable(final IUmengRegisterCallback callback) {
		String id = UmengRegistrar.getRegistrationId(context);
		if (id.length() == 0) {
			id = UUID.randomUUID().toString().replace("-", "");
			UmengRegistrar.prefs(context).edit().putString("registration_id", id).commit();
		}
		final String registrationId = id;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onRegistered(registrationId);
			}
		});
	}

	/** App-start statistics; records nothing. */
	public void onAppStart() {
	}

	public void setPushIntentServiceClass(Class<? extends UmengBaseIntentService> serviceClass) {
		PushAgent.serviceClass = serviceClass;
	}

	/** A pushed message (its JSON), as a test hands it: starts the registered service with it as the "body" extra. */
	public void deliver(String body) {
		if (serviceClass != null)
			context.startService(new Intent(context, serviceClass).putExtra("body", body));
	}
}
