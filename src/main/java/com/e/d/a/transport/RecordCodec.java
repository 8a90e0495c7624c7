/*
 * Encodes and decodes chunked media-protocol messages. writeHeader and readHeader build and parse
 * chunk headers, and the writeChunks/writeAll family splits a message body into chunks behind
 * those headers. readValue takes one reassembled ChunkSource, picks a decoder by header.typeId and
 * reports the result to a ClientListener. Invoke-style records and shared-object groups have
 * paired writers and readers, and the append* helpers choose the AMF0 or zero-prefixed form from
 * an AmfEncoding. Before each read or write a fixed set of ReferenceTable kinds is cleared, and
 * the chunk writers mutate the shared source.header, leaving it at format 3 after the first chunk.
 */
package com.e.d.a.transport;

import com.media.io.ByteArray;
import com.media.io.ByteStreamUtil;
import com.e.b.LimitedInputStream;
import com.media.io.RecordWriter;
import com.e.d.AmfEncoding;
import com.e.d.a.ClientListener;
import com.media.protocol.session.chunk.ChunkSource;
import com.media.protocol.session.chunk.MessageHeader;
import com.media.protocol.rtmp.message.InvokeMessage;
import com.media.protocol.rtmp.message.SharedObjectEvent;
import com.media.protocol.rtmp.message.SharedObjectMessage;
import com.media.protocol.rtmp.message.UserControlMessage;
import com.media.protocol.amf0.AmfDataReader;
import com.media.protocol.amf0.AmfStreamReader;
import com.media.protocol.amf0.AmfWriter;
import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;
import com.elnera.decode.Amf3Writer;
import com.media.protocol.stream.StreamEvent;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds only static methods and keeps no state of its own; all state lives in the headers,
 * ChunkSource, ChunkManager and ReferenceTable passed in.
 */
public final class RecordCodec {

    /**
     * Returns the one-byte lead plus the message header for each format. Format 0 carries
     * timestamp, length, type and stream id (1+11), format 1 drops the stream id (1+7), format 2
     * keeps only the timestamp (1+3), and format 3 is the lead byte alone. Any other format yields
     * 0.
     */
    public static final int prefixSize(int format) {
        switch (format) {
            case 0: return 12;
            case 1: return 8;
            case 2: return 4;
            case 3: return 1;
            default: return 0;
        }
    }

    /**
     * Adds the extra lead bytes needed for the channel id. The 0 and 1 cases match the raw low six
     * bits of a lead byte as readHeader passes them: 0 means one extra byte, 1 means two. Example:
     * format 1 with channel 100 gives 8 + 1 = 9; channel 400 gives 8 + 2 = 10.
     */
    public static final int encodedSize(int format, int channelId) {
        int prefix = prefixSize(format);
        if (channelId < 64) {
            switch (channelId) {
                case 0:
                    prefix += 1;
                    break;
                case 1:
                    prefix += 2;
                    break;
            }
        } else if (channelId < 320) {
            prefix += 1;
        } else {
            prefix += 2;
        }
        return prefix;
    }

    /**
     * Full header size including the four-byte extended timestamp, which writeHeader emits
     * whenever the timestamp reaches 16777215, the largest 24-bit value. Example: format 0,
     * channel 3, timestamp 20000000 gives 12 + 4 = 16.
     */
    public static final int headerSize(MessageHeader header) {
        int size = encodedSize(header.format, header.channelId);
        if (header.timestamp >= 16777215) {
            size += 4;
        }
        return size;
    }

    /**
     * Example: a header length of 300 with a cap of 128 yields 128.
     */
    public static final int capAt(MessageHeader header, int cap) {
        return Math.min(header.length, cap);
    }

    /**
     * Writes at most limit chunks starting at byte startOffset, each behind a header, and returns
     * the offset to resume from, or -1 once everything is written. Example: 300 bytes, batchSize
     * 128, limit 2, start 0 writes chunks at 0 and 128 and returns 256. Calling again from 256
     * writes the last 44 bytes and returns -1. A resumed call relies on header.format already
     * being 3 from the first call.
     */
    public static int writeChunks(OutputStream out, ChunkSource source, int startOffset, int limit, int batchSize) throws IOException {
        int total = source.available();
        int offset = startOffset;
        MessageHeader header = source.header;
        // Sets the header length to the whole message rather than one chunk, so the first header
        // announces the full size.
        source.header.length = total;
        int count = 0;
        while (offset < total && count < limit) {
            writeHeader(out, header);
            source.writeTo(out, offset, Math.min(total - offset, batchSize));
            // After the first chunk the shared header switches to format 3, so every later chunk
            // carries only the lead byte plus any extended timestamp. The caller's header stays at
            // format 3 afterwards.
            if (offset == 0) {
                header.format = 3;
            }
            offset += batchSize;
            count++;
        }
        out.flush();
        return offset >= total ? -1 : offset;
    }

