package com.media.rtmp.net.client;

import java.util.Map;

/**
 * The Class NetStatusTask.
 */
class NetStatusTask implements Runnable {

	/** The connection. */
	final RtmpConnection connection;

	/** The close flag. */
	final boolean closeFlag;

	/** The response result. */
	final Map responseResult;

	/**
	 * Instantiates a new net status task.
	 *
	 * @param connection
	 *            the connection
	 * @param closeFlag
	 *            the close flag
	 * @param responseResult
	 *            the response result
	 */
	NetStatusTask(RtmpConnection connection, boolean closeFlag, Map responseResult) {
		this.connection = connection;
		this.closeFlag = closeFlag;
		this.responseResult = responseResult;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// Without the close flag the task does nothing. With it, responseResult becomes the status
		// given to the callback on close, or a default Closed status when it is null.
		if (closeFlag)
			connection.close(responseResult);
	}
}
