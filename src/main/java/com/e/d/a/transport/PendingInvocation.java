/*
 * Pairs a sent invoke message with the callback waiting for its reply; equality and hashing use
 * the message alone, so two entries for the same message compare equal whatever their callbacks.
 */
package com.e.d.a.transport;

import com.e.d.ResponseCallback;
import com.media.protocol.rtmp.message.InvokeMessage;

public final class PendingInvocation {

    /**
     * InvocationQueue.take matches this message's invokeId against a reply's.
     */
    public final InvokeMessage header;
    public final ResponseCallback invocation;

    public PendingInvocation(InvokeMessage header, ResponseCallback invocation) {
        this.header = header;
        this.invocation = invocation;
    }

    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        if (object != null) {
            if (object == this) {
                isEqual = true;
            } else if (object instanceof PendingInvocation) {
                isEqual = header.equals(((PendingInvocation) object).header);
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        return header.hashCode();
    }

    @Override
    public String toString() {
        return "RemoteInvocation [" + this.header + "," + this.invocation + "]";
    }
}
