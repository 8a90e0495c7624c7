/*
 * Builds the live-class endpoint by appending "Zhibo" to the common API base address, which is
 * read fresh on every call.
 */
package com.belrefen.zhibo.config;

public class ApiConfig {

	/** The live classes' endpoint; read when a request is made, so it follows the setting. */
	public static String getZhiboUrl() {
		return getBaseUrl() + "Zhibo";
	}

	/** The one API address, com.belrefen.common.config.ApiConfig.url. */
	public static final String getBaseUrl() {
		return com.belrefen.common.config.ApiConfig.url;
	}
}
