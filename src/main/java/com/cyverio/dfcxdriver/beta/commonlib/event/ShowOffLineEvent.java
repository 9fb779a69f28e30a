/*
 * A field-less event type whose no-argument constructor is its only member; it carries no reason
 * or data.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 显示下线
 */
public class ShowOffLineEvent {

    public ShowOffLineEvent() {
    }
}