    /**
     * Serialises one header and returns the byte count, which comes from encodedSize rather than
     * from counting writes. Channels 0 to 63 fit in the lead byte; 64 to 319 use lead code 0 and
     * one byte of channelId - 64; higher ids use lead code 1 and a 16-bit channelId - 64. Example:
     * format 0, channel 100, timestamp 1000 writes lead 0x00, byte 36, then 3+3+1+4 bytes, 13 in
     * all.
     */
    public static int writeHeader(OutputStream out, MessageHeader header) throws IOException {
        int format = header.format;
        int channelId = header.channelId;
        // Timestamps that do not fit in 24 bits are clamped to 16777215, and that value then marks
        // that a full 32-bit timestamp follows the header.
        int timestamp = header.timestamp > 16777215 ? 16777215 : header.timestamp;
        if (channelId < 64) {
            out.write((format << 6) + channelId);
        } else if (channelId < 320) {
            out.write((format << 6) + 0);
            out.write(channelId - 64);
        } else {
            out.write((format << 6) + 1);
            ByteStreamUtil.writeUInt16(out, channelId - 64, false);
        }
        if (format < 3) {
            ByteStreamUtil.writeUInt24(out, timestamp);
        }
        if (format < 2) {
            ByteStreamUtil.writeUInt24(out, header.length);
            out.write(header.typeId);
        }
        if (format < 1) {
            ByteStreamUtil.writeInt32(out, header.streamId, false);
        }
        int written = encodedSize(format, channelId);
        // The extended field is written for every format, format 3 included, whenever the marker
        // value is in use, and it is counted in the returned size.
        if (timestamp == 16777215) {
            ByteStreamUtil.writeInt32(out, header.timestamp, true);
            written += 4;
        }
        return written;
    }

    /**
     * Parses a header starting at data[offset]. It returns null when len is too short for the
     * lead, channel and message-header bytes, or for a needed extended timestamp. Fields that
     * formats 1 to 3 leave out come from the previous header on the same channel, as held by
     * manager.getLastHeader.
     */
    public static MessageHeader readHeader(byte[] data, int offset, int len, ChunkManager manager) {
        int lead = data[offset] & 0xff;
        int format = (lead >> 6) & 0xff;
        int channelId = lead & 0x3f;
        // Called with the raw six-bit code, so channel codes 0 and 1 already count their one or
        // two extra id bytes. Example: lead 0x41 is format 1 with code 1, so 8 + 2 = 10 bytes are
        // required.
        int headerSize = encodedSize(format, channelId);
        if (len < headerSize) {
            return null;
        }
        if (channelId == 0) {
            // offset starts at the lead byte and every field is read with a pre-increment, so each
            // ++offset steps to the next unread byte.
            channelId = 64 + (data[++offset] & 0xff);
        } else if (channelId == 1) {
            // The two-byte id is read low byte first: bytes 0x10, 0x01 give 64 + 16 + 256 = 336.
            channelId = 64 + (data[++offset] & 0xff) + ((data[++offset] & 0xff) << 8);
        }

        MessageHeader header = manager.getLastHeader(channelId);
        // Format 3 reads nothing more. It reuses the channel's previous header object in place,
        // only marking it as format 3; with no previous header a bare header for the channel is
        // created.
        if (format == 3) {
            if (header == null) {
                header = new MessageHeader(channelId);
            } else {
                header.format = format;
            }
        } else {
            // Formats 0 to 2 all start with a big-endian 24-bit timestamp. Format 2 stops there;
            // format 1 also reads a 24-bit length and a type byte. Both hand any previous header
            // to the constructor along with the new fields.
            int timestamp = ((data[++offset] & 0xff) << 16) + ((data[++offset] & 0xff) << 8) + ((data[++offset] & 0xff) << 0);
            if (format == 2) {
                if (header == null) {
                    header = new MessageHeader(channelId, timestamp);
                } else {
                    header = new MessageHeader(channelId, timestamp, header);
                }
            } else {
                int length = ((data[++offset] & 0xff) << 16) + ((data[++offset] & 0xff) << 8) + ((data[++offset] & 0xff) << 0);
                byte typeId = (byte) (data[++offset] & 0xff);
                if (format == 1) {
                    if (header == null) {
                        header = new MessageHeader(channelId, timestamp, length, typeId);
                    } else {
                        header = new MessageHeader(channelId, timestamp, length, typeId, header);
                    }
                } else {
                    // The stream id is the only little-endian field: bytes 01 00 00 00 give stream
                    // id 1. Format 0 never consults the previous header.
                    int streamId = ((data[++offset] & 0xff) << 0) + ((data[++offset] & 0xff) << 8) + ((data[++offset] & 0xff) << 16) + ((data[++offset] & 0xff) << 24);
                    header = new MessageHeader(channelId, timestamp, length, typeId, streamId);
                }
            }

            // The 24-bit marker value means a big-endian 32-bit timestamp follows. It is read only
            // for formats 0 to 2, and if those four bytes are missing the whole result becomes
            // null.
            if (header.timestamp == 16777215) {
                if (len < headerSize + 4) {
                    header = null;
                } else {
                    int extendedTimestamp = ((data[++offset] & 0xff) << 24) + ((data[++offset] & 0xff) << 16) + ((data[++offset] & 0xff) << 8) + ((data[++offset] & 0xff) << 0);
                    header.timestamp = extendedTimestamp;
                }
            }
        }
        return header;
    }

