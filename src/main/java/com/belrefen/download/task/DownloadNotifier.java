/*
 * Keeps one notification per slot id and posts it again on each progress update, so the same id
 * replaces the notification in place. cancel removes it when the task ends. DownloadTaskListener
 * supplies ids from assignTaskId. Tapping the notification sends a broadcast that carries an
 * intent for the download manager activity.
 */
package com.belrefen.download.task;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.ixberix.weikecpa.DownloadManagerActivity;
import com.ixberix.weikecpa.R;

/**
 * Posts and cancels the progress notifications of download tasks.
 */
public class DownloadNotifier {
	
	private Context					context;
	
	private NotificationManager		notificationManager;
	private static DownloadNotifier	instance;
	
	private DownloadNotifier(Context context) {
		this.context = context;
		notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public static DownloadNotifier getInstance(Context context) {
		// The first caller's context is kept for all later calls.
		if (null == instance)
			synchronized (DownloadNotifier.class) {
				instance = new DownloadNotifier(context);
			}
		return instance;
	}
	
	public void cancel(int id) {
		notificationManager.cancel(id);
	}
	
	/**
	 * completed must be a number, optionally followed by '%'. For example, "42.50%" parses to 42.5
	 * and sets the bar to 42. Any other text makes Double.valueOf throw NumberFormatException.
	 */
	public void show(int id, String fileName, String speed, String completed,
			long startTime) {
		NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),
				R.layout.tiv_item_notification_layout);
		remoteViews.setImageViewResource(R.id.tiv_icon,
				R.drawable.tiv_notify_defaultimg);
		remoteViews.setTextViewText(R.id.tv_name, fileName);
		// The speed text goes into the tv_size view.
		remoteViews.setTextViewText(R.id.tv_size, speed);
		remoteViews.setTextViewText(R.id.tv_completed, completed);
		String endPosition = completed.replace("%", "");
		int toDouble = Double.valueOf(endPosition).intValue();
		remoteViews.setProgressBar(R.id.tiv_progressBar, 100, toDouble, false);
		Intent activityIntent = new Intent(context, DownloadManagerActivity.class);
		Intent clickIntent = new Intent("action.com.gdwx.clickreceiver");
		clickIntent.putExtra("PendingIntent", activityIntent);
		clickIntent.putExtra("Custom", 100);
		// The request code and action are fixed, so with FLAG_UPDATE_CURRENT all notifications
		// share one PendingIntent whose extras come from the latest call.
		PendingIntent intentView = PendingIntent.getBroadcast(context, 11, clickIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		builder.setContent(remoteViews);
		builder.setSmallIcon(
				R.drawable.tiv_notify_defaultimg);
		
		Notification notifi = builder.build();
		
		// Auto-cancel removes the notification when it is tapped. Using the task's start time as
		// when keeps the displayed time from changing on each update.
		notifi.flags |= Notification.FLAG_AUTO_CANCEL;
		notifi.when = startTime;
		notifi.contentIntent = intentView;
		notificationManager.notify(id, notifi);
	}
}
