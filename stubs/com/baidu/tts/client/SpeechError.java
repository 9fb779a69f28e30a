/* Stand-in for the Baidu TTS SDK's SpeechError: why a speak call failed. */
package com.baidu.tts.client;

public class SpeechError {

    public final int code;
    public final String description;

    SpeechError(int code, String description) {
        this.code = code;
        this.description = description;
    }
}
