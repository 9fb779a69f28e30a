/*
 * Shows a voice message as a bubble whose width grows with the sound element's duration, and plays
 * the audio when the bubble is tapped. setContentView reads the duration from element 0, so that
 * element must be a TIMSoundElem; getMessage and the path constructor both ensure this. On a tap,
 * playback first stops any current clip through the shared MediaUtil, then fetches the sound bytes
 * asynchronously. It writes them to a temporary audio file and plays from that file, showing the
 * pressed waveform image until MediaUtil reports a stop.
 */
package com.cyverio.imlibrary.model;

import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyverio.imlibrary.R;
import com.cyverio.imlibrary.holder.BaseViewHolder;
import com.cyverio.imlibrary.holder.LeftViewHolder;
import com.cyverio.imlibrary.holder.RightViewHolder;
import com.cyverio.imlibrary.utils.DeviceUtils;
import com.cyverio.imlibrary.utils.FileUtil;
import com.cyverio.imlibrary.utils.MediaUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.TIMMessage;
import com.tencent.TIMSoundElem;
import com.tencent.TIMValueCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class VoiceMessage extends Message {

    public VoiceMessage(TIMMessage message) {
        setTimMessage(message);
    }

    /**
     * Builds an outgoing message from a local recording, storing the path and duration on a single
     * sound element.
     */
    public VoiceMessage(long duration, String path) {
        TIMMessage msg = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        msg.addElement(elem);
        setTimMessage(msg);
    }

    @Override
    public int getMessageType() {
        return TYPE_VOICE;
    }

    @Override
    public void setContentView(BaseViewHolder holder) {
        // The cast relies on element 0 being a sound element; both this value and the width
        // derived from it are reused below for the label and the layout.
        final long duration = ((TIMSoundElem) getTimMessage().getElement(0)).getDuration();
        final int width = getSuitableWidth(duration);
        View view;
        if (isSelf()) {
            view = View.inflate(getContext(), R.layout.view_my_voice_message, null);
            RightViewHolder viewHolder = (RightViewHolder) holder;
            viewHolder.mRightMessageView.removeAllViews();
            // The bubble gets the computed width, and its height wraps the content.
            view.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
            viewHolder.mRightMessageView.addView(view);
        } else {
            view = View.inflate(getContext(), R.layout.view_other_voice_message, null);
            LeftViewHolder viewHolder = (LeftViewHolder) holder;
            viewHolder.mLeftMessageView.removeAllViews();
            view.setLayoutParams(new RelativeLayout.LayoutParams(width, RelativeLayout.LayoutParams.WRAP_CONTENT));
            viewHolder.mLeftMessageView.addView(view);
        }
        TextView tvDuration = (TextView) view.findViewById(R.id.tv_duration);
        final SimpleDraweeView sdvVoice = (SimpleDraweeView) view.findViewById(R.id.sdv_voice);
        Uri normalUri, pressedUri;
        if (isSelf()) {
            tvDuration.setTextColor(getContext().getResources().getColor(R.color.white));
            normalUri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.soundwave_w_n);
            pressedUri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.soundwave_w_s);
        } else {
            tvDuration.setTextColor(getContext().getResources().getColor(R.color.text_color5));
            normalUri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.soundwave_b_n);
            pressedUri = Uri.parse("res://" + getContext().getPackageName() + "/" + R.drawable.soundwave_b_s);
        }
        // Shows the raw duration value followed by a double prime mark.
        tvDuration.setText(duration + "″");
        sdvVoice.setController(Fresco.newDraweeControllerBuilder().setUri(normalUri).setAutoPlayAnimations(true).build());
        final Uri finalNormalUri = normalUri;
        final Uri finalPressedUri = pressedUri;
        // The listener goes on that side's container and captures this bind's drawee view and
        // URIs, so each bind replaces the previous listener.
        if (isSelf()) {
            RightViewHolder viewHolder = (RightViewHolder) holder;
            viewHolder.mRightMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio(sdvVoice, finalNormalUri, finalPressedUri);
                }
            });
        } else {
            LeftViewHolder viewHolder = (LeftViewHolder) holder;
            viewHolder.mLeftMessageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    playAudio(sdvVoice, finalNormalUri, finalPressedUri);
                }
            });
        }
    }

    /**
     * Width grows linearly with duration from min, the dp2px value for 68, up to 60% of the screen
     * width: w ≈ min + duration * width / 60, which is then clamped. For example, with a 1000 px
     * screen and min of 136, the width is 600. A duration of 0 gives 136, 30 gives about 436, and
     * 47 gives 606, which clamps to 600.
     */
    private int getSuitableWidth(long duration) {
        int width = (int) (DeviceUtils.getScreenWidth(getContext()) * .6);
        int min = DeviceUtils.dp2px(getContext(), 68f);
        double minRadio = min * 1.0 / width;
        final int a = 60;
        double value = minRadio + (duration * 1.0 / a);
        int w = (int) (value * width);
        int result = w >= min ? w : min;
        result = result <= width ? result : width;
        return result;
    }

    private void playAudio(final SimpleDraweeView sdvVoice, final Uri normalUri, final Uri pressedUri) {
        //先停止再播放
        MediaUtil.getInstance().stop();
        ((TIMSoundElem) getTimMessage().getElement(0)).getSound(new TIMValueCallBack<byte[]>() {
            @Override
            public void onSuccess(byte[] bytes) {
                // The bytes are written to a temp audio file, and the output stream is closed,
                // before a new input stream reads the file back for MediaUtil. An IOException is
                // only printed, so nothing plays and the waveform keeps its normal image.
                try {
                    File tempFile = FileUtil.getTempFile(FileUtil.FileType.AUDIO);
                    FileOutputStream fos = new FileOutputStream(tempFile);
                    try {
                        fos.write(bytes);
                    } finally {
                        fos.close();
                    }
                    FileInputStream fis = new FileInputStream(tempFile);
                    MediaUtil.getInstance().play(fis, sdvVoice, normalUri, pressedUri);
                    AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                            .setUri(pressedUri)
                            .setAutoPlayAnimations(true)
                            .build();
                    sdvVoice.setController(controller);
                    // Puts the normal waveform image back when MediaUtil reports that the clip has
                    // stopped.
                    MediaUtil.getInstance().setEventListener(new MediaUtil.EventListener() {
                        @Override
                        public void onStop() {
                            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                                    .setUri(normalUri)
                                    .setAutoPlayAnimations(true)
                                    .build();
                            sdvVoice.setController(controller);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }
}
