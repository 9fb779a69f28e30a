/*
 * Process-wide audio player singleton. play feeds a file descriptor into one shared MediaPlayer,
 * and stop halts it and swaps the associated drawee view back to its stop image. An EventListener
 * hears when playback completes and when it is replaced by a new clip, while getDuration probes a
 * file with a short-lived separate player. play stores the view and URIs that stop later reads, so
 * stop only restores the image of the most recent play call.
 */
package com.cyverio.imlibrary.utils;

import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import com.cyverio.imlibrary.manager.IMManager;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.FileInputStream;
import java.io.IOException;

public class MediaUtil {

    private static final String TAG = "MediaUtil";

    /**
     * Created eagerly when the class loads, together with its MediaPlayer.
     */
    private static MediaUtil instance = new MediaUtil();

    private MediaPlayer player;
    private EventListener eventListener;
    private SimpleDraweeView simpleDraweeView;
    private Uri stopUri;
    private Uri playUri;

    private MediaUtil() {
        player = new MediaPlayer();
    }

    public static MediaUtil getInstance() {
        return instance;
    }

    /**
     * The completion listener is attached to the current player only. getDuration uses a separate
     * player and leaves it in place.
     */
    public void setEventListener(final MediaUtil.EventListener eventListener) {
        if (player != null) {
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    eventListener.onStop();
                }
            });
        }

        this.eventListener = eventListener;
    }

    public void play(FileInputStream fis, SimpleDraweeView simpleDraweeView, Uri stopUri, Uri playUri) {
        this.simpleDraweeView = simpleDraweeView;
        this.stopUri = stopUri;
        this.playUri = playUri;

        try {
            if (eventListener != null) {
                // The listener is told the previous clip stopped before the player is reset, so
                // the earlier item is notified even when its playback is interrupted.
                eventListener.onStop();
            }

            // reset returns the player to the idle state that setDataSource requires; prepare is
            // synchronous and blocks until the data is ready.
            player.reset();
            player.setDataSource(fis.getFD());
            player.prepare();
            player.start();
        } catch (IOException e) {
            Log.e(TAG, "play error:" + e);
        }
    }

    public void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
        }
        if (simpleDraweeView != null && stopUri != null) {
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(stopUri)
                    .setAutoPlayAnimations(true)
                    .build();
            simpleDraweeView.setController(draweeController);
        }
    }

    public long getDuration(String path) {
        // Returns the length in milliseconds, or -1 if MediaPlayer.create cannot open the path;
        // the probe player is released right after reading it.
        MediaPlayer durationPlayer = MediaPlayer.create(IMManager.getInstance().getContext(), Uri.parse(path));
        if (durationPlayer == null) {
            return -1;
        }
        long duration = durationPlayer.getDuration();
        durationPlayer.release();
        return duration;
    }

    /**
     * 播放监听
     */
    public interface EventListener {
        void onStop();
    }
}
