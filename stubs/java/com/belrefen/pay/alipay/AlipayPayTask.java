// Stand-in for the Alipay SDK payment call (not available from any registry): it never charges and answers unpaid unless a test calls setPaid(true).
package com.belrefen.pay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.belrefen.pay.model.OrderInfo;
import com.belrefen.util.http.ResultListener;

/**
 * Puts a raw result into the order and reports 4071 to the listener on the main thread.
 */
public class AlipayPayTask implements Runnable {

	private static boolean paid;

	private OrderInfo order;
	private ResultListener listener;

	public AlipayPayTask(Activity activity, OrderInfo order, ResultListener listener) {
		this.order = order;
		this.listener = listener;
	}

	/** Only tests call this. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	public void start() {
		new Handler(Looper.getMainLooper()).post(this);
	}

	@Override
	public void run() {
		if (listener == null)
			return;
		order.setResult(paid ? "resultStatus={9000};memo={};result={}"
				: "resultStatus={4000};memo={};result={}");
		listener.onResult((short) 4071);
	}

	public void release() {
		listener = null;
	}
}
