/*
 * Builds the loopback proxy URL with path /video.mp4 for a given port.
 */
package com.belrefen.media.c;

public final class ProxyUrl {
	
	/** 代理源 */
	public static final String PROXY = "http://127.0.0.1:";
	
	/** 代理地址 */
	public static final String buildUrl(int port){
		return PROXY + port + "/video.mp4";
	}

}
