/*
 * A field-less event type; the no-argument constructor is its only member, so receivers get no
 * payload.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 销毁所有服务
 */
public class StopAllServiceEvent {

    public StopAllServiceEvent() {
    }
}
