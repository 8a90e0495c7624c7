/*
 * Wraps a string decoded from marker 15 so it stays distinct from a plain String value. Equality,
 * hash and text all follow the wrapped content.
 */
package com.media.protocol.amf0;

/**
 * 区别一般字符串和AMF类型的字符串
 */
public final class AmfString {
	public final String value;

	public AmfString(String content) {
		// Rejecting null lets equals, hashCode and toString use value without a check.
		if (content == null)
			throw new IllegalArgumentException("Parameter 'content' is null");
		this.value = content;
	}

	@Override
	public boolean equals(Object o) {
		boolean result = false;
		if (o != null)
			if (o == this) {
				result = true;
			} else if (o instanceof AmfString)
				result = this.value.equals(((AmfString) o).value);
		return result;
	}

	@Override
	public final int hashCode() {
		return this.value.hashCode();
	}

	@Override
	public String toString() {
		return this.value;
	}
}
