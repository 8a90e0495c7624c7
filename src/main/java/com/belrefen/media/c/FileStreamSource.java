/*
 * Streams a local file to a DataCallback in 16 KB chunks, starting at the offset given to
 * setRange. open() must run first to open the file and record its length. read() blocks until end
 * of file, cancel or stop, or an I/O error.
 */
package com.belrefen.media.c;

import java.io.RandomAccessFile;

public final class FileStreamSource implements StreamSource {

	private long length;
	private long position;

	private boolean running;

	public String path;
	public RandomAccessFile file = null;

	public FileStreamSource(String path) {
		this.path = path;
	}

	@Override
	public final void stop() {
		running = false;
		if (file != null) {
			try {
				file.close();
				file = null;
			} catch (Exception e) {

			}

		}
	}

	@Override
	public final void setRange(long start, long end) {
		// Only start is kept, and reading runs to end of file whatever end is.
		position = start;
	}

	@Override
	public final void read(DataCallback callback) {
		int len = 0;
		long total = 0;
		byte[] bfis = new byte[16 * 1024];
		long start = 0;
		running = true;
		try {

			if (file != null) {
				file.seek(position);
				do {
					if (file != null) {
						start = file.getFilePointer();
						len = file.read(bfis);
						if (len > 0) {
							callback.onData(bfis, len, start);
							total += len;
							// After each 8 MB delivered, reading pauses about one second to
							// throttle the flow.
							if (total > 8 * 1024 * 1024) {
								total = 0;
								Thread.sleep(1023);
							}
						}
					}
				} while (running && len > 0);
			}

		} catch (Exception e) {

		}
	}

	@Override
	public final void open() {

		length = 0;

		try {
			if (file == null) {
				file = new RandomAccessFile(path, "r");
				length = file.length();
			}
		} catch (Exception e) {

		}
	}

	@Override
	public final void cancel() {
		running = false;
	}

	@Override
	public final long getLength() {
		return length;
	}

}
