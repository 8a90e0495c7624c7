/*
 * Stores decoded objects by table index and id. The readers call reserveReference when a value
 * opens, updateReference with the returned id to replace it, and getReference to resolve a
 * reference marker.
 */
package com.media.protocol.amf0;

/**
 * 这个是保存各AMF引用的对象的表
 */
public abstract interface ReferenceTable {
	public abstract int updateReference(int tableIndex, int referenceId, Object object);

	public abstract int findReference(int tableIndex, Object object);

	public abstract Object getReference(int tableIndex, int referenceId);

	public abstract void clearReferences(int tableIndex);

	public abstract int reserveReference(int tableIndex, Object object);
}
