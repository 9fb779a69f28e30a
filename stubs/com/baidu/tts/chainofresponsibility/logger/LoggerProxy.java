/* Stand-in for the Baidu TTS SDK's LoggerProxy: switches the SDK's logcat output. */
package com.baidu.tts.chainofresponsibility.logger;

public class LoggerProxy {

    public static void printable(boolean printable) {
    }
}
