/*
 * Records the marker of a value type the readers do not decode, keeping the marker number for
 * display.
 */
package com.media.protocol.amf0;

/**
 * 这里用来处理AMF中没有对应Java类的对象的声明
 */
public final class UnknownType {
	/**
	 * May be negative, for example -1 when the stream ended where a marker was expected.
	 */
	public final int typeMarker;

	public UnknownType(int typeMarker) {
		this.typeMarker = typeMarker;
	}

	@Override
	public String toString() {
		return "UnknownType [" + this.typeMarker + "]";
	}
}
