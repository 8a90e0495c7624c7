/*
 * Runs the room's voice connection on a background thread. doWork builds the caller's stream name,
 * connects to the server from getKey(0), then idles until the status handler is closed. On
 * success, onConnected calls the voice bridge and plays its stream into the AudioDecoder made in
 * the constructor. disconnect releases the decoder and closes the handler, which ends doWork's
 * loop; doWork then closes the connection and reports status 49.
 */
package com.belrefen.zhibo.command;

import com.e.d.d.NetConnection;
import com.e.d.d.NetStream;
import com.belrefen.media.b.AudioOutput;
import com.belrefen.util.task.TaskListener;
import com.belrefen.zhibo.audio.AudioDecoder;
import com.belrefen.zhibo.audio.ConnectListener;
import com.belrefen.zhibo.audio.ConnectionStatusHandler;
import com.belrefen.zhibo.message.MeetingConfig;

/**
 * The room's voice: connects to the phone module, calls the room's voice bridge and plays the
 * bridge's stream through the decoder into the audio sink.
 */
public final class VoiceCommand extends BaseCommand implements ConnectListener {
	private NetStream netStream;
	private String streamName;

	private AudioDecoder audioDecoder;

	@Override
	public void onConnected() {
		if (null != rpcClient) {
			String room = config.getParam(7);
			rpcClient.call("voiceconf.call", null, new Object[] { "default",
				streamName, room });
			// The bridge's audio is the stream named after it.
			netStream = rpcClient.play(room, audioDecoder);
		}
	}

	/**
	 * Must be set before audio arrives; after disconnect the decoder is gone and the call does
	 * nothing.
	 */
	public void setAudioSink(
		AudioOutput player) {
		if (null != audioDecoder) {
			audioDecoder.setSink(player);
		}
	}

	@Override
	public void onFailed() {

	}

	@Override
	public void doWork() {

		// With param 4 "u" and param 0 "a", the name is "u-bbbID-a".
		streamName = config.getParam(4) + "-" + "bbbID" + "-"
			+ config.getParam(0);

		statusListener = new ConnectionStatusHandler(this);
		rpcClient = new NetConnection();
		rpcClient.addStatusListener(statusListener);
		rpcClient.setClient(this);

		String server = config.getKey(0);

		rpcClient.connect(server, config.getParam(4), streamName);

		// There is no separate connect wait; the call and playback are set up from onConnected,
		// when the status handler reports success.
		while (!statusListener.closed) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
			}
		}

		rpcClient.close();
		rpcClient = null;

		disconnect();
		statusListener = null;
		config = null;

		if (null != listener) {
			listener.onStatus((short) 0, (short) 49);
		}

		listener = null;
	}

	public void disconnect() {
		if (audioDecoder != null) {
			// Releasing the decoder also releases its sink.
			audioDecoder.release();
			audioDecoder = null;
		}

		if (null != statusListener) {
			statusListener.close();
		}

		if (null != netStream) {
			netStream.close();
			netStream = null;
		}
	}

	public VoiceCommand(TaskListener l, short handleType, MeetingConfig config) {
		super(l, handleType);
		this.config = config;
		audioDecoder = new AudioDecoder();
	}
}
