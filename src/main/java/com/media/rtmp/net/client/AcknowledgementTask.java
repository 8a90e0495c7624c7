package com.media.rtmp.net.client;

/**
 * The Class AcknowledgementTask.
 */
class AcknowledgementTask implements Runnable {

	/** The factory. */
	final ProtocolHandler factory;

	/** The bytes received. */
	final long ps;

	/**
	 * Instantiates a new acknowledgement task.
	 *
	 * @param factory
	 *            the factory
	 * @param ps
	 *            the bytes received.
	 */
	AcknowledgementTask(ProtocolHandler factory, long ps) {
		this.factory = factory;
		this.ps = ps;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		// The chunk size is read when the task runs on the dispatcher, not when the
		// acknowledgement arrived.
		int chunkSize = factory.connection.channel.getChunkSize();
		factory.connection.callback.onAcknowledgement(ps, chunkSize);
	}

}
