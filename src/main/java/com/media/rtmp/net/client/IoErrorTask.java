package com.media.rtmp.net.client;

import com.e.d.a.ConnectParams;

/**
 * The Class IoErrorTask.
 */
class IoErrorTask implements Runnable {

	/** The connection. */
	final RtmpConnection connection;

	/** The callback. */
	final ConnectionCallback callback;

	/** The message. */
	final String message;

	/** The exception. */
	final Exception exception;

	/**
	 * Instantiates a new io error task.
	 *
	 * @param connection
	 *            the connection
	 * @param callback
	 *            the callback
	 * @param message
	 *            the message
	 * @param exception
	 *            the exception
	 */
	IoErrorTask(RtmpConnection connection, ConnectionCallback callback, String message, Exception exception) {
		this.connection = connection;
		this.callback = callback;
		this.message = message;
		this.exception = exception;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// The error goes to the callback captured when it was reported. The exception message is
		// appended after " : " when an exception is present.
		callback.onError(message + (exception == null ? "" : " : " + exception.getMessage()));
		// Every I/O error then closes the connection, naming the failure in the Closed status.
		connection.reportNetStatus(connection.callback, ConnectParams.createStatus("NetConnection.Connect.Closed",
			"Closed 'cause of I/O error: " + message), true);
	}
}
