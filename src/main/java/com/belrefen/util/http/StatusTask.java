/*
 * Maps server codes to a small status and keeps the message, like JsonStatusThread but with fewer
 * codes for multipart tasks; for example 601 gives 5.
 */
package com.belrefen.util.http;

public abstract class StatusTask extends MultipartAsyncTask {

	public int status = -1;
	public String message = "";

	public StatusTask(ResultListener listener, short resultCode) {
		super(listener, resultCode);
	}

	protected void setResult(int code, String msg) {
		switch (code) {
		case -1:
			status = 0;
			break;
		case 100:
		case 5100:
			status = 3;
			break;
		case 102:
		case 5102:
			status = 4;
			break;
		case 104:
		case 105:
			status = 1;
			break;
		case 601:
			status = 5;
			break;
		default:
			status = 2;
			break;
		}
		message = msg;
	}

}
