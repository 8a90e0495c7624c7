package com.belrefen.zhibo.config;

public class ApiConfig {

	public static final String ZHIBO_URL = getBaseUrl() + "Zhibo";

	public static final String getBaseUrl() {
		String baseURL;
		baseURL = "http://api.example/";
		return baseURL;
	}
}
