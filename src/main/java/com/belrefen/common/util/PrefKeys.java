package com.belrefen.common.util;

/**
 * Keys of values kept in PrefUtil.
 */
public final class PrefKeys {

	/** The QQ number for consulting, stored by PhoneRequest. */
	public static final String QQ = "qq";

	/** False once the question guide has been shown. */
	public static final String FIRST_DO_QUESTION = "first_do_question";
}
