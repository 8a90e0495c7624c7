/*
 * Holds a connection's integer state, which starts at 5 and changes only through setState; close
 * here does nothing.
 */
package com.media.rtmp.net.client;

import java.util.Map;

public abstract class BaseConnection
	implements ConnectionListener
{

	private int state = 5;
	private final String name;
	private final boolean flag;

	public BaseConnection(String name, boolean flag)
	{
		this.name = name;
		this.flag = flag;
	}

	@Override
	public int getState()
	{
		return state;
	}

	protected final void setState(int state)
	{
		this.state = state;
	}

	@Override
	public void close(Map params)
	{
	}
}
