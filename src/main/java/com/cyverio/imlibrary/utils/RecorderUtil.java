/*
 * Records microphone audio as AAC in an MPEG-4 container to one reused cache file, and reports how
 * long the last recording lasted. startRecording deletes the old file, then builds, prepares and
 * starts a fresh MediaRecorder. stopRecording stops that recorder and releases it. The two methods
 * share mRecorder, isRecording and mStartTime, so stopRecording is meant to follow a successful
 * startRecording. getTimeInterval is meaningful only after stopRecording.
 */
package com.cyverio.imlibrary.utils;

import android.media.MediaRecorder;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

/**
 * 功能说明：录音工具类
 */
public class RecorderUtil {

    private static final String TAG = "tag";

    /**
     * Fixed once in the constructor. If it is null, both startRecording and stopRecording return
     * false at once.
     */
    private String mFilePath = null;
    private MediaRecorder mRecorder = null;
    /**
     * mStartTime is set just before prepare(). mTimeInterval holds the elapsed milliseconds
     * measured in stopRecording, even when stop() then fails.
     */
    private long mStartTime;
    private long mTimeInterval;
    private boolean isRecording;


    public RecorderUtil() {
        mFilePath = FileUtil.getCacheFilePath("tempAudio");
    }

    /**
     * 开始录音，返回值得根据返回值判断是否成功和失败
     * 内部进行释放资源操作
     */
    public synchronized boolean startRecording() {
        if (mFilePath == null) return false;
        // A recording still in progress is released rather than stopped, so its partial output is
        // thrown away by the delete below.
        if (isRecording) {
            releaseRecorder();
        }
        // Clears the previous recording so the new one starts from an empty file at the same path.
        deleteVoiceFile(mFilePath);
        mRecorder = initRecorder(mFilePath);
        if (mRecorder == null) {
            return false;
        } else {
            mStartTime = System.currentTimeMillis();
            try {
                // prepare() must follow every setter in initRecorder and come before start(). On
                // any failure the recorder is released, so isRecording stays false and no handle
                // is kept.
                mRecorder.prepare();
                mRecorder.start();
                isRecording = true;
                Log.e(TAG, "startRecording true");
                return true;
            } catch (Exception e) {
                Log.e(TAG, "RecorderUtil startRecording error: " + e.getMessage());
                e.printStackTrace();
                releaseRecorder();
                Log.e(TAG, "startRecording false");
                return false;
            }
        }
    }

    /**
     * @param path 删除文件
     */
    private void deleteVoiceFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            file.delete();
        }
    }


    public synchronized boolean stopRecording() {
        if (mFilePath == null) {
            return false;
        }
        // Measured before stop() is called. For example, a start at 10000 ms and a stop at 13500
        // ms store 3500.
        mTimeInterval = System.currentTimeMillis() - mStartTime;
        try {
            // stop() throws if no audio data was captured; the error is logged, the recorder
            // is released and false is returned.
            mRecorder.stop();
        } catch (Exception stopException) {
            Log.e(TAG, "RecorderUtil stopRecording error: " + stopException.getMessage());
            stopException.printStackTrace();
            releaseRecorder();
            return false;
        }
        // A released recorder cannot be reused, so the next startRecording builds a new one.
        releaseRecorder();
        return true;
    }


    /**
     * Calls run in the order MediaRecorder requires: source, then output format, then file and
     * encoder. A null or empty path returns null.
     */
    private synchronized MediaRecorder initRecorder(String filePath) {
        MediaRecorder recorder = null;
        if (!TextUtils.isEmpty(filePath)) {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setOutputFile(filePath);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        }
        return recorder;
    }

    /**
     * Can be called repeatedly. It also resets isRecording, so every failure path leaves the
     * object idle.
     */
    private synchronized void releaseRecorder() {
        if (mRecorder != null) {
            mRecorder.release();
            mRecorder = null;
        }
        isRecording = false;
    }


    public boolean isRecording() {
        return isRecording;
    }

    public String getFilePath() {
        return mFilePath;
    }


    /**
     * Whole seconds, truncated: 3500 ms gives 3.
     */
    public long getTimeInterval() {
        return mTimeInterval / 1000;
    }


}
