/*
 * Full-screen video player screen. start launches it with a short mode under "key". onCreate
 * applies the window flags before inflating the layout, then builds a VideoPlayer whose options
 * depend on that mode. The activity is its own Runnable: code sets hideUiPending or resumePending
 * and posts this to decorView, and run later clears each flag it finds and either hides the system
 * bars or resumes playback. onResume starts and binds the download service and onDestroy unbinds
 * it, while the leaving flag keeps exit paths from pausing the player twice.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.media.VideoPlayer;
import com.belrefen.media.player.VideoController;
import com.belrefen.util.ui.callback.CellClickListener;

/**
 * 播放界面
 * 
 */
public final class FullScreenMediaActivity extends Activity implements
		View.OnClickListener, CellClickListener, Runnable {

	public static final void start(short key, Activity context) {
		Intent intent = new Intent();
		intent.putExtra("key", key);
		intent.setClass(context, FullScreenMediaActivity.class);
		context.startActivity(intent);
	}

	private short mode;
	VideoPlayer mediaController;
	private int sdkVersion;
	private boolean resumed, hideUiPending, resumePending;
	private boolean leaving;
	private View decorView;
	DownloadManagerAidl downloader;

	/** 下载器是否已绑定 . */
	private boolean serviceBound;
	boolean visible = false;

	private ServiceConnection serviceConnection = new FullScreenServiceConnection(
			this);

	/**
	 * Must run before setContentView in onCreate, because requestWindowFeature is rejected once
	 * content has been added.
	 */
	private final void setupWindow() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	private void setupPlayer() {
		Intent intent = getIntent();
		mode = intent.getShortExtra("key", (short) 0);
		decorView = findViewById(R.id.mediaController1);

		// Modes 1 and 0 differ only in the third VideoPlayer argument; any other mode leaves
		// mediaController unassigned.
		switch (mode) {
		case 1:
			mediaController = new VideoPlayer(decorView, true, false,
					downloader);
			mediaController.setActionListener(this);
			break;

		case 0:
			mediaController = new VideoPlayer(decorView, true, true, downloader);
			mediaController.setActionListener(this);
			break;
		}
		sdkVersion = Build.VERSION.SDK_INT;
		// 0x10 is 16, so the layout flags are set only on API levels above 16; setSystemUiVisible
		// uses the same check.
		if (sdkVersion > 0x00000010) {
			int uiOption = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			decorView.setSystemUiVisibility(uiOption);
		}

		// Hides the system bars about 255 ms after setup, through run.
		hideUiPending = true;
		decorView.postDelayed(this, 0xff);
	}

	/**
	 * 播放器操作回调
	 */
	@Override
	public void onCellClick(View v, int id) {
		// Ids 1 and 13 set leaving before pausing, so the onPause caused by finish skips a second
		// pause; id 12 schedules the bars to hide again.
		switch (id) {
		case 1:
			leaving = true;
			mediaController.pause();
			finish();
			break;

		case 12:
			hideUiPending = true;
			decorView.postDelayed(this, 0xff);
			break;

		case 13:
			leaving = true;
			mediaController.pause();
			finish();
			break;
		}
	}

	/** 显示或隐藏系统栏 . */
	public final void setSystemUiVisible(boolean visible) {
		if (sdkVersion > 0x00000010) {
			// Both branches keep the layout flags so the content stays laid out full-screen;
			// hiding adds the low-profile, hide-navigation and fullscreen flags on top.
			int visibility = 0;
			if (visible)
				visibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
			else
				visibility = View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
						| View.SYSTEM_UI_FLAG_LOW_PROFILE
						| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
						| View.SYSTEM_UI_FLAG_FULLSCREEN;

			decorView.setSystemUiVisibility(visibility);
		}
	}

	@Override
	public final void onBackPressed() {
		leaving = true;
		mediaController.pause();
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setupWindow();
		setContentView(R.layout.activity_full_screen);
		setupPlayer();
	}

	@Override
	protected void onDestroy() {
		// Only mode 0 stops and suspends the player here; mode 1 skips this.
		if (mode == 0) {
			mediaController.stop();
			mediaController.suspend();
		}
		if(mediaController.volumeController != null){
			mediaController.volumeController.unregister();
			mediaController.volumeController = null;
		}
		
		// The download service is stopped only when no downloader reference is held.
		if (downloader == null)
			CourseActivity.stopDownloadService(this);

		// Unbinds only if the last bindService call reported success.
		if (serviceBound) {
			unbindService(serviceConnection);
			serviceBound = false;
		}

		super.onDestroy();
	}

	@Override
	public final void onPause() {
		super.onPause();
		// leaving is one-shot: an exit path that already paused sets it, and this pass clears it
		// instead of pausing.
		if (!leaving) {
			mediaController.pause();
		} else {
			leaving = false;
		}
	}

	@Override
	protected void onResume() {
		/** 保证下载服务的启动 . */
		CourseActivity.startDownloadService(this);
		Intent intent = new Intent(this, DownloadService.class);
		// Flags 0 omit BIND_AUTO_CREATE, so the binding only connects to a running service, which
		// is why the service is started just before.
		serviceBound = bindService(intent, serviceConnection, 0);

		super.onResume();
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Nothing is resumed while the screen is off.
		if (pm.isScreenOn()) {
			switch (mode) {
			case 1:
				if (mediaController != null) {
					// In mode 1, if the shared VideoController source is prepared, playback
					// resumes about 31 ms later through run; otherwise the screen closes.
					if (VideoController.getSharedSource().isPrepared()) {
						mediaController.setActionListener(this);
						resumePending = true;
						decorView.postDelayed(this, 0x1f);
					} else {
						finish();
					}
				}
				break;

			default:
				// The first onResume after onCreate only sets resumed; later ones schedule a
				// resume through run.
				if (decorView != null && resumed) {
					resumePending = true;
					decorView.postDelayed(this, 0x1f);
				}
				resumed = true;
				break;
			}
		}
	}

	@Override
	public void run() {
		// The flags are checked independently, so one posted run can both resume playback and hide
		// the bars.
		if (resumePending) {
			resumePending = false;
			mediaController.resume();
		}

		if (hideUiPending) {
			hideUiPending = false;
			setSystemUiVisible(false);
		}
	}
}
