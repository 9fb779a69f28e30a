/* Stand-in for the Baidu TTS SDK's TtsMode: where the speech is synthesised. */
package com.baidu.tts.client;

public enum TtsMode {
    ONLINE
}
