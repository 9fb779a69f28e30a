/*
 * Contract for a chat input screen. It covers the permission check, the quick-message list,
 * sending text, and the voice-recording steps from start through countdown, cancel prompt and
 * send.
 */
package com.cyverio.imlibrary.view;

import java.util.List;

public interface IChatInputView {

    boolean hasPermission();

    void addQuickMessage(List<String> list);

    List<String> getQuickMessage();

    void sendTextMessage(String content);

    void startRecording();

    void cancelRecording();

    void setCancelSendVoiceView(int visibility);

    void setRecordingCountDown(int time);

    void endRecordingAndSendVoiceMessage();
}
