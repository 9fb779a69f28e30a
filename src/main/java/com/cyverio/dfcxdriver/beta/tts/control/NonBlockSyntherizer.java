package com.cyverio.dfcxdriver.beta.tts.control;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.baidu.tts.client.SpeechSynthesizer;

import java.util.Map;

/**
 * Drives the speech engine on a thread of its own, so no call blocks its caller. Setting up,
 * speaking, stopping and releasing run there one after another in the order they were asked for;
 * a text asked for before set-up has finished is spoken once it has.
 */
public class NonBlockSyntherizer {
    /** Sent to the main handler (when one is given) once set-up has finished; arg1 is 1 on success. */
    public static final int INIT_FINISHED = 1;

    /** Whether the engine was set up; false until set-up has finished and after release. */
    public volatile boolean isIntSucc;

    private final SpeechSynthesizer mSpeechSynthesizer = SpeechSynthesizer.getInstance();
    private final HandlerThread mThread = new HandlerThread("NonBlockSyntherizer");
    private final Handler mHandler;

    public NonBlockSyntherizer(final Context context, final InitConfig config, final Handler mainHandler) {
        mThread.start();
        mHandler = new Handler(mThread.getLooper());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSpeechSynthesizer.setContext(context);
                mSpeechSynthesizer.setSpeechSynthesizerListener(config.getListener());
                mSpeechSynthesizer.setAppId(config.getAppId());
                mSpeechSynthesizer.setApiKey(config.getAppKey(), config.getSecretKey());
                for (Map.Entry<String, String> param : config.getParams().entrySet()) {
                    mSpeechSynthesizer.setParam(param.getKey(), param.getValue());
                }
                isIntSucc = mSpeechSynthesizer.initTts(config.getTtsMode()) == 0;
                if (mainHandler != null) {
                    mainHandler.obtainMessage(INIT_FINISHED, isIntSucc ? 1 : 0, 0).sendToTarget();
                }
            }
        });
    }

    /**
     * Returns 0 once the text is queued; the engine's own result and errors reach the listener.
     */
    public int speak(final String text) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSpeechSynthesizer.speak(text);
            }
        });
        return 0;
    }

    public void stop() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSpeechSynthesizer.stop();
            }
        });
    }

    /**
     * Frees the engine and ends the thread; this object is not used again afterwards.
     */
    public void release() {
        isIntSucc = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mSpeechSynthesizer.release();
            }
        });
        mThread.quitSafely();
    }
}
