/*
 * Sets up the whole process at start. It stores itself in the static instance, initialises
 * DensityUtils, reads the channel name from the "umeng" asset and gives it to the statistics
 * libraries, creates the external directory named in storagePath, loads the saved user and
 * installs CrashHandler for uncaught exceptions. exit finishes the activities in its list and can
 * also kill the process.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;

import com.baidu.mobstat.StatService;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.support.CrashHandler;
import com.belrefen.account.data.UserInfo;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class WeikeApplication extends Application {

	public static WeikeApplication instance;

	@Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		DensityUtils.init(this);

		readUmengChannel();

		String path = Environment.getExternalStorageDirectory().getAbsolutePath();
		storagePath = path + "/appfiles/com.ixberix.weikecpa/";
		File file = new File(storagePath);
		if (!file.exists()) {
			file.mkdirs();
		}
		UserInfo.getInstance().load(this);

		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
	}

	private void readUmengChannel() {
		try {
			InputStream in = getAssets().open("umeng");
			byte[] buffer = new byte[127];
			// A single read into 127 bytes: a longer channel name is cut off, and trim then
			// removes the unused zero bytes and any whitespace.
			in.read(buffer);
			in.close();
			String channel = new String(buffer).trim();
			DensityUtils.utmContent = channel;
			com.umeng.a.a_2.a(channel);
			StatService.setAppChannel(this, channel, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static String storagePath;

	private ArrayList activities;

	@SuppressWarnings("unchecked")
	public void exit(boolean kill) {

		if (activities != null && activities.size() > 0) {
			for (Activity activity : (ArrayList<Activity>) activities) {
				activity.finish();
			}
		}
		if (kill) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
