/*
 * Base client context that holds a normalized parameter map and a set of status listeners. The
 * constructor passes the caller's map through applyDefaults. That copies the map, fills each known
 * key whose value is missing or of another class, and swaps in a default method invoker, object
 * creator and logger when the supplied ones are missing or of the wrong type. notifyStatus and
 * notifyProperties fan out to every registered NetStatusListener. getDefaultParam returns the
 * owner set through setOwner, or the connection itself.
 */
package com.media.rtmp.net.client;

import com.media.logging.ClientLogger;
import com.media.logging.impl.LoggerFactory;
import com.e.d.AmfEncoding;
import com.e.d.d.ClientContext;
import com.e.d.d.NetStatusListener;
import com.media.rtmp.invoke.MethodInvoker;
import com.media.rtmp.invoke.impl.ReflectiveMethodInvoker;
import com.media.protocol.amf0.Externalizer;
import com.e.d.b.refs.ObjectTranslator;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

public abstract class ConnectionBase implements ClientContext
{
    /**
     * Defaults to the connection itself, and setOwner(null) restores that.
     */
    private Object owner = this;
    private AmfEncoding state = DEFAULT_ENCODING;
    
    private String mode = "none";
    
    private String description = "";
    private Map properties = null;
    /**
     * As a CopyOnWriteArraySet, it stores an equal listener once. Each notification iterates a
     * snapshot, so listeners added or removed during a callback do not change that round.
     */
    private Collection listeners = new CopyOnWriteArraySet();
    
    public ConnectionBase(Map parameters) {
        this.properties = applyDefaults(parameters);
    }
    
    public static Map applyDefaults(Map parameters)
    {
        // Working on a copy leaves the caller's map unmodified, and a null map is treated as
        // empty.
        Map props = parameters == null ? new HashMap() : new HashMap(parameters);
        
        // If IOTimeout arrives as the Long 50 or the String "50", it is replaced by the Integer
        // 50, because putDefault compares exact classes.
        putDefault(props, "IOTimeout", Integer.class, Integer.valueOf(50));
        putDefault(props, "rcvBufSize", Integer.class, Integer.valueOf(262144));
        putDefault(props, "sndBufSize", Integer.class, Integer.valueOf(262144));
        
        putDefault(props, "streamBufSize", Integer.class, Integer.valueOf(524288));
        
        putDefault(props, "useHttpUrlConnection", Boolean.class, Boolean.valueOf(false));
        
        putDefault(props, "enableMediaStreamAbsoluteTimestamp", Boolean.class, Boolean.valueOf(false));
        putDefault(props, "enableRtmptFcsIdent", Boolean.class, Boolean.valueOf(false));
        putDefault(props, "enableAcknowledgementEventNotification", Boolean.class, Boolean.valueOf(false));
        putDefault(props, "handshakeTimeout", Integer.class, Integer.valueOf(30));
        putDefault(props, "inactivityTimeout", Integer.class, Integer.valueOf(-1));
        putDefault(props, "maxRtmpPacketSize", Integer.class, Integer.valueOf(2097152));
        putDefault(props, "maxUploadBandwidth", Integer.class, Integer.valueOf(-1));
        putDefault(props, "setFirstMediaFrameRtimeToZero", Boolean.class, Boolean.valueOf(true));
        putDefault(props, "windowAcknowledgementSize", Integer.class, Integer.valueOf(131072));
        
        putDefault(props, "fpad", Boolean.class, Boolean.valueOf(false));
        putDefault(props, "pageUrl", String.class, "");
        putDefault(props, "swfUrl", String.class, "");
        
        putDefault(props, "flashVer", String.class, "WIN 10,1,53,64");
        
        putDefault(props, "videoCodecs", Integer.class, Integer.valueOf(252));
        putDefault(props, "audioCodecs", Integer.class, Integer.valueOf(3191));
        putDefault(props, "videoFunction", Integer.class, Integer.valueOf(1));
        putDefault(props, "capabilities", Integer.class, Integer.valueOf(15));
        
        // These three entries are checked with instanceof, so any implementation the caller
        // supplies is kept, unlike the exact-class check used for scalar values.
        Object methodInvoker = props.get("methodInvoker");
        if ((methodInvoker == null) || (!(methodInvoker instanceof MethodInvoker)))
            props.put("methodInvoker", new ReflectiveMethodInvoker());
        
        Object objectCreator = props.get("objectCreator");
        if ((objectCreator == null) || (!(objectCreator instanceof Externalizer)))
            props.put("objectCreator", new ObjectTranslator());
        
        Object logger = props.get("logger");
        if ((logger == null) || (!(logger instanceof ClientLogger)))
            props.put("logger", LoggerFactory.getLogger(2, "Logger"));
        
        return props;
    }
    
    // replaces missing values and values of a different class than expected
    private static void putDefault(Map props, String name, Class klass, Object value)
    {
        Object v = props.get(name);
        // A value of the right class is kept even when it is out of the usual range, such as a
        // negative buffer size.
        if ((v == null) || (!v.getClass().equals(klass)))
            props.put(name, value);
    }
    
    @Override
    public Object getDefaultParam() {
        return this.owner;
    }
    
    public void addListener(NetStatusListener listener) {
        this.listeners.add(listener);
    }
    
    public void setOwner(Object owner) {
        this.owner = (owner == null ? this : owner);
    }
    
    public final void notifyStatus(String code) {
        // Each listener receives the status code through onIoError, with this connection as the
        // source.
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) { Object listener = iterator.next();
            ((NetStatusListener)listener).onIoError(this, code);
        }
    }
    
    public void setDescription(String descriptionFormat, Object... descriptionArgs) {
        this.description = descriptionFormat;
    }
    
    @Override
    public AmfEncoding getEncoding() {
        return this.state;
    }
    
    @Override
    public final Map getParameters() {
        return this.properties;
    }
    
    public final void notifyProperties(Map props) {
        // Each listener receives the given map through onNetStatus.
        for (Iterator iterator = this.listeners.iterator(); iterator.hasNext();) { Object listener = iterator.next();
            ((NetStatusListener)listener).onNetStatus(this, props);
        }
    }
}
