/*
 * Reacts to connectivity broadcasts by cancelling downloads through service.downloadManager, using
 * the static DownloadService.downloadingTasks map. The mobile and wifi states are read separately.
 * When wifi is down, mobile is up and the "wifi" preference is true (its default), every task is
 * cancelled. When both are down, only tasks in e.WAITING, e.STARTED or e.LOADING are cancelled.
 * Nothing here restarts tasks when a network returns.
 */
package com.ixberix.weikecpa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.c.a.d.e;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.download.model.DownloadTask;
import com.belrefen.storage.PrefUtil;

import java.util.AbstractMap;
import java.util.Iterator;

class NetworkReceiver extends BroadcastReceiver {

	final DownloadService service;
	
	NetworkReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		ConnectivityManager conMan = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// mobile 3G Data Network
		NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A device may not have one of the two network types, which gives a null state; both
		// cancel branches need both states to be non-null, so they are then skipped.
		NetworkInfo.State mobile = mobileInfo == null ? null : mobileInfo.getState();
		// wifi
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = wifiInfo == null ? null : wifiInfo.getState();

		if (wifi != null && mobile != null
				&& NetworkInfo.State.CONNECTED != wifi
				&& NetworkInfo.State.CONNECTED == mobile) { // 当前使用3G网络

			boolean show = PrefUtil.getBoolean(service, "wifi",
					true);

			if (show) {

				Iterator iterator = ((AbstractMap) DownloadService.downloadingTasks).keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					DownloadTask task = (DownloadTask) DownloadService.downloadingTasks.get(key);

					// In this branch tasks are cancelled whatever their state.
					service.downloadManager.cancelTask(task
							.getFileName());

				}

			}

		} else if (wifi != null && mobile != null
				&& NetworkInfo.State.CONNECTED != wifi
				&& NetworkInfo.State.CONNECTED != mobile) {// 无网络

			Iterator iterator = ((AbstractMap) DownloadService.downloadingTasks).keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				DownloadTask task = (DownloadTask) DownloadService.downloadingTasks.get(key);
				if (CommonUtils.contains(task.getState().a(),
						new int[] { e.WAITING.a(),
								e.STARTED.a(), e.LOADING.a() })) {
					service.downloadManager.cancelTask(task.getFileName());
				}
			}

		} else if (wifi != null && NetworkInfo.State.CONNECTED == wifi) {// 当前使用无线网络
		}
	}

}
