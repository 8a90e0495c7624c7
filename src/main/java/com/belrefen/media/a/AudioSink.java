package com.belrefen.media.a;

/**
 * 音频输出
 */
public interface AudioSink {

	/** 写入PCM数据，只取前len个 */
	void write(short[] samples, int len);

	/** 释放输出 */
	void release();
}
