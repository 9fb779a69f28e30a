/*
 * Pairs an isSpeaking flag with an int action code, both set by the constructor.
 */
package com.cyverio.dfcxdriver.beta.event;

public class PlayAppointedEvent {
    public boolean isSpeaking;
    public int action;

    public PlayAppointedEvent(boolean isSpeaking, int action) {
        this.isSpeaking = isSpeaking;
        this.action = action;
    }
}
