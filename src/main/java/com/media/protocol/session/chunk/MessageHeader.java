/*
 * Mutable header of one chunked message: format number, channel id, timestamp, length, type id and
 * message stream id. Public constructors set the format and either copy missing fields from a
 * previous header or set them to 0; ChunkScheduler.recordHeader may later lower the format of an
 * outgoing header.
 */
package com.media.protocol.session.chunk;

import java.io.Serializable;

public final class MessageHeader implements Serializable {

    public int format;

    public int channelId;
    public int timestamp;
    public int length;
    public int typeId;
    public int streamId;

    public MessageHeader() {
    }

    private MessageHeader(int type, int channelId, int timestamp, int length, int typeId, int streamId) {
        this.format = type;
        this.channelId = channelId;
        this.timestamp = timestamp;
        this.length = length;
        this.typeId = typeId;
        this.streamId = streamId;
    }

    // Format 0: full header with all fields.
    public MessageHeader(int channelId, int timestamp, int length, int typeId, int streamId) {
        this(0, channelId, timestamp, length, typeId, streamId);
    }

    // Format 1: the stream id is taken from the previous header.
    public MessageHeader(int channelId, int timestamp, int length, int typeId, MessageHeader last) {
        // A null last throws NullPointerException.
        this(1, channelId, timestamp, length, typeId, last.streamId);
    }

    // Format 2: only the timestamp differs from the previous header.
    public MessageHeader(int channelId, int timestamp, MessageHeader last) {
        // A null last throws NullPointerException.
        this(2, channelId, timestamp, last.length, last.typeId, last.streamId);
    }

    // Format 3: nothing but the channel id.
    public MessageHeader(int channelId) {
        this(3, channelId, 0, 0, 0, 0);
    }

    /**
     * Format 2 with length, type and stream id set to 0 instead of copied from a previous header.
     */
    public MessageHeader(int channelId, int timestamp) {
        this(2, channelId, timestamp, 0, 0, 0);
    }

    /**
     * Format 1 with stream id 0 instead of one copied from a previous header.
     */
    public MessageHeader(int channelId, int timestamp, int length, byte typeId) {
        this(1, channelId, timestamp, length, typeId, 0);
    }

    @Override
    public boolean equals(Object object) {
        boolean isEqual = false;
        if (object != null) {
            if (object == this) {
                isEqual = true;
            } else if (object instanceof MessageHeader) {
                MessageHeader other = (MessageHeader) object;
                // All six fields must match, format included, so the same message in two formats
                // is unequal.
                isEqual = format == other.format && channelId == other.channelId && timestamp == other.timestamp && length == other.length && typeId == other.typeId && streamId == other.streamId;
            }
        }
        return isEqual;
    }

    @Override
    public int hashCode() {
        // Uses only format, type and length, which equal headers share; headers differing only in
        // channel, timestamp or stream collide.
        return format + typeId + length;
    }

    @Override
    public String toString() {
        return "Header [" + format + "," + channelId + "," + timestamp + "," + length + "," + typeId + "," + streamId + "]";
    }
}