    /**
     * Reads a control event of limit bytes: a 16-bit event type, then a body whose shape depends
     * on the type. Type 26 carries one byte, type 27 takes whatever the stream still reports as
     * available, and all other types carry one to three 32-bit values, chosen by limit.
     */
    public static UserControlMessage readMarker(InputStream in, int limit) throws IOException {
        int eventType = ByteStreamUtil.readShort(in);
        switch (eventType) {
            case 26: {
                int host = in.read();
                return new UserControlMessage(eventType, host);
            }
            case 27: {
                byte[] data = new byte[in.available()];
                in.read(data);
                UserControlMessage message = new UserControlMessage(eventType, -1);
                message.data = data;
                return message;
            }
            default: {
                int value1 = ByteStreamUtil.readInt(in);
                // limit includes the type: 6 = 2 + 4 bytes gives one value, 10 gives two, and any
                // other limit, normally 14, reads a third.
                if (limit == 6) {
                    return new UserControlMessage(eventType, value1);
                }
                int value2 = ByteStreamUtil.readInt(in);
                if (limit == 10) {
                    return new UserControlMessage(eventType, value1, value2);
                }
                int value3 = ByteStreamUtil.readInt(in);
                return new UserControlMessage(eventType, value1, value2, value3);
            }
        }
    }

    /**
     * Wraps the stream in a DataInputStream only when it is not already a DataInput.
     * DataInputStream does no buffering of its own, so in.available() still reports what the typed
     * reads have left.
     */
    public static InvokeMessage readRecord(InputStream in, ReferenceTable refTable, Externalizer ext) throws IOException {
        DataInput input = in instanceof DataInput ? (DataInput) in : new DataInputStream(in);
        return readRecordFrom(in, input, refTable, ext);
    }

    /**
     * The first value is the command name only if it is a string; otherwise the name stays empty
     * and that value becomes the second constructor argument. Remaining values are read until
     * in.available() is zero, so the stream must end exactly at the message boundary. Example:
     * "play", 0.0, null, "a" gives name "play", first 0.0 and an argument array of null and "a". A
     * single trailing value is passed unwrapped.
     */
    public static InvokeMessage readRecordFrom(InputStream in, DataInput input, ReferenceTable refTable, Externalizer ext) throws IOException {
        Object first = AmfDataReader.readTypedValueData(input, refTable, ext);
        String commandName = "";
        if (first instanceof String) {
            commandName = (String) first;
            // A name with nothing after it leaves first null.
            first = in.available() > 0 ? AmfDataReader.readTypedValueData(input, refTable, ext) : null;
        }
        if (in.available() == 0) {
            return new InvokeMessage(commandName, first, null);
        }
        ArrayList<Object> list = new ArrayList<>(4);
        while (in.available() > 0) {
            list.add(AmfDataReader.readTypedValueData(input, refTable, ext));
        }
        return new InvokeMessage(commandName, first, list.size() == 1 ? list.get(0) : list.toArray());
    }

    /**
     * Clears reference kinds 0 to 3 so references read in an earlier message cannot resolve in the
     * next one. A null table is passed through unchanged.
     */
    private static ReferenceTable withKindsZeroToThree(ReferenceTable refTable) {
        if (refTable != null) {
            refTable.clearReferences(0);
            refTable.clearReferences(1);
            refTable.clearReferences(2);
            refTable.clearReferences(3);
        }
        return refTable;
    }

    /**
     * When a filler is given, it may replace the ChunkStream view with its own event.
     */
    private static StreamEvent wrapChunk(ChunkSource source, BufferFiller filler) throws IOException {
        StreamEvent event = new ChunkStream(source);
        if (filler != null) {
            event = filler.fillBuffer(event);
        }
        return event;
    }

