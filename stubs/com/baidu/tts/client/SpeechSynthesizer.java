/* Stand-in for the Baidu TTS SDK's SpeechSynthesizer (a speech engine): keeps each text it speaks
 * and, on the main looper, reports the start of each utterance at once and its end after the time
 * the text takes to say (200 ms a character). stop() cuts the utterance in progress: its end is not
 * reported. */
package com.baidu.tts.client;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "speaker";
    public static final String PARAM_VOLUME = "volume";
    public static final String PARAM_SPEED = "speed";
    public static final String PARAM_PITCH = "pitch";
    public static final String PARAM_MIX_MODE = "mix_mode";
    public static final String MIX_MODE_HIGH_SPEED_NETWORK = "high_speed_network";
    public static final String PARAM_TTS_TEXT_MODEL_FILE = "text_model_file";
    public static final String PARAM_TTS_SPEECH_MODEL_FILE = "speech_model_file";

    private static final long MS_PER_CHAR = 200;
    private static final int ERROR_NOT_INITED = -1;
    private static final int ERROR_EMPTY_TEXT = -2;
    private static SpeechSynthesizer sInstance;

    /** Every text spoken, in order. */
    final List<String> mSpoken = new ArrayList<>();
    final Map<String, String> mParams = new HashMap<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private SpeechSynthesizerListener mListener;
    private boolean mInited;
    private int mNextUtterance;

    public static synchronized SpeechSynthesizer getInstance() {
        if (sInstance == null) {
            sInstance = new SpeechSynthesizer();
        }
        return sInstance;
    }

    public void setContext(Context context) {
    }

    public void setSpeechSynthesizerListener(SpeechSynthesizerListener listener) {
        mListener = listener;
    }

    public int setAppId(String appId) {
        return 0;
    }

    public int setApiKey(String apiKey, String secretKey) {
        return 0;
    }

    public int setParam(String key, String value) {
        mParams.put(key, value);
        return 0;
    }

    public synchronized int initTts(TtsMode mode) {
        mInited = true;
        return 0;
    }

    /** 0 when the text is being spoken, a negative code (also reported to onError) otherwise. */
    public synchronized int speak(String text) {
        final String id = String.valueOf(mNextUtterance++);
        final SpeechError error = !mInited ? new SpeechError(ERROR_NOT_INITED, "engine not initialised")
                : text == null || text.trim().isEmpty() ? new SpeechError(ERROR_EMPTY_TEXT, "empty text") : null;
        final SpeechSynthesizerListener listener = mListener;
        if (error != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onError(id, error);
                }
            });
            return error.code;
        }
        mSpoken.add(text);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onSynthesizeStart(id);
                    listener.onSpeechStart(id);
                    listener.onSynthesizeFinish(id);
                }
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onSpeechFinish(id);
            }
        }, text.length() * MS_PER_CHAR);
        return 0;
    }

    public synchronized int stop() {
        mHandler.removeCallbacksAndMessages(null);
        return 0;
    }

    public synchronized void release() {
        stop();
        mInited = false;
        mListener = null;
    }
}
