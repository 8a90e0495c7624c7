/*
 * A byte source: open() for the length, setRange, then a blocking read into a DataCallback.
 */
package com.belrefen.media.c;

public interface StreamSource {

	public void stop();

	public void read(DataCallback callback);

	public void setRange(long start, long end);

	public void open();

	public void cancel();

	public long getLength();

}