    /**
     * Decodes one complete message by header.typeId, passes the result and the header timestamp to
     * the matching listener callback, and returns it. Type ids not listed fall through, so the
     * result is null and no callback fires. Reference kinds 0 to 3 are cleared first, whatever the
     * type.
     */
    public static Object readValue(ChunkSource source, ClientListener listener, ReferenceTable refTable, Externalizer ext, BufferFiller filler) throws IOException {
        Object result = null;
        withKindsZeroToThree(refTable);
        MessageHeader header = source.header;
        int streamId = header.streamId;
        int len = source.available();
        InputStream in = source.openStream();
        switch (header.typeId) {
            case 1:
            case 2:
            case 3:
            case 5:
            case 6: {
                // These types carry a single 32-bit value, which is returned as an Integer except
                // for type 3.
                int timestamp = ByteStreamUtil.readInt(in);
                result = timestamp;
                switch (header.typeId) {
                    case 1: {
                        listener.onPing(header.timestamp, timestamp);
                        break;
                    }
                    case 2: {
                        listener.onAbort(header.timestamp, timestamp);
                        break;
                    }
                    case 3: {
                        // Type 3 is treated as unsigned: bytes read as -1 become 4294967295L, and
                        // that Long is both returned and reported.
                        long unsigned = (long) timestamp & 0xFFFFFFFFL;
                        result = unsigned;
                        listener.onWindowAck(header.timestamp, unsigned);
                        break;
                    }
                    case 5: {
                        listener.onStreamBegin(header.timestamp, timestamp);
                        break;
                    }
                    case 6: {
                        listener.onSetBuffer(header.timestamp, timestamp);
                        break;
                    }
                }
                break;
            }
            case 4: {
                // The message length becomes readMarker's limit, which decides how many values
                // follow the event type.
                UserControlMessage marker = readMarker(in, len);
                result = marker;
                listener.onStream(header.timestamp, marker);
                break;
            }
            case 8://audio
            case 9://video
            case 22: {
                // These types are not parsed; the listener receives the chunk data wrapped as a
                // StreamEvent.
                StreamEvent event = wrapChunk(source, filler);
                result = event;
                switch (header.typeId) {
                    case 8: {
                        listener.onEvent(header.timestamp, streamId, event);
                        break;
                    }
                    case 9: {
                        listener.onResponse(header.timestamp, streamId, event);
                        break;
                    }
                    case 22: {
                        listener.onStreamReset(header.timestamp, streamId, event);
                        break;
                    }
                }
                break;
            }
            case 15://named record
            case 18://amf0 record
            case 17:
            case 20: {
                // Type 15 uses the reader that skips a leading byte and reads a name and command
                // object. Type 17 skips a byte before name, invoke id and command object. Type 18
                // uses the plain reader whose first value may be the name. Type 20 expects name,
                // invoke id and command object with no leading byte.
                InvokeMessage message = null;
                switch (header.typeId) {
                    case 15: {
                        message = readNamedRecord(in, refTable, ext);
                        break;
                    }
                    case 18: {
                        message = readRecord(in, refTable, ext);
                        break;
                    }
                    case 17: {
                        message = readTagged(in, refTable, ext);
                        break;
                    }
                    case 20: {
                        message = readSimpleRecord(in, refTable, ext);
                        break;
                    }
                }
                result = message;
                switch (header.typeId) {
                    case 15: {
                        listener.onBufferEmpty(header.timestamp, streamId, message);
                        break;
                    }
                    case 17: {
                        listener.onRequest(header.timestamp, header.streamId, message);
                        break;
                    }
                    case 18: {
                        listener.onAck(header.timestamp, streamId, message);
                        break;
                    }
                    case 20: {
                        listener.onStreamEnd(header.timestamp, streamId, message);
                        break;
                    }
                }
                break;
            }
            case 16:
            case 19: {
                // Type 16 bodies have an extra leading byte that readGroupSkipping discards before
                // the shared group layout; type 19 starts directly with the group name.
                SharedObjectMessage group = header.typeId == 19 ? readGroup(in, refTable, ext) : readGroupSkipping(in, refTable, ext);
                result = group;
                if (header.typeId == 16) {
                    listener.onInvoke(header.timestamp, group);
                } else {
                    listener.onCommand(header.timestamp, group);
                }
                break;
            }
        }
        return result;
    }

    /**
     * Writes the AMF0 group layout that readGroupFrom parses: short-string name, version, a flags
     * int of 2 when persistent and 0 otherwise, four zero bytes, then a type byte and a block for
     * each event. An empty event list writes only that prefix.
     */
    public static void writeGroup(RecordWriter out, SharedObjectMessage group, ReferenceTable refTable, Externalizer ext) throws IOException {
        AmfWriter.writeString(out, group.name);
        out.writeInt(group.version);
        out.writeInt(group.persistent ? 2 : 0);
        out.writeInt(0);
        if (!group.events.isEmpty()) {
            for (SharedObjectEvent event : (List<SharedObjectEvent>) group.events) {
                switch (event.type) {
                    case 1:
                    case 2:
                    case 8:
                    // These event types carry no body, so a zero size follows the type, and
                    // readGroupFrom turns them into events with no name or value.
                    case 11: {
                        out.write(event.type);
                        out.writeInt(0);
                        break;
                    }
                    case 3: //attribute
                    case 4: { //attribute
                        // An attribute event with a key becomes a single block. Without a key,
                        // event.value must be a Map, and each entry is written as its own event of
                        // the same type. A map of three entries yields three type bytes and three
                        // blocks.
                        if (event.key != null) {
                            out.write(event.type);
                            RecordWriter.writeBlock(out, new NamedValueWriter(out, event, refTable, ext));
                            continue;
                        }

                        for (Map.Entry entry : ((Map<?, ?>) event.value).entrySet()) {
                            out.write(event.type);
                            RecordWriter.writeBlock(out, new MapEntryWriter(out, entry, refTable, ext));
                        }
                        break;
                    }
                    case 5:
                    case 9:
                    case 10: {
                        out.write(event.type);
                        RecordWriter.writeBlock(out, new CommandWriter2(out, event));
                        break;
                    }
                    case 6: {
                        //message
                        out.write(event.type);
                        RecordWriter.writeBlock(out, new ObjectArrayWriter(out, event, refTable, ext));
                        break;
                    }
                    case 7: {
                        out.write(event.type);
                        RecordWriter.writeBlock(out, new StringFieldWriter(out, event));
                        break;
                    }
                    default: {
                        //unknown
                        out.write(event.type);
                        RecordWriter.writeBlock(out, new ValueMessageWriter(out, event, refTable, ext));
                        break;
                    }
                }
            }
        }
    }

