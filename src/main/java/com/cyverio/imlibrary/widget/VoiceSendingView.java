/*
 * An overlay for voice recording that shows an animated icon while recording, a number in place of
 * the icon via setTime, and a tips line for the cancel, too-short and error states. frameAnimation
 * is created only in showRecordingView, so showCancel, release and setTime need that call to have
 * run first.
 */
package com.cyverio.imlibrary.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverio.imlibrary.R;

public class VoiceSendingView extends RelativeLayout {

	private ImageView ivVoice;
	private TextView tvTips;
	private TextView tvTime;
	private Handler handler = new Handler(Looper.getMainLooper());
	private AnimationDrawable frameAnimation;

	public VoiceSendingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.voice_sending, this);
		ivVoice = (ImageView) findViewById(R.id.iv_voice);
		tvTips = (TextView) findViewById(R.id.tv_tips);
		tvTime = (TextView) findViewById(R.id.tv_time);
	}

	public void showRecordingView() {
		ivVoice.setVisibility(View.VISIBLE);
		ivVoice.setBackgroundResource(R.drawable.animation_voice);
		frameAnimation = (AnimationDrawable) ivVoice.getBackground();
		frameAnimation.start();
		tvTime.setVisibility(View.GONE);
	}

	public void showCancel() {
		frameAnimation.stop();
	}

	public void release() {
		// Clearing the background detaches the animation from the icon before it is stopped.
		ivVoice.setBackgroundResource(0);
		frameAnimation.stop();
	}

	public void setTime(final int sec) {
		// Posted to the main looper, so it may be called from any thread. It stops the animation
		// and replaces the icon with the number.
		handler.post(new Runnable() {
			@Override
			public void run() {
				frameAnimation.stop();
				ivVoice.setVisibility(View.GONE);
				tvTime.setVisibility(View.VISIBLE);
				tvTime.setText("" + sec);
			}
		});
	}

	public void setCancelMsg(String text, int res) {
		tvTips.setBackgroundResource(res);
		tvTips.setText(text);
	}

	public void showShortView() {
		// Only the icon image and tip text change; visibility stays as it was.
		ivVoice.setBackgroundResource(R.drawable.tanhao);
		tvTips.setBackgroundResource(0);
		tvTips.setText(this.getContext().getString(
				R.string.text_voice_too_short));
	}

	public void showErrorView() {
		ivVoice.setBackgroundResource(R.drawable.error);
		tvTips.setBackgroundResource(0);
		tvTips.setText(this.getContext().getString(R.string.chat_audio_error));
	}

}
