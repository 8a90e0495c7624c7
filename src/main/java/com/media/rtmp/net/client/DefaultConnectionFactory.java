/*
 * Chooses a transport by URI scheme, comparing case-insensitively, and gives every transport the
 * factory's shared scheduled executor. Before building the transport, most branches record the
 * choice in the parameters by writing useTunneling, and the encrypted ones also write
 * __use_encryption__. The map is then handed to the transport, so it must be non-null and mutable
 * in those branches.
 */
package com.media.rtmp.net.client;

import com.e.d.a.Connection;
import com.media.rtmp.net.transport.RtmpTcpTransport;
import com.media.rtmp.net.transport.RtmpTransport;
import com.media.rtmp.net.transport.RtmpeTransport;
import com.media.rtmp.net.transport.RtmptTransport;

import java.util.Map;
import java.util.concurrent.ScheduledExecutorService;

public final class DefaultConnectionFactory implements ConnectionFactory
{
    private final ScheduledExecutorService executor;
    
    public DefaultConnectionFactory(ScheduledExecutorService executor)
    {
        this.executor = executor;
    }
    
    private boolean isUseHttpUrlConnection(Map parameters) {
        // A missing or non-Boolean value counts as false; for example, the String "true" yields
        // false.
        Object value = parameters.get("useHttpUrlConnection");
        
        return value == null ? false : (value instanceof Boolean) ? ((Boolean)value).booleanValue() : false;
    }
    
    // picks the transport by URI scheme; unknown schemes fall back to a plain connection
    @Override
    public Connection createConnection(String uriScheme, String host, int port, Map parameters)
    {
        RtmpTransport t;
        
        // For rtmpt, tunneling is set to true. RtmptTransport is built only when
        // useHttpUrlConnection is Boolean true, otherwise RtmpTcpTransport with a false flag.
        if ("rtmpt".equalsIgnoreCase(uriScheme))
        {
            parameters.put("useTunneling", Boolean.valueOf(true));
            
            t = isUseHttpUrlConnection(parameters) ? 
                        new RtmptTransport(this.executor, parameters, false, host, port) : new RtmpTcpTransport(this.executor, parameters, false, host, port);
        }
        else
        {
            if ("rtmps".equalsIgnoreCase(uriScheme))
            {
                // For rtmps, nothing is written to the parameters; RtmpTcpTransport receives true
                // where the tunneled branches pass false.
                t = new RtmpTcpTransport(this.executor, parameters, true, host, port);
            }
            else {
                if ("rtmpe".equalsIgnoreCase(uriScheme))
                {
                    parameters.put("__use_encryption__", Boolean.valueOf(true));
                    parameters.put("useTunneling", Boolean.valueOf(false));
                    t = new RtmpeTransport(this.executor, parameters, host, port);
                }
                else
                {
                    if ("rtmpte".equalsIgnoreCase(uriScheme))
                    {
                        // rtmpte follows the rtmpt choice between the two transports, and also
                        // sets the encryption flag.
                        parameters.put("__use_encryption__", Boolean.valueOf(true));
                        parameters.put("useTunneling", Boolean.valueOf(true));
                        t = isUseHttpUrlConnection(parameters) ? 
                                        new RtmptTransport(this.executor, parameters, false, host, port) : new RtmpTcpTransport(this.executor, parameters, false, host, port);
                    }
                    else
                    {
                        // This branch handles any other scheme, including "rtmp" and a null
                        // scheme, since equalsIgnoreCase(null) is false. It does not touch
                        // __use_encryption__, so a value already in the map stays.
                        parameters.put("useTunneling", Boolean.valueOf(false));
                        t = new RtmpeTransport(this.executor, parameters, host, port);
                    }
                }
            }
        }
        return t;
    }
}