    //amf0 record
    public static void writeRecord(DataOutput out, InvokeMessage record, ReferenceTable refTable, Externalizer ext) throws IOException {
        // Name, invoke id and command object are always written. Then an Object[] of arguments is
        // spread into separate values, any other non-null argument is one value, and null
        // arguments write nothing.
        AmfWriter.writeValue(out, record.commandName, refTable, ext);
        AmfWriter.writeValue(out, record.invokeId, refTable, ext);
        AmfWriter.writeValue(out, record.commandObject, refTable, ext);
        if (record.arguments != null) {
            if (record.arguments instanceof Object[]) {
                for (Object arg : (Object[]) record.arguments) {
                    AmfWriter.writeValue(out, arg, refTable, ext);
                }
            } else {
                AmfWriter.writeValue(out, record.arguments, refTable, ext);
            }
        }
    }

    /**
     * Chunks the whole message in one pass with the same header handling as writeChunks, so the
     * header is left at format 3. Example: 256 bytes with batchSize 128 writes two chunks, the
     * second behind a format 3 header.
     */
    public static void writeAll(OutputStream out, ChunkSource source, int batchSize) throws IOException {
        int total = source.available();
        MessageHeader header = source.header;
        source.header.length = total;
        for (int offset = 0; offset < total; offset += batchSize) {
            writeHeader(out, header);
            source.writeTo(out, offset, Math.min(total - offset, batchSize));
            if (offset == 0) {
                header.format = 3;
            }
        }
        out.flush();
    }

    /**
     * Builds chunks in buffer and writes to out only when the buffer has less than two batches of
     * room left, so several chunks go out in one write. Example: a 4096-byte buffer with batchSize
     * 128 is written out once more than 3840 bytes are held. The first chunk is written before any
     * check, so buffer must hold at least one header plus batchSize bytes.
     */
    public static void writeAllBuffered(OutputStream out, ChunkSource source, int batchSize, byte[] buffer) throws IOException {
        int total = source.available();
        MessageHeader header = source.header;
        source.header.length = total;
        int offset = 0;
        RecordWriter writer = new RecordWriter(buffer);
        while (offset < total) {
            writeHeader(writer, header);
            source.writeTo(writer, offset, Math.min(total - offset, batchSize));
            if (offset == 0) {
                header.format = 3;
            }
            // Twice batchSize leaves room for one more chunk body and its header before the next
            // check.
            if (writer.size() + batchSize * 2 > buffer.length) {
                out.write(buffer, 0, writer.size());
                out.flush();
                // The new RecordWriter starts again at the front of the same buffer, overwriting
                // bytes that were just sent.
                writer = new RecordWriter(buffer);
            }
            offset += batchSize;
        }
        // Chunks still held after the loop go out in one final write.
        if (writer.size() > 0) {
            out.write(buffer, 0, writer.size());
        }
        out.flush();
    }

    /**
     * Mirrors readMarker. Type 26 writes value1 as one byte, type 27 writes the raw data if
     * present, and other types write value1, then value2 and value3 only while they are not -1.
     * value3 is never written without value2, so the receiver's limit of 6, 10 or 14 bytes tells
     * readMarker how many values follow.
     */
    public static void writeMarker(OutputStream out, UserControlMessage message) throws IOException {
        ByteStreamUtil.writeShort(out, message.eventType);
        switch (message.eventType) {
            case 26: {
                out.write(message.value1);
                break;
            }
            case 27: {
                if (message.data != null) {
                    out.write((byte[]) message.data);
                }
                break;
            }
            default: {
                ByteStreamUtil.writeInt(out, message.value1);
                if (message.value2 != -1) {
                    ByteStreamUtil.writeInt(out, message.value2);
                    if (message.value3 != -1) {
                        ByteStreamUtil.writeInt(out, message.value3);
                    }
                }
            }
        }
    }

    /**
     * Writes the message in writeNamedRecord form after clearing reference kinds 5 to 7. Returns a
     * view of byteArray.data that starts at the original offset and covers the bytes written.
     */
    public static ByteArray appendSimpleRecord(ByteArray byteArray, InvokeMessage message, ReferenceTable refTable, Externalizer ext) throws IOException {
        RecordWriter writer = new RecordWriter(byteArray);
        writeNamedRecord(writer, message, withKindsFiveToSeven(refTable), ext);
        return new ByteArray(byteArray.data, byteArray.offset, writer.size());
    }

    public static InvokeMessage readSimpleRecord(InputStream in, ReferenceTable refTable, Externalizer ext) throws IOException {
        DataInput input = in instanceof DataInput ? (DataInput) in : new DataInputStream(in);
        return readSimpleRecordFrom(in, input, refTable, ext);
    }

