/*
 * Volume slider panel bound to the music stream: bind reads the stream's range and level into a
 * vertical seek bar, measures the panel for slide animations and registers a VolumeReceiver. Seek
 * bar changes, including those made by the mute button, write straight back to the stream and send
 * state 900 to the listener; state 16 arriving here re-reads the stream volume into the bar.
 * unregister must be called to release the receiver.
 */
package com.belrefen.media;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.belrefen.media.view.VerticalSeekBar;
import com.belrefen.util.ui.callback.StateCallback;

public class VolumeController implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, StateCallback {

	private AudioManager audioManager;
	private VerticalSeekBar volumeSeekBar;

	private View panelView;
	private ImageView muteIcon;

	private TranslateAnimation showAnim, hideAnim;
	private Context context;
	private VolumeReceiver receiver;
	private StateCallback listener;

	/**
	 * Stream maximum read once in bind; the seek bar runs from 0 to this value, so one step equals
	 * one volume unit.
	 */
	private int maxVolume;

	private final void setSeekMax(int max) {
		volumeSeekBar.setMax(max);
	}

	private final void setSeekProgress(int progress) {
		volumeSeekBar.setProgress(progress);
	}

	/**
	 * 这要通过测量计入布局后才能拿到高度
	 * 
	 * @param _view
	 *            需要测量的view
	 * @return 返回view的长宽
	 */
	protected Point measureView(View _view) {

		// Measuring with UNSPECIFIED specs gives the panel's natural size before it has been laid
		// out.
		_view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int h = _view.getMeasuredHeight();
		int w = _view.getMeasuredWidth();
		return new Point(w, h);
	}

	/**
	 * 注册音量广播接收者.
	 */
	public void registerReceiver() {
		// Guarded so repeated calls register at most one receiver.
		if (null == receiver) {
			receiver = new VolumeReceiver(this);
			if (null != context) {
				context.registerReceiver(receiver, receiver.getIntentFilter());
			}
		}
	}

	public void bind(View view, AudioManager am) {
		context = view.getContext();
		audioManager = am;
		panelView = view.findViewById(R.id.volume_panel);
		volumeSeekBar = (VerticalSeekBar) view
				.findViewById(R.id.volume_seekbar);
		volumeSeekBar.setOnSeekBarChangeListener(this);
		muteIcon = (ImageView) view.findViewById(R.id.volume_mute);
		muteIcon.setOnClickListener(this);
		maxVolume = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		int current = am.getStreamVolume(AudioManager.STREAM_MUSIC);
		setSeekMax(maxVolume);
		setSeekProgress(current);
		Point pt = measureView(panelView);
		// Both slide horizontally by the panel's measured width; example: a 120-pixel panel moves
		// between x=-120 and 0.
		showAnim = new TranslateAnimation(0.0f, -pt.x, 0.0f, 0.0f);
		hideAnim = new TranslateAnimation(-pt.x, 0.0f, 0.0f, 0.0f);
		showAnim.setDuration(400);
		hideAnim.setDuration(400);
		registerReceiver();
	}

	/**
	 * 设置监听.
	 * 
	 * @param listener
	 *            控件发生交互时触发.
	 */
	public void setListener(StateCallback listener) {
		this.listener = listener;
	}

	/**
	 * 设置面板显示与隐藏.
	 * 
	 * @param show
	 *            true显示,false隐藏.
	 */
	public void setPanelVisible(boolean show) {
		if (show && null != panelView) {
			if (panelView.getVisibility() != View.VISIBLE) {
				panelView.setVisibility(View.VISIBLE);
				// Showing plays hideAnim, which runs from -width to 0, so the panel slides in from
				// the left; hiding plays the reverse.
				panelView.startAnimation(hideAnim);
			}
		} else {
			if (panelView.getVisibility() == View.VISIBLE) {
				panelView.setVisibility(View.GONE);
				panelView.startAnimation(showAnim);
			}
		}
	}

	@Override
	public void onStateChanged(short state) {
		switch (state) {
		case 16:
			setSeekProgress(audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC));
			break;
		default:
			break;
		}
	}

	public final void unregister() {
		// Clearing receiver lets registerReceiver register again later.
		if (null != receiver && null != context) {
			context.unregisterReceiver(receiver);
			receiver = null;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Setting progress triggers onProgressChanged, which writes the volume; example: maximum
		// 15 restores 15/2 = 7.
		case R.id.volume_mute:// 点击静音
			// 是静音状态
			if (audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) == 0) {
				// 跳转到50%音量
				setSeekProgress(audioManager
						.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 2);
				muteIcon.setImageResource(R.drawable.icon_volume_n);
			} else {
				setSeekProgress(0);
				muteIcon.setImageResource(R.drawable.icon_mute_n);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (null != seekBar) {
			// Reads the bar rather than the argument; flag 0 shows no system volume UI.
			audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
					seekBar.getProgress(), 0);
			if (progress == 0) {
				muteIcon.setImageResource(R.drawable.icon_mute_n);
			} else {
				muteIcon.setImageResource(R.drawable.icon_volume_n);
			}
			if (null != listener) {
				listener.onStateChanged((short) 900);
			}
		}

	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}
}
