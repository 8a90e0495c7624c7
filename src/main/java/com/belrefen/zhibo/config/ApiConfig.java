package com.belrefen.zhibo.config;

public class ApiConfig {

	public static final String ZHIBO_URL = getBaseUrl() + "Zhibo";

	/** The one API address, com.belrefen.common.config.ApiConfig.url. */
	public static final String getBaseUrl() {
		return com.belrefen.common.config.ApiConfig.url;
	}
}
