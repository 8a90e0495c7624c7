/*
 * Gives Externalizable classes an ObjectInput over the AMF stream. Primitive reads come from
 * DataInputStream, and readObject decodes a full AMF value with the same reference table and class
 * mapper.
 */
package com.elnera.decode;

import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInput;

public final class AmfObjectInput extends DataInputStream implements ObjectInput {
    private final InputStream input;
    private final ReferenceTable referenceTable;
    private final Externalizer classMapper;

    public AmfObjectInput(InputStream in, ReferenceTable referenceTable, Externalizer classMapper) {
        super(in);
        this.input = in;
        this.referenceTable = referenceTable;
        this.classMapper = classMapper;
    }

    @Override
    public Object readObject() throws IOException {
        // Reads from the same stream that the DataInputStream wraps. DataInputStream adds no
        // buffering, so primitive reads and object reads stay in stream order.
        return AmfStreamDecoder.readValue(input, referenceTable, classMapper);
    }
}
