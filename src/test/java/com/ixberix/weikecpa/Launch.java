/*
 * Drives the app as a real start would, against a local API server, and reports where it ends up.
 * The launch test points ApiConfig.url at that server and makes binding DownloadService return a
 * real binder. It then hands intents to follow, which builds each activity, runs the main looper
 * and takes the next activity the app started, until none is left. Taps reuse follow with no
 * intent, so only what the tap started is followed. The screen reached at the end goes through
 * print, for its visible texts, and through save, for a picture.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrefen.common.config.ApiConfig;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import replacement.ApiServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way the host does: the local API replacement on a free port, the address
 * setting pointed at it, the launcher activity, the looper; each activity the app starts is
 * started in turn. Prints the texts shown on the screen reached and saves it to
 * target/launch.png; each screen passed on the way is printed as it opens. -Dtaps=id,id,... taps
 * those views, by id name, on the screens reached after the first start (a view in a list's row
 * that takes no click taps its row); -Dstarts=N then starts
 * the app again, N times in all, in the same run (preferences persist).
 * Run: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void launch() throws Exception {
		// The server is started and its address assigned before the first activity is built, so
		// the app's requests on start reach it; the finally block stops it on every path.
		ApiServer server = ApiServer.start();
		ApiConfig.url = server.url();
		// The system hands the download service's binder to whoever binds it.
		Application app = RuntimeEnvironment.getApplication();
		// The service is created once here and its onBind(null) result is registered, so each
		// later bind of that component gets this same binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
				Robolectric.buildService(DownloadService.class).create().get().onBind(null));
		try {
			Intent start = RuntimeEnvironment.getApplication().getPackageManager()
					.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
			Activity activity = follow(start);
			// Splitting an unset property gives one empty string, which the isEmpty check skips;
			// "a,,b" taps a, then b.
			for (String tap : System.getProperty("taps", "").split(",")) {
				if (!tap.isEmpty()) {
					int id = activity.getResources().getIdentifier(tap, "id", activity.getPackageName());
					System.out.println("Tap: " + tap);
					tap(activity.findViewById(id));
					// With no intent, follow builds nothing and only collects activities the tap
					// started; if there are none, the current activity comes back unchanged.
					activity = follow(null, activity);
				}
			}
			// The first start has already run, so -Dstarts=3 loops twice and the default of 1
			// never loops.
			for (int i = Integer.getInteger("starts", 1); i > 1; i--) {
				System.out.println("Start again");
				activity = follow(start);
			}
			System.out.println("Now: " + activity.getClass().getSimpleName());
			print(activity.getWindow().getDecorView());
			save(activity.getWindow().getDecorView());
		} finally {
			server.stop();
		}
	}

	private static Activity follow(Intent intent) throws Exception {
		return follow(intent, null);
	}

	/** Starts the intent's activity, then each one it starts, until none is started. */
	private static Activity follow(Intent intent, Activity current) throws Exception {
		while (true) {
			// An intent without a component (an implicit one) builds nothing, and current stays as
			// it was.
			if (intent != null && intent.getComponent() != null) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
						.asSubclass(Activity.class);
				current = Robolectric.buildActivity(type, intent).setup().get();
				System.out.println("Screen: " + type.getSimpleName());
				print(current.getWindow().getDecorView());
			}
			// Each of the 50 rounds advances the main looper by 100 ms and sleeps 10 ms in real
			// time, so 5 s of looper time and about 0.5 s of wall time pass before the queue is
			// read.
			for (int i = 0; i < 50; i++) {
				shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
				Thread.sleep(10);
			}
			// getNextStartedActivity takes intents off the queue one by one, so each started
			// activity is built only once.
			intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (intent == null) {
				return current;
			}
		}
	}

	/** A click, or for a view that takes none inside a list's row, a tap on that row. */
	private static void tap(View view) {
		View row = view;
		// This climbs until the parent is an AdapterView (row is then the list's row) or until the
		// parent is no longer a View (row is then the root).
		while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView))
			row = (View) row.getParent();
		// A clickable view gets its own click even inside a row, and a view outside any list
		// always does.
		if (view.isClickable() || !(row.getParent() instanceof AdapterView)) {
			view.performClick();
			return;
		}
		AdapterView<?> list = (AdapterView<?>) row.getParent();
		int i = list.getPositionForView(row);
		list.performItemClick(row, i, list.getItemIdAtPosition(i));
	}

	private static void print(View view) {
		// A hidden view's whole subtree is skipped, because the children are never visited.
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	private static void save(View view) throws Exception {
		// The decor view is measured and laid out at exactly 480x800 so that the layout matches
		// the bitmap drawn below.
		view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/launch.png")) {
			// PNG is lossless, so the quality value 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/launch.png");
	}
}
