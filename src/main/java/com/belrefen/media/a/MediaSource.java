/*
 * Holds the state of one playable item: source URL, kind, decryption key and IV, proxy port and
 * prepare status. prepare() sets the local and http flags from the URL scheme. Those flags,
 * together with kind, choose the URL that resolvePlayUrl() produces and the header and offset
 * sizes the proxy uses.
 */
package com.belrefen.media.a;

import com.belrefen.media.c.ProxyUrl;

public final class MediaSource {

	/** 播放状态：未准备 */
	public final static int STATUS_IDLE = 0;

	/** 播放状态：已准备 */
	public final static int STATUS_PREPARED = 1;

	/** 播放状态：已准备（处理加密） */
	public final static int STATUS_PREPARED_CRYPTO = 2;

	/** 加密头长度 */
	public final static int CRYPTO_HEAD = 272;

	/** 路径类型：地址 */
	public final static byte KIND_HTTP = 2;

	/** 源内容：URL或路径 */
	public String url;

	/** 播放地址 */
	public String playUrl;

	public byte kind;

	/** 是否网络播放 */
	public boolean http;

	/** 是否本地播放 */
	public boolean local;

	/** 媒体时长 */
	public int duration;

	/** 权限 */
	public short format;

	/** 解密密钥 */
	public String key;

	/** 解密向量 */
	public String iv;

	/** 播放端口 */
	public int port;

	/** 准备状态 */
	public int status;

	/** 存储类型：10 已下载的本地文件，11 网络 */
	public int storageType;

	/** 开始播放的位置 */
	public int position;

	/** 重置媒体资源 */
	public final void reset() {
		url = playUrl = null;
		http = false;
		duration = status = 0;
	}

	/** 设置源地址 */
	public final void setSource(String str, byte kind) {
		this.url = str;
		this.kind = kind;
	}

	/** 设置播放协议 */
	public final void setProtocol(short protocol) {
		// Protocol 6 marks the item prepared with decryption, and any other value marks it
		// prepared without, so isPrepared() is true after either.
		if (protocol == 6)
			status = STATUS_PREPARED_CRYPTO;
		else
			status = STATUS_PREPARED;
	}

	/** 0位置 */
	public final boolean isStartOffset(long offset) {
		return kind == KIND_HTTP && offset == 0;
	}

	/** 是否已准备播放 */
	public final boolean isPrepared() {
		return status == STATUS_PREPARED || status == STATUS_PREPARED_CRYPTO;
	}

	/** 播放队列空 */
	public final void markIdle() {
		status = STATUS_IDLE;
	}

	/** 预处理 */
	public final boolean prepare() {
		local = true;
		http = false;
		if (url != null && url.length() > 8) {
			if (url.startsWith("http://") || url.startsWith("https://")) {
				local = false;
				http = true;
			}
		}
		// The result depends only on kind, not on the scheme just checked.
		return kind == KIND_HTTP;
	}

	/** 构造播放源 */
	public final void resolvePlayUrl() {
		switch (this.kind) {
		case KIND_HTTP:
			// Playback goes through the loopback proxy, so port must be set before this call.
			playUrl = ProxyUrl.buildUrl(port);
			break;
		default:
			playUrl = url;
			break;
		}
	}

	/** 获取数据头长度 */
	public final int getStreamType() {
		if (kind == KIND_HTTP)
			return local ? 19 : 17;
		return 0;
	}

	/** 获取解密数据起始偏移 */
	public final int getSampleType() {
		return local ? 3 : 1;
	}

}
