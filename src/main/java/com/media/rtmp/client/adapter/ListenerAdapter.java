/*
 * Gives empty bodies for every NetStreamListener callback, so a subclass overrides only the events
 * it needs and ignores the rest.
 */
package com.media.rtmp.client.adapter;

import com.media.rtmp.client.NetStreamListener;
import com.media.protocol.stream.StreamEvent;

public abstract class ListenerAdapter implements NetStreamListener
{
    @Override
    public void onBegin() {}
    
    @Override
    public void onEvent(StreamEvent event) {}
    
    @Override
    public void onMessage(StreamEvent event) {}
    
    @Override
    public void onEnd() {}
    
    @Override
    public void onData(StreamEvent event) {}
    
    @Override
    public void onBufferEmpty() {}
}
