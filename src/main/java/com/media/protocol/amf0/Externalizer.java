/*
 * Converts between application objects and ClassObject. The readers call unwrapObject once a typed
 * object is decoded and store its result in the reference table.
 */
package com.media.protocol.amf0;

import java.io.Externalizable;

/**
 * 处理自定义的类和AMF类型的转换
 */
public interface Externalizer {
	public ClassObject wrapObject(Object obj);

	public Externalizable resolveExternalizable(String name);

	public Object unwrapObject(ClassObject obj);

	public String resolveName(Externalizable ext);
}