    public static InvokeMessage readSimpleRecordFrom(InputStream in, DataInput input, ReferenceTable refTable, Externalizer ext) throws IOException {
        // Expects three leading values: name, invoke id and command object; a null invoke id
        // becomes 0. Values left before in.available() reaches zero become the arguments, one
        // value unwrapped and several as an array.
        String commandName = AmfDataReader.readTypedValueData(input, refTable, ext).toString();
        int invokeId = intOrZero(AmfDataReader.readTypedValueData(input, refTable, ext));
        Object commandObject = AmfDataReader.readTypedValueData(input, refTable, ext);
        if (in.available() == 0) {
            return new InvokeMessage(invokeId, commandName, commandObject, null);
        }
        ArrayList<Object> list = new ArrayList<>();
        while (in.available() > 0) {
            list.add(AmfDataReader.readTypedValueData(input, refTable, ext));
        }
        return new InvokeMessage(invokeId, commandName, commandObject, list.size() == 1 ? list.get(0) : list.toArray());
    }

    /**
     * Numbers are truncated to int, so 3.0 gives 3; a value that is not a Number throws
     * ClassCastException.
     */
    private static int intOrZero(Object value) {
        return value == null ? 0 : ((Number) value).intValue();
    }

    /**
     * Clears only reference kind 4, before the writers that use AmfWriter alone; null passes
     * through.
     */
    private static ReferenceTable withKindFour(ReferenceTable refTable) {
        if (refTable != null) {
            refTable.clearReferences(4);
        }
        return refTable;
    }

    public static void writeSimpleRecord(DataOutput out, InvokeMessage message, ReferenceTable refTable, Externalizer ext) throws IOException {
        // No invoke id is written here.
        AmfWriter.writeValue(out, message.commandName, refTable, ext);
        // The command object follows the name directly. Arguments follow writeRecord's rules: an
        // Object[] is spread, any other non-null value is written once, and null writes nothing.
        AmfWriter.writeValue(out, message.commandObject, refTable, ext);
        if (message.arguments != null) {
            if (message.arguments instanceof Object[]) {
                for (Object obj : (Object[]) message.arguments) {
                    AmfWriter.writeValue(out, obj, refTable, ext);
                }
            } else {
                AmfWriter.writeValue(out, message.arguments, refTable, ext);
            }
        }
    }

    //shared object record with a leading zero byte, used for encodings other than AMF0
    public static void writeGroupAlt(RecordWriter out, SharedObjectMessage group, ReferenceTable refTable, Externalizer ext) throws IOException {
        // readGroupSkippingFrom discards this zero byte before handing the rest to readGroupFrom.
        // After it the layout matches writeGroup, though each event body is built by a different
        // writer class.
        out.write(0);
        AmfWriter.writeString(out, group.name);
        out.writeInt(group.version);
        out.writeInt(group.persistent ? 2 : 0);
        out.writeInt(0);
        if (!group.events.isEmpty()) {
            for (SharedObjectEvent event : (List<SharedObjectEvent>) group.events) {
                switch (event.type) {
                    case 1:
                    case 2:
                    case 8:
                    case 11: {
                        out.write(event.type);
                        out.writeInt(0);
                        break;
                    }
                    case 3: //attribute
                    case 4: { //attribute
                        if (event.key != null) {
                            out.write(event.type);
                            RecordWriter.writeBlock(out, new TypedValueWriter(out, event, refTable, ext));
                            continue;
                        }

                        for (Map.Entry entry : ((Map<?, ?>) event.value).entrySet()) {
                            out.write(event.type);
                            RecordWriter.writeBlock(out, new MapEntryWriter2(out, entry, refTable, ext));
                        }
                        break;
                    }
                    case 5:
                    case 9:
                    case 10: {
                        out.write(event.type);
                        RecordWriter.writeBlock(out, new CommandWriter(out, event));
                        break;
                    }
                    case 6: {
                        //message
                        out.write(event.type);
                        RecordWriter.writeBlock(out, new ArrayMessageWriter(out, event, refTable, ext));
                        break;
                    }
                    case 7: {
                        out.write(event.type);
                        RecordWriter.writeBlock(out, new StringPayloadWriter(out, event));
                        break;
                    }
                    default: {
                        //unknown
                        out.write(event.type);
                        RecordWriter.writeBlock(out, new ObjectMessageWriter(out, event, refTable, ext));
                        break;
                    }
                }
            }
        }
    }

    /**
     * AMF0 writes the plain record after clearing reference kind 4; any other encoding writes the
     * zero-prefixed form after clearing kinds 5 to 7. Either way the returned ByteArray starts at
     * byteArray.offset and spans writer.size() bytes.
     */
    public static ByteArray appendRecordWithKind(ByteArray byteArray, InvokeMessage message, AmfEncoding encoding, ReferenceTable refTable, Externalizer ext) throws IOException {
        RecordWriter writer = new RecordWriter(byteArray);
        if (encoding == AmfEncoding.AMF0) {
            writeRecord(writer, message, withKindFour(refTable), ext);
        } else {
            writeWithZeroPrefix(writer, message, withKindsFiveToSeven(refTable), ext);
        }
        return new ByteArray(byteArray.data, byteArray.offset, writer.size());
    }

