/*
 * Push intent service set in MainActivity.initPush. The override first runs the base
 * implementation, then passes the intent to a new PushHandler.
 */
package com.ixberix.weikecpa;

import android.content.Context;
import android.content.Intent;

import com.belrefen.setting.umeng.PushHandler;
import com.umeng.message.UmengBaseIntentService;

/**
 * 推送服务
 * 
 * 
 */
public class MyPushIntentService extends UmengBaseIntentService {

	@Override
	protected void a(Context context, Intent intent) {
		super.a(context, intent);
		new PushHandler().handleMessage(this, intent);
	}
	
}
