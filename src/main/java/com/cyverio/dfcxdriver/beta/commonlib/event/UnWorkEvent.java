/*
 * A field-less event type; the no-argument constructor is its only member, and it carries no data.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

/**
 * 下班
 */
public class UnWorkEvent {

    public UnWorkEvent() {
    }
}