    /**
     * Clears reference kinds 5 to 7; null passes through.
     */
    private static ReferenceTable withKindsFiveToSeven(ReferenceTable refTable) {
        if (refTable != null) {
            refTable.clearReferences(5);
            refTable.clearReferences(6);
            refTable.clearReferences(7);
        }
        return refTable;
    }

    //amf3 record
    public static void writeWithZeroPrefix(DataOutput out, InvokeMessage record, ReferenceTable refTable, Externalizer ext) throws IOException {
        // The zero byte matches the one readTaggedFrom skips. Name, invoke id and command object
        // are written with AmfWriter, and only the arguments with Amf3Writer.
        out.write(0);
        AmfWriter.writeValue(out, record.commandName, refTable, ext);
        AmfWriter.writeValue(out, record.invokeId, refTable, ext);
        AmfWriter.writeValue(out, record.commandObject, refTable, ext);
        if (record.arguments != null) {
            if (record.arguments instanceof Object[]) {
                for (Object arg : (Object[]) record.arguments) {
                    Amf3Writer.writeValue(out, arg, refTable, ext);
                }
            } else {
                Amf3Writer.writeValue(out, record.arguments, refTable, ext);
            }
        }
    }

    /**
     * Writes name, command object and arguments with no invoke id, after clearing reference kind
     * 4.
     */
    public static ByteArray appendRecord(ByteArray byteArray, InvokeMessage message, ReferenceTable refTable, Externalizer ext) throws IOException {
        RecordWriter writer = new RecordWriter(byteArray);
        writeSimpleRecord(writer, message, withKindFour(refTable), ext);
        return new ByteArray(byteArray.data, byteArray.offset, writer.size());
    }

    // Leading zero byte, the name, then the optional command object and the arguments.
    public static void writeNamedRecord(DataOutput out, InvokeMessage record, ReferenceTable refTable, Externalizer ext) throws IOException {
        // The command object is left out entirely when null, but the arguments value is always
        // written, even when null.
        out.write(0);
        AmfWriter.writeValue(out, record.commandName, refTable, ext);
        if (record.commandObject != null) {
            Amf3Writer.writeValue(out, record.commandObject, refTable, ext);
        }
        Amf3Writer.writeValue(out, record.arguments, refTable, ext);
    }

    public static InvokeMessage readTagged(InputStream in, ReferenceTable refTable, Externalizer ext) throws IOException {
        DataInput input = in instanceof DataInput ? (DataInput) in : new DataInputStream(in);
        return readTaggedFrom(in, input, refTable, ext);
    }

    public static InvokeMessage readTaggedFrom(InputStream in, DataInput input, ReferenceTable refTable, Externalizer ext) throws IOException {
        // Discards the leading byte written by writeWithZeroPrefix, then reads name, invoke id and
        // command object. Values left before in.available() reaches zero become the arguments, one
        // value unwrapped and several as an array.
        input.readByte();
        String commandName = AmfDataReader.readTypedValueData(input, refTable, ext).toString();
        int invokeId = intOrZero(AmfDataReader.readTypedValueData(input, refTable, ext));
        Object commandObject = AmfDataReader.readTypedValueData(input, refTable, ext);
        if (in.available() == 0) {
            return new InvokeMessage(invokeId, commandName, commandObject, null);
        }
        ArrayList<Object> list = new ArrayList<>(8);
        while (in.available() > 0) {
            list.add(AmfDataReader.readTypedValueData(input, refTable, ext));
        }
        return new InvokeMessage(invokeId, commandName, commandObject, list.size() == 1 ? list.get(0) : list.toArray());
    }

    public static SharedObjectMessage readGroup(InputStream in, ReferenceTable refTable, Externalizer ext) throws IOException {
        DataInput input = in instanceof DataInput ? (DataInput) in : new DataInputStream(in);
        return readGroupFrom(in, input, refTable, ext);
    }

