/*
 * Lets Externalizable classes write themselves as an ObjectOutput. Primitive writes go straight to
 * the wrapped stream, while writeObject hands each value to Amf3Writer.writeTypedValue along with
 * the shared reference table and class resolver.
 */
package com.elnera.decode;

import com.media.protocol.amf0.Externalizer;
import com.media.protocol.amf0.ReferenceTable;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.ObjectOutput;
import java.io.OutputStream;

public final class AmfDataOutput extends DataOutputStream implements ObjectOutput {
	
	private final ReferenceTable referenceTable;
	private final Externalizer classResolver;

	public AmfDataOutput(OutputStream out, ReferenceTable referenceTable, 
			Externalizer classResolver) {
		super(out);
		this.referenceTable = referenceTable;
		this.classResolver = classResolver;
	}

	@Override
	public void writeObject(Object value) throws IOException {
		Amf3Writer.writeTypedValue(this, value, false, referenceTable, classResolver);
	}
}
