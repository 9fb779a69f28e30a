/*
 * Plays raw sound resources through one MediaPlayer held by a lazily created singleton. playSound
 * reuses or creates the player. pause, resume and release act on whatever sound it last started,
 * and isPause records whether pause() stopped it.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

public class MediaPlayerUtil {
    private static final String TAG = "bmkp-" + MediaPlayerUtil.class.getSimpleName();
    private MediaPlayer mPlayer;
    private boolean isPause = false;

    /**
     * The holder class loads on the first getInstance call, giving lazy, thread-safe creation
     * without locking.
     */
    private static class MediaHolder{
        private static MediaPlayerUtil instance = new MediaPlayerUtil();
    }

    private MediaPlayerUtil() {

    }

    public static MediaPlayerUtil getInstance(){
        return MediaHolder.instance;
    }

    public void playSound(Context context, int sound, MediaPlayer.OnCompletionListener onCompletionListener, MediaPlayer.OnErrorListener onErrorListener) {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
        } else {
            // reset returns a reused player to idle so a new data source can be set.
            mPlayer.reset();
        }
        AssetFileDescriptor file = context.getResources().openRawResourceFd(sound);
        mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mPlayer.setOnCompletionListener(onCompletionListener);
        mPlayer.setOnErrorListener(onErrorListener);
        try {
            mPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                    file.getLength());
            mPlayer.prepare();
            file.close();
        } catch (Exception e) {
            LogHelper.e(TAG, e.getMessage());
            try {
                file.close();
            } catch (Exception ignored) {
            }
            // On failure onErrorListener must be non-null; it gets what and extra of 0, and the
            // sound is not started.
            onErrorListener.onError(mPlayer, 0, 0);
            return;
        }
        mPlayer.start();
        isPause = false;
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
            isPause = true;
        }
    }

    public void resume() {
        // Restarts only after pause(), not after a sound that finished on its own.
        if (mPlayer != null && isPause) {
            mPlayer.start();
            isPause = false;
        }
    }

    public void release(){
        if (mPlayer != null) {
            mPlayer.release();
            // Nulling lets the next playSound build a fresh player.
            mPlayer = null;
        }
    }
}
