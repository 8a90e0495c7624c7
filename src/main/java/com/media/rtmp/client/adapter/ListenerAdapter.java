package com.media.rtmp.client.adapter;

import com.media.rtmp.client.NetStreamListener;
import com.media.rtmp.event.StreamEvent;

/**
 * Empty callbacks, so subclasses override only the events they handle.
 */
public abstract class ListenerAdapter implements NetStreamListener
{
    @Override
    public void onStart() {}
    
    @Override
    public void onStatus(StreamEvent event) {}
    
    @Override
    public void onMetaData(StreamEvent event) {}
    
    @Override
    public void onStop() {}
    
    @Override
    public void onData(StreamEvent event) {}
    
    @Override
    public void onClose() {}
}
