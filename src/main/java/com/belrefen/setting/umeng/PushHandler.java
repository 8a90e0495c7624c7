/*
 * Turns an incoming push payload into a system notification. handleMessage parses the JSON "body"
 * extra into the push library's message object, records a click through UTrack, and picks a
 * destination activity from the message's open-type field. showNotification wraps that intent in a
 * broadcast carrying the "PendingIntent" and "Custom" extras that ClickReceiver reads. A tap
 * therefore passes through the receiver instead of opening the activity directly.
 */
package com.belrefen.setting.umeng;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.belrefen.zhibo.model.LiveRoom;
import com.ixberix.weikecpa.WelcomeActivity;
import com.ixberix.weikecpa.ZhiboActivity;
import com.umeng.message.UTrack;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class PushHandler {

	private void showNotification(Context context, com.umeng.message.a.a_2 message, int openType,
			Intent newIntent) {
		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent("action.com.gdwx.clickreceiver");
		intent.putExtra("PendingIntent", newIntent);
		intent.putExtra("Custom", openType);
		// The random id in 0..999 serves as both the PendingIntent request code and the
		// notification id. Distinct request codes keep FLAG_UPDATE_CURRENT from overwriting
		// another pending notification's extras. If two messages draw the same id, the later one
		// replaces the earlier notification and its extras.
		int notifyId = new Random().nextInt(1000);
		PendingIntent pending = PendingIntent.getBroadcast(context, notifyId, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		Notification mNotification = new Notification.Builder(context)
				.setSmallIcon(2130837754).setContentTitle(message.f)
				.setTicker(message.g).setContentText(message.h)
				.setDefaults(Notification.DEFAULT_ALL).setContentIntent(pending)
				.setNumber(1).getNotification();
		// FLAG_AUTO_CANCEL removes the notification from the shade once it is tapped.
		mNotification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notifyId, mNotification);
	}

	public void handleMessage(Context context, Intent intent) {
		String message = intent.getStringExtra("body");
		try {
			com.umeng.message.a.a_2 msg = new com.umeng.message.a.a_2(new JSONObject(message));
			UTrack.getInstance(context).trackMsgClick(msg);

			if (msg != null) {
				// msg.n must be a numeric string; a non-numeric value throws
				// NumberFormatException, which the JSONException handler below does not catch.
				int openType = Integer.valueOf(msg.n);
				Intent newIntent = new Intent();
				// The intent is launched later from the receiver's context, which has no task,
				// hence NEW_TASK.
				newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Type 4 opens the live room screen with a LiveRoom built from the message's
				// custom map. 7 and every other value open WelcomeActivity. The raw openType still
				// travels as "Custom", so ClickReceiver can act on 7.
				switch (openType) {
				case 4:// 直播
					LiveRoom room = new LiveRoom();
					room.liveId = (String) msg.u.get("liveId");
					room.localPath = (String) msg.u.get("ProjectId");// 没有就是空
					newIntent.putExtra("ZHIBO_DATA_PUSH", room);
					// "KEY" is stored as a short, so the receiving activity must read it with the
					// short getter.
					newIntent.putExtra("KEY", (short) 2);
					newIntent.setClass(context, ZhiboActivity.class);
					break;
				case 7:
					newIntent.setClass(context, WelcomeActivity.class);
					break;
				default:
					newIntent.setClass(context, WelcomeActivity.class);
				}
				showNotification(context, msg, openType, newIntent);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