    /**
     * Parses name, version and flags, where only a flags value of exactly 2 means persistent, then
     * skips the four bytes writeGroup fills with zeros. Events are then read until in.available()
     * is zero.
     */
    public static SharedObjectMessage readGroupFrom(InputStream in, DataInput input, ReferenceTable refTable, Externalizer ext) throws IOException {
        String name = AmfDataReader.readShortStringData(input);
        int version = input.readInt();
        int flags = input.readInt();
        boolean persistent = flags == 2;
        input.skipBytes(4);
        SharedObjectMessage group = new SharedObjectMessage(name, version, persistent);
        while (in.available() > 0) {
            // An event type outside 1 to 11 ends parsing: whatever is still available is skipped,
            // and the group is returned with the events read so far.
            int eventType = input.readByte() & 255;
            if (eventType >= 1 && eventType <= 11) {
                // Each type byte is followed by a 32-bit body size.
                int eventSize = input.readInt();
                Object value = null;
                String eventName = null;
                // A zero size gives an event with no name or value, as writeGroup emits for types
                // 1, 2, 8 and 11.
                if (eventSize == 0) {
                    group.events.add(new SharedObjectEvent(eventType));
                } else {
                    // Each event body is read through a LimitedInputStream of eventSize bytes, so
                    // the nested readers see only that event.
                    LimitedInputStream body = new LimitedInputStream(in, eventSize);
                    switch (eventType) {
                        case 3: //attribute
                        case 4: { //attribute
                            eventName = AmfStreamReader.readShortString(body);
                            // An empty or missing name means the body holds a whole attribute map.
                            // Each entry is one skipped byte, a short-string key and a typed
                            // value, repeated until the body is used up. The event is then stored
                            // with a null name and the map as its value.
                            if (eventName == null || eventName.length() == 0) {
                                eventName = null;
                                Map<String, Object> attributes = new HashMap<>();
                                value = attributes;
                                while (body.available() > 0) {
                                    body.read();
                                    attributes.put(AmfStreamReader.readShortString(body), AmfStreamReader.readTypedValue(body, refTable, ext));
                                }
                            } else {
                                value = AmfStreamReader.readTypedValue(body, refTable, ext);
                            }
                            break;
                        }
                        case 5:
                        case 9:
                        case 10: {
                            eventName = AmfStreamReader.readShortString(body);
                            break;
                        }
                        case 6: {
                            // The first typed value must be a String, which becomes the name; all
                            // later values form an Object[].
                            eventName = (String) AmfStreamReader.readTypedValue(body, refTable, ext);
                            ArrayList<Object> args = new ArrayList<>(8);
                            while (body.available() > 0) {
                                args.add(AmfStreamReader.readTypedValue(body, refTable, ext));
                            }
                            value = args.toArray();
                            break;
                        }
                        case 7: {
                            // Both strings are read through input, the outer stream, rather than
                            // through body.
                            eventName = AmfDataReader.readShortStringData(input);
                            value = AmfDataReader.readShortStringData(input);
                            break;
                        }
                        default: {
                            // Other in-range types carry a name and, if any bytes remain, one
                            // typed value.
                            eventName = AmfStreamReader.readShortString(body);
                            if (body.available() > 0) {
                                value = AmfStreamReader.readTypedValue(body, refTable, ext);
                            }
                            break;
                        }
                    }
                    group.events.add(new SharedObjectEvent(eventType, eventName, value));
                }
            } else {
                input.skipBytes(in.available());
                break;
            }
        }
        return group;
    }

    public static InvokeMessage readNamedRecord(InputStream in, ReferenceTable refTable, Externalizer ext) throws IOException {
        DataInput input = in instanceof DataInput ? (DataInput) in : new DataInputStream(in);
        return readNamedRecordFrom(in, input, refTable, ext);
    }

    public static SharedObjectMessage readGroupSkipping(InputStream in, ReferenceTable refTable, Externalizer ext) throws IOException {
        DataInput input = in instanceof DataInput ? (DataInput) in : new DataInputStream(in);
        return readGroupSkippingFrom(in, input, refTable, ext);
    }

    /**
     * Discards one leading byte, the zero that writeGroupAlt writes, then parses the common group
     * layout.
     */
    public static SharedObjectMessage readGroupSkippingFrom(InputStream in, DataInput input, ReferenceTable refTable, Externalizer ext) throws IOException {
        in.read();
        return readGroupFrom(in, input, refTable, ext);
    }

    public static InvokeMessage readNamedRecordFrom(InputStream in, DataInput input, ReferenceTable refTable, Externalizer ext) throws IOException {
        // Discards the leading zero byte from writeNamedRecord. With only a name and one value,
        // that value goes in the third constructor position and the second is null. With more
        // values it goes second, and the rest follow as one value or an array.
        input.readByte();
        String commandName = AmfDataReader.readTypedValueData(input, refTable, ext).toString();
        Object commandObject = AmfDataReader.readTypedValueData(input, refTable, ext);
        if (in.available() == 0) {
            return new InvokeMessage(commandName, null, commandObject);
        }
        ArrayList<Object> list = new ArrayList<>(8);
        while (in.available() > 0) {
            list.add(AmfDataReader.readTypedValueData(input, refTable, ext));
        }
        return new InvokeMessage(commandName, commandObject, list.size() == 1 ? list.get(0) : list.toArray());
    }

    /**
     * Chooses the group layout by encoding. AMF0 uses writeGroup after clearing kind 4; other
     * encodings use writeGroupAlt, with its leading zero byte, after clearing kinds 5 to 7.
     * Returns a view of the written bytes starting at byteArray.offset.
     */
    public static ByteArray appendGroupWithKind(ByteArray byteArray, SharedObjectMessage group, AmfEncoding encoding, ReferenceTable refTable, Externalizer ext) throws IOException {
        RecordWriter writer = new RecordWriter(byteArray);
        if (encoding == AmfEncoding.AMF0) {
            writeGroup(writer, group, withKindFour(refTable), ext);
        } else {
            writeGroupAlt(writer, group, withKindsFiveToSeven(refTable), ext);
        }
        return new ByteArray(byteArray.data, byteArray.offset, writer.size());
    }
}
