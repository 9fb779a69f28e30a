/*
 * Callback base for text-to-speech playback events; every method has an empty body, so a subclass
 * overrides only the events it needs.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.os.Bundle;

/**
 * Tts播放监听
 */

public class TTSListener {
    public void onSpeakBegin() {
    }

    public void onSpeakProgress(int utteranceId, int type, int millis) {
    }

    public void onSpeakPaused() {
    }

    public void onSpeakResumed() {
    }

    public void onBufferProgress(int status, int type, int millis, String info) {
    }

    public void onCompleted(String mText) {
    }

    public void onEvent(int i, int i1, int i2, Bundle bundle) {
    }

    public void onSuccess() {
    }

    public void onFailed() {
    }
}
