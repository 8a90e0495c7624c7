/*
 * Shared state for the room's background tasks: the connection, its status handler, the names of
 * the methods the server may call, and the meeting settings.
 */
package com.belrefen.zhibo.command;

import com.e.d.d.NetConnection;
import com.belrefen.util.task.BackgroundTask;
import com.belrefen.util.task.TaskListener;
import com.belrefen.zhibo.audio.ConnectionStatusHandler;
import com.belrefen.zhibo.message.MeetingConfig;

public abstract class BaseCommand extends BackgroundTask {

	protected ConnectionStatusHandler statusListener;

	protected NetConnection rpcClient;

	protected String[] commandNames;

	protected MeetingConfig config;

	public BaseCommand(TaskListener l, short handleType) {
		super(l, handleType);
	}
}
