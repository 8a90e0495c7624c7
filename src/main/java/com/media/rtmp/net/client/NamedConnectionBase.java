/*
 * Base shared object with a name and persistence flag fixed at construction, an owner that
 * defaults to itself, and a set of RemoteSharedObjectListeners. notifyList passes a list to each
 * listener's onSync, and notifyMap passes a map to each listener's onStatus.
 */
package com.media.rtmp.net.client;

import com.e.d.AmfEncoding;
import com.e.d.d.SharedObject;
import com.e.d.d.RemoteSharedObjectListener;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class NamedConnectionBase implements SharedObject
{
    private Object owner = this;
    
    private int priority = 10;
    
    private final String name;
    private final boolean persistent;
    private AmfEncoding encoding = AmfEncoding.AMF0;
    
    private Map attributes = new HashMap(16);
    /**
     * As a CopyOnWriteArraySet, it keeps an equal listener once. Notifications iterate a snapshot,
     * so changes made during a callback do not affect that round.
     */
    private Collection listeners = new CopyOnWriteArraySet();
    
    public NamedConnectionBase(String id, boolean persistent) {
        this.name = id;
        this.persistent = persistent;
    }
    
    @Override
    public final String getName() {
        return this.name;
    }
    
    public void addListener(RemoteSharedObjectListener listener) {
        this.listeners.add(listener);
    }
    
    public void setOwner(Object object) {
        // Passing null makes the shared object its own owner again.
        this.owner = (object == null ? this : object);
    }
    
    public final void notifyList(List list) {
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) { Object listener = iterator.next();
            ((RemoteSharedObjectListener)listener).onSync(this, list);
        }
    }
    
    public final void notifyMap(Map map) {
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) { Object listener = iterator.next();
            ((RemoteSharedObjectListener)listener).onStatus(this, map);
        }
    }
    
    @Override
    public boolean isPersistent() {
        return this.persistent;
    }
    
    @Override
    public Object getOwner() {
        return this.owner;
    }
}
