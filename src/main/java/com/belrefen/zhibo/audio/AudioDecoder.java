/*
 * Decodes each incoming audio message with Speex and passes the samples to an audio sink, holding
 * back silent frames. onMediaMessage reads the message body into a 1024-byte buffer and decodes
 * it. It then writes the samples kept from the previous message, so output runs one message
 * behind. release turns the decoder off and drops the sink and buffers under the same lock, so a
 * message in progress finishes first.
 */
package com.belrefen.zhibo.audio;

import com.e.d.f.MediaMessage;
import com.belrefen.media.a.AudioSink;
import com.belrefen.util.task.TaskListener;
import com.gauss.speex.encode.Speex;

import java.io.InputStream;

public final class AudioDecoder extends com.e.d.d.b.StreamListener {

	private boolean enabled;
	private Speex speex;
	private int state;
	private int voiceState;
	private int length;
	private int decodedCount;
	private byte[] inputBuffer;
	private short[] prevSamples;
	private short[] samples;

	private TaskListener listener;
	private AudioSink sink;

	/** Buffers for one audio message and the samples it decodes to. */
	public AudioDecoder() {
		speex = new Speex();
		inputBuffer = new byte[1024];
		samples = new short[1024];
		prevSamples = new short[1024];
		enabled = true;
	}

	@Override
	public void onStreamBegin() {
	}

	@Override
	public void onMediaMessage(MediaMessage e) {
		if (null == e || !enabled) {
			return;
		}

		decodedCount = 0;
		length = 0;
		synchronized (this) {
			// Checked again inside the lock because release may have run after the first check,
			// and after release the buffers are null.
			if (!enabled) {
				return;
			}
			// read data into input buffer
			try {
				InputStream is = e.openBody();
				if (is.available() > 0) {
					// Reads at most 1024 bytes, so a longer body is cut off; a read of -1 leaves
					// length below 1 and nothing is decoded.
					length = is.read(inputBuffer);
				}
			} catch (Exception ex) {

			}

			if (length > 0) {
				decodedCount = speex.decode(inputBuffer, samples, length);
			}

			// send data buffer to sink
			if (decodedCount > 0) {
				voiceState = 1;
				// a frame whose samples all lie within [-2, 2] counts as silence
				int snum = 0;
				for (int i = 0; i < decodedCount
					&& samples[i] >= -2
					&& samples[i] <= 2; i++) {
					snum++;
				}
				voiceState = snum < decodedCount ? 1 : 0;
				// After a voice frame (state 1), the next silent message writes nothing and sets
				// state 0. The one after also writes nothing and sets -1. Each later silent
				// message writes again.
				if ((state < 0 || voiceState > 0) && null != sink) {
					sink.write(prevSamples, decodedCount);
				}
				// Keeps this frame for the next call's write; prevSamples holds 1024 shorts, so
				// decodedCount must not exceed that.
				System.arraycopy(samples, 0, prevSamples, 0, decodedCount);

				if (voiceState > 0) {
					state = 1;
				} else if (state <= 0) {
					state = -1;
				} else {
					state = 0;
				}

			}
		}
	}

	public void setSink(AudioSink s) {
		this.sink = s;
	}

	public synchronized void release() {
		enabled = false;

		if (null != sink) {
			sink.release();
			sink = null;
		}

		if (null != speex) {
			speex = null;
		}

		inputBuffer = null;
		samples = null;
		listener = null;
	}
}
