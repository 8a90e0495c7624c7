/*
 * Contract for sending queued regular and priority events and for reporting the bytes still
 * pending.
 */
package com.e.d.a.transport;

import java.io.IOException;
import java.io.OutputStream;

interface OutputStrategy {
	public int getPendingCount();
	void writeTo(OutputStream output, Iterable events, Iterable priorityEvents, final int chunkSize) throws IOException, InterruptedException;
}
