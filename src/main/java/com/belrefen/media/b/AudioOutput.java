/*
 * Plays mono 16-bit PCM at 8000 Hz through a streaming AudioTrack, which starts playing in the
 * constructor so write() can push samples at once. The volume methods act on the system music
 * stream through AudioManager, not on the track.
 */
package com.belrefen.media.b;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.belrefen.media.a.AudioSink;

public final class AudioOutput implements AudioSink {

	// ================================================================================
	// Variables
	// ================================================================================

	private int bufferSize;
	private AudioTrack audioTrack;
	private AudioManager audioManager;

	// ================================================================================
	// Constructor
	// ================================================================================

	public AudioOutput(Context ctx) {
		audioManager = (AudioManager) ctx.getSystemService(Context.AUDIO_SERVICE);
		// The buffer is the platform minimum for this format, and the track below must use the
		// same rate, channel mask and encoding.
		bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		// Both channels get four fifths of the track's maximum gain.
		audioTrack.setStereoVolume(AudioTrack.getMaxVolume() * 4 / 5, AudioTrack.getMaxVolume() * 4 / 5);
		audioTrack.play();
	}

	// ================================================================================
	// Methods
	// ================================================================================

	@Override
	public final synchronized void release() {
		if (audioTrack != null) {
			audioTrack.stop();
			audioTrack.release();
			audioTrack = null;
		}
		// The volume methods need the manager, so call them only before release.
		audioManager = null;
	}

	public void setVolume(int i) {
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, i, 0);
	}

	@Override
	public final synchronized void write(short[] samples, int len) {
		// Synchronized with release(), so a write that races release is dropped rather than
		// reaching a released track.
		if (audioTrack != null)
			audioTrack.write(samples, 0, len);
	}

	public int getMaxVolume(){
		return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	}

	public int getVolume(){
		return audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	}
}
