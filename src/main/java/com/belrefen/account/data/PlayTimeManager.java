/*
 * Keeps one running total of playback time in memory and writes it to preferences under
 * "playTimes" on every 31st addPlayTime call, capped at 600000 ms; loadPlayTimes reads it back and
 * reports whether it is still under that cap. setContext must run first, because savePlayTimes
 * does nothing while context is null. checkOutdate starts at most one JudgeCourseRequest at a time
 * for the stored downloaded-course id, no more than once per four hours, and onResult records the
 * check time and, on status 1, clears the shared UserInfo and shows the returned message.
 */
package com.belrefen.account.data;

import android.content.Context;

import com.belrefen.common.base.JudgeCourseRequest;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.storage.PrefUtil;
import com.belrefen.util.http.ResultListener;

/**
 * <用于记录当前试听时长>
 */
public final class PlayTimeManager implements ResultListener {

	/** 单例 */
	private static PlayTimeManager instance;

	/** 总时长 */
	private long totalPlayTime = 0;
	/** 累计次数 */
	private int playCount;

	/**
	 * True only while savePlayTimes writes, so reset skips its own zero write during that time.
	 */
	private boolean saving;
	/**
	 * Non-null while a course check is pending; checkOutdate uses it to avoid starting a second
	 * request.
	 */
	private JudgeCourseRequest outdateTask;

	private Context context;

	private PlayTimeManager() {
	}
	
	/**
	 * Reads when value is 0 and writes otherwise; a write always returns 0, so a caller that
	 * stores a value gets nothing back.
	 */
	public static final long saveOrReadLong(Context context,String key,long value) {
		long result= 0;
		if (value == 0) {
			result = PrefUtil.getLong(context, key, 0L);
		} else {
			PrefUtil.putLong(context, key, value);
		}
		return result;
	}

	/**
	 * Lazily creates the single instance without locking.
	 */
	public static PlayTimeManager getInstance() {
		if (instance == null) {
			instance = new PlayTimeManager();
		}

		return instance;
	}

	/** 保存时长 */
	public final void savePlayTimes(int time) {
		if (context == null) {
			return;
		}
		// Caps the stored total at 10 minutes: 750000 is saved as 600000.
		if (time > 10 * 60 * 1000) {
			time = 10 * 60 * 1000;
		}
		saving = true;
		PrefUtil.putLong(context, "playTimes", (long) time);
		saving = false;
	}

	/** 增加播放时长 */
	public final void addPlayTime(long playtime) {
		totalPlayTime += playtime;
		playCount++;
		// The count is incremented before the check, so the 31st call saves and restarts the count
		// at 0.
		if (playCount > 30) {
			savePlayTimes((int) totalPlayTime);
			playCount = 0;
		}
	}

	/** 设置上下文 */
	public final void setContext(Context context) {
		if (context == null) {
			this.context = null;
			return;
		}

		// Holds the application context, not the caller's, so this long-lived singleton does not
		// keep the passed context alive.
		this.context = context.getApplicationContext();
	}

	@Override
	public final void onResult(short taskId) {
		// taskId is not checked, because the only request this listener starts is the course
		// check.
		if (outdateTask != null) {
			// Records the check time before handling the status, so the next checkOutdate waits
			// four hours even if the user is cleared.
			saveOrReadLong(context, "last_outdate", System.currentTimeMillis());
			switch (outdateTask.status) {
			case 1:
				UserInfo.getInstance().clear(context);
				CommonUtils.getToast(context).show(outdateTask.message);
				break;
			case 0:
				break;
			}
			outdateTask = null;
		}
	}

	public final boolean loadPlayTimes() {

		totalPlayTime = PrefUtil.getLong(context, "playTimes", 0L);

		playCount = 0;

		// A saved total at the cap returns false: 600000 < 600000 fails.
		return totalPlayTime < (600 * 1000);
	}

	public final void reset() {
		totalPlayTime = 0;
		playCount = 0;

		// Skips the zero write while a save is in progress; the in-memory totals are reset either
		// way.
		if (!saving) {
			savePlayTimes(0);
		}
	}

	public final void checkOutdate() {
		if (outdateTask != null) {
			return;
		}

		if (!CommonUtils.isNetworkAvailable(context)) {
			return;
		}

		if (!UserInfo.getInstance().isLoggedIn()) {
			return;
		}

		long lastOut = saveOrReadLong(context, "last_outdate", 0);
		// A negative stored time counts as 0, so the check runs.
		if (lastOut < 0) {
			lastOut = 0;
		}

		// 4 * 60 * 60 * 1000 = 14400000 ms; with lastOut 0 any current time passes.
		if ((System.currentTimeMillis() - lastOut) > (4 * 60 * 60 * 1000)) {
			int dcId = UserInfo.getInstance().loadDownCourseId(context);
			// A stored id of 0, the default, means nothing has been downloaded, so no request
			// starts.
			if (dcId > 0) {
				outdateTask = new JudgeCourseRequest(this, (short) 0, dcId);
				outdateTask.start();
			}
		}
	}
}
