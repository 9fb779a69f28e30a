/*
 * A field-less event type; the no-argument constructor is its only member, and it carries no route
 * data.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 停止导航
 */
public class StopNaviEvent {

    public StopNaviEvent() {
    }
}
