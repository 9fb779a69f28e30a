/*
 * Samples the recorder's peak amplitude on a background thread while recording and turns each
 * reading into a bar height for a SoundwaveView. Readings go into a synchronized, fixed-length
 * sliding window that the view reads through getData after startRecord binds it. startRecord reads
 * the view's measured height, so it needs the view to be laid out and the recorder to be started
 * by the caller. stopRecord clears the flag and the polling thread exits after its current sleep.
 */
package com.cyverio.dfcxdriver.beta.utills;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.Log;

import com.cyverio.dfcxdriver.beta.widget.SoundwaveView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 录音时采集音量数据并交给波形视图显示
 */

public class RecordManager {

    private final static String TAG = "RecordManager";

    private MediaRecorder mMediaRecorder;
    private SoundwaveView mSoundwaveView;
    private List<Double> data;
    private Context mContext;
    private Thread recordTask;
    /**
     * Written by the caller's thread and read by the polling loop, so a stop is seen without extra
     * locking.
     */
    private volatile boolean isRecording = false;
    boolean haveSound;
    int maxItem;

    /**
     * maxItem is read from the view once here, which fixes the window size for the life of this
     * manager.
     */
    public RecordManager(MediaRecorder mMediaRecorder, SoundwaveView mSoundwaveView, Context context) {
        this.mMediaRecorder = mMediaRecorder;
        this.mSoundwaveView = mSoundwaveView;
        this.mContext = context;
        maxItem = mSoundwaveView.getMaxItem();
        data = Collections.synchronizedList(new LinkedList<Double>());
    }

    public void startRecord(final long sleepTime) {
        if (mMediaRecorder == null || mSoundwaveView == null) {
            return;
        }

        // Bars are scaled to half the view's measured height. A view that has not been measured
        // yet gives 0, and every bar is then 0.
        final int tempHeight = mSoundwaveView.getMeasuredHeight() / 2;
        isRecording = true;
        recordTask = new Thread(new Runnable() {
            @Override
            public void run() {
                double ratio;
                double ratioDb;
                try {
                    while (isRecording) {
                        ratio = mMediaRecorder.getMaxAmplitude();
                        // Readings of 0 or 1 are skipped, so quiet periods add nothing and the
                        // window keeps the last non-silent samples.
                        if (ratio > 1) {
                            // 32767 is the largest 16-bit amplitude. For example, with tempHeight
                            // 100, a reading of 16384 becomes about 50.0.
                            ratioDb = ratio * tempHeight / 32767.0;
                            if (ratioDb == 0) {
                                ratioDb = tempHeight * 0.1;
                            }
                            // The flag is set once a bar exceeds 20% of half the height, which is
                            // over 20 when tempHeight is 100. Nothing here resets it.
                            if (!haveSound && ratioDb > tempHeight * 0.2) {
                                haveSound = true;
                            }
                            // When the window is full the oldest sample is dropped before the new
                            // one is added, so the size stays at maxItem.
                            if (data.size() == maxItem) {
                                data.remove(0);
                            }
                            data.add(ratioDb);
                        }
                        Thread.sleep(sleepTime);
                    }

                } catch (InterruptedException e) {
                    Log.e(TAG, e.getMessage(), e);
                } catch (Exception e) {
                    Log.e(TAG, e.getMessage(), e);
                }
            }
        });
        recordTask.start();
        // The view is bound after the thread starts, so it may read an empty list at first.
        mSoundwaveView.bind(this);
        mSoundwaveView.active(true);
    }

    public List<Double> getData() {
        return data;
    }

    public boolean haveSound() {
        return haveSound;
    }

    public void stopRecord() {
        try {
            isRecording = false;
            mSoundwaveView.active(false);
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        }
    }
}
