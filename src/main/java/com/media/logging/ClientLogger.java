package com.media.logging;

/**
 * Logger of the RTMP client. Levels: 0 debug, 1 info, 2 warning, 3 error.
 */
public interface ClientLogger {
	/** Logs msg followed by args; e may be null. */
	void log(int level, String msg, Exception e, Object... args);
}
