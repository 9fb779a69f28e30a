/* Stand-in for the Baidu Navigation SDK's TTS manager: keeps the app's speech player, which the
 * SDK's guidance would speak through. */
package com.baidu.navisdk.adapter;

public class IBNTTSManager {

    public interface IBNOuterTTSPlayerCallback {
        int playTTSText(String text, String owner, int flag, String msg);

        void stopTTS();

        int getTTSState();
    }

    IBNOuterTTSPlayerCallback mPlayer;

    IBNTTSManager() {
    }

    public void initTTS(IBNOuterTTSPlayerCallback player) {
        mPlayer = player;
    }
}
