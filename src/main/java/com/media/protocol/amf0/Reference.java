/*
 * Records a reference id read from the stream and looks it up in a ReferenceTable when resolve is
 * called.
 */
package com.media.protocol.amf0;

/**
 * 引用的AMF类型的实现类
 */
public final class Reference {
	/**
	 * Always 0, the same table index the readers use when they reserve entries.
	 */
	public final int tableIndex = 0;
	public final int referenceId;
	private final ReferenceTable table;

	public Reference(int referenceId) {
		this(referenceId, null);
	}

	public Reference(int referenceId, ReferenceTable table) {
		this.referenceId = referenceId;
		this.table = table;
	}

	public Object resolve() {
		// With no table, resolve returns "" instead of looking anything up.
		return this.table == null ? "" : this.table.getReference(0, this.referenceId);
	}

	@Override
	public String toString() {
		return "Reference [" + this.referenceId + "]";
	}
}
