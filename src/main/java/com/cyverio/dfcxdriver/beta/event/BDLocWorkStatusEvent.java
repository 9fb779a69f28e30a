/*
 * Holds one public int status; the only constructor always overwrites its default of 0.
 */
package com.cyverio.dfcxdriver.beta.event;

public class BDLocWorkStatusEvent {
    public int status = 0;

    public BDLocWorkStatusEvent(int status) {
        this.status = status;
    }
}
