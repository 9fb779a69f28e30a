/*
 * Receives the speech engine's callback for each utterance. It writes the start and end of
 * synthesis and of playback to the debug log, tagged with the utterance id. Errors carry the
 * engine's code and description.
 */
package com.cyverio.dfcxdriver.beta.tts.listener;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;

/**
 * Logs the progress of each utterance; errors are logged even when debug logging is off.
 */
public class MessageListener implements SpeechSynthesizerListener {
    private static final String TAG = "MessageListener";

    @Override
    public void onSynthesizeStart(String utteranceId) {
        LogHelper.d(TAG, "合成开始 " + utteranceId);
    }

    /**
     * Left empty: neither the audio chunks nor the synthesis progress are used.
     */
    @Override
    public void onSynthesizeDataArrived(String utteranceId, byte[] audio, int progress) {
    }

    @Override
    public void onSynthesizeFinish(String utteranceId) {
        LogHelper.d(TAG, "合成结束 " + utteranceId);
    }

    @Override
    public void onSpeechStart(String utteranceId) {
        LogHelper.d(TAG, "播放开始 " + utteranceId);
    }

    @Override
    public void onSpeechProgressChanged(String utteranceId, int progress) {
    }

    @Override
    public void onSpeechFinish(String utteranceId) {
        LogHelper.d(TAG, "播放结束 " + utteranceId);
    }

    @Override
    public void onError(String utteranceId, SpeechError error) {
        // error is read without a null check, so this relies on the engine always passing one.
        LogHelper.eSuper(TAG, "错误 " + utteranceId + " " + error.code + " " + error.description);
    }
}
