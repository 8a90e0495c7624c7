/*
 * Tracks outstanding remote calls in a slot array so a reply can be matched to its
 * PendingInvocation by invoke id, and hands out call ids from an atomic counter, starting at 1 by
 * default. Slot access is synchronized; id generation relies on the counter alone.
 */
package com.e.d.a.transport;

import com.media.protocol.rtmp.message.InvokeMessage;

import java.util.concurrent.atomic.AtomicInteger;

public final class InvocationQueue {

    private PendingInvocation[] pending = null;
    private AtomicInteger counter = null;
    private volatile int lastId = -1;

    public InvocationQueue(int poolSize) {
        this(poolSize, 1);
    }


    public InvocationQueue(int poolSize, int startId) {
        pending = new PendingInvocation[poolSize];
        counter = new AtomicInteger(startId);
    }

    public int getLastId() {
        return lastId;
    }


    /**
     * Scans for the first slot whose invoke id equals the reply's and frees it, so each call is
     * returned once; null when none matches.
     */
    public synchronized PendingInvocation take(InvokeMessage invocationId) {
        for (int i = 0; i < pending.length; i++) {
            PendingInvocation invocation = pending[i];
            if (invocation != null && invocation.header.invokeId == invocationId.invokeId) {
                pending[i] = null;
                return invocation;
            }
        }
        return null;
    }

    /**
     * Reuses the first free slot; when every slot is taken the array doubles and the entry goes
     * right after the old ones, e.g. 4 full slots become 8 with it at index 4.
     */
    public synchronized void put(PendingInvocation newInvocation) {
        for (int i = 0; i < pending.length; i++) {
            if (pending[i] == null) {
                pending[i] = newInvocation;
                return;
            }
        }

        PendingInvocation[] newPending = new PendingInvocation[pending.length * 2];
        System.arraycopy(pending, 0, newPending, 0, pending.length);
        newPending[pending.length] = newInvocation;
        pending = newPending;
    }

    public int nextId() {
        return lastId = counter.getAndIncrement();
    }

    public synchronized void reset() {
        // Drops every pending call but keeps the capacity and does not rewind the id counter.
        pending = new PendingInvocation[pending.length];
    }
}
