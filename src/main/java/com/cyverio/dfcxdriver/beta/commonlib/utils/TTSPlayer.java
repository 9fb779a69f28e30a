/*
 * Wraps a non-blocking speech synthesizer: the constructor builds it at once from the credential
 * fields, the mode and a parameter map, and playText speaks cleaned-up text only when user
 * preferences allow. The synthesizer field is the shared state; release nulls it, after which
 * isInitSuccess is false and stop and playText do nothing until initialTts builds a new one.
 * Offline model files join the parameters only when the offline resource loads.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.tts.chainofresponsibility.logger.LoggerProxy;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;
import com.cyverio.dfcxdriver.beta.commonlib.repo.PreferenceHelper;
import com.cyverio.dfcxdriver.beta.tts.control.InitConfig;
import com.cyverio.dfcxdriver.beta.tts.control.NonBlockSyntherizer;
import com.cyverio.dfcxdriver.beta.tts.listener.MessageListener;
import com.cyverio.dfcxdriver.beta.tts.util.OfflineResource;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class TTSPlayer {

    private Context mContext;
    private static final String TAG = TTSPlayer.class.getSimpleName();

    /**
     * Character class used by playText; each of + - # $ % & * ( ) @ becomes a space, so "A-1#B" is
     * spoken as "A 1 B".
     */
    private final String PATTERN = "[+\\-#$%&*()@]";

    protected String appId = "YOUR_APP_ID";
    protected String appKey = "YOUR_APP_KEY";
    protected String secretKey = "YOUR_SECRET_KEY";

    /**
     * Read only when initialTts builds the synthesizer, so setTtsMode leaves an existing
     * synthesizer unchanged until initialTts runs again.
     */
    protected TtsMode ttsMode = TtsMode.ONLINE;

    protected String offlineVoice = "F";

    protected NonBlockSyntherizer synthesizer = null;

    public TTSPlayer(Context pContext) {
        this.mContext = pContext;
        initialTts();
    }

    public void setTtsMode(TtsMode pTtsMode) {
        ttsMode = pTtsMode;
    }

    public boolean isInitSuccess() {
        if (synthesizer == null) {
            return false;
        }
        return synthesizer.isIntSucc;
    }

    public void initialTts() {
        LoggerProxy.printable(true); // 日志打印在logcat中
        MessageListener listener = new MessageListener();

        Map<String, String> params = getParams();

        InitConfig initConfig = new InitConfig(appId, appKey, secretKey, ttsMode, params, listener);

        // The constructor calls initialTts, so values assigned to the protected fields after
        // construction only apply on a later initialTts call.
        synthesizer = new NonBlockSyntherizer(mContext, initConfig, null);
    }

    protected Map<String, String> getParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put(SpeechSynthesizer.PARAM_SPEAKER, "0"); // 发音人
        params.put(SpeechSynthesizer.PARAM_VOLUME, "9"); // 设置合成的音量
        params.put(SpeechSynthesizer.PARAM_SPEED, "5"); // 设置合成的语速
        params.put(SpeechSynthesizer.PARAM_PITCH, "5"); // 设置合成的语调

        params.put(SpeechSynthesizer.PARAM_MIX_MODE, SpeechSynthesizer.MIX_MODE_HIGH_SPEED_NETWORK);

        // 离线资源文件
        OfflineResource offlineResource = createOfflineResource(offlineVoice);
        // 离线模型文件路径
        if (offlineResource != null) {
            params.put(SpeechSynthesizer.PARAM_TTS_TEXT_MODEL_FILE, offlineResource.getTextFilename());
            params.put(SpeechSynthesizer.PARAM_TTS_SPEECH_MODEL_FILE, offlineResource.getModelFilename());
        }
        return params;
    }

    protected OfflineResource createOfflineResource(String voiceType) {
        // An IOException is printed and yields null, which getParams treats as having no offline
        // model files.
        OfflineResource offlineResource = null;
        try {
            offlineResource = new OfflineResource(mContext, voiceType);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return offlineResource;
    }

    public void playText(String text) {
        if (!TextUtils.isEmpty(text)) {
            text = text.replaceAll(PATTERN, " ");
        }
        PreferenceHelper helper = new PreferenceHelper(mContext);
        // Speech is skipped unless getSpeechOpen() is true and getPhoneState(0) returns 0; a
        // released synthesizer also skips silently.
        if (helper.getSpeechOpen() && helper.getPhoneState(0) == 0) {
            if (synthesizer != null) {
                synthesizer.speak(text);
            }
        }
    }

    /**
     * Returns the synthesizer's speak result, or 0 when preferences block speech or the
     * synthesizer has been released.
     */
    public int playText(String text, final TTSListener listener) {
        if (!TextUtils.isEmpty(text)) {
            text = text.replaceAll(PATTERN, " ");
        }

        PreferenceHelper helper = new PreferenceHelper(mContext);
        if (helper.getSpeechOpen() && helper.getPhoneState(0) == 0) {
            if (synthesizer != null) {
                return synthesizer.speak(text);
            }
        }
        return 0;
    }


    public void stop() {
        if (synthesizer != null) {
            synthesizer.stop();
        }
    }

    public void release() {
        if (synthesizer != null) {
            synthesizer.release();
            synthesizer = null;
        }
    }
}
