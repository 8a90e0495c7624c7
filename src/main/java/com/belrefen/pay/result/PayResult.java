/*
 * Holds a raw payment string and, once parse has run, the value of its resultStatus field.
 * getResultStatus returns null until then.
 */
package com.belrefen.pay.result;

/**
 * Reads the status out of a raw payment result such as "resultStatus={9000};memo={};result={}".
 * "9000" is paid and "8000" is pending; a null or unreadable result leaves the status null.
 */
public class PayResult {

	private String raw;
	private String resultStatus;

	public PayResult(String raw) {
		this.raw = raw;
	}

	/** 解析结果 */
	public void parse() {
		if (raw == null)
			return;
		for (String part : raw.split(";")) {
			int eq = part.indexOf('=');
			// eq > 0 skips parts with no key before the '='. When several parts match, the last
			// one wins.
			if (eq > 0 && part.substring(0, eq).trim().equals("resultStatus")) {
				String value = part.substring(eq + 1).trim();
				// Braces around the value are stripped, so {9000} gives 9000.
				if (value.startsWith("{") && value.endsWith("}"))
					value = value.substring(1, value.length() - 1);
				resultStatus = value;
			}
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}
}
