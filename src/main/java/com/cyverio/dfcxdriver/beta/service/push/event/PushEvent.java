/*
 * Event with an integer type, such as INIT or CHECK_ORDER_NO_COMPLETE, and an optional Object
 * payload. The one-argument constructor leaves the payload null, and the copy constructor shares
 * the source's payload reference rather than copying it.
 */
package com.cyverio.dfcxdriver.beta.service.push.event;

public class PushEvent {

    public static final int INIT = 0;
    public static final int CHECK_ORDER_NO_COMPLETE = 1;

    private int type;
    private Object bean;

    public int getType() {
        return type;
    }

    public Object getBean() {
        return bean;
    }

    public PushEvent(int type) {
        this.type = type;
    }

    public PushEvent(int type, Object bean) {
        this.type = type;
        this.bean = bean;
    }

    public PushEvent(PushEvent event) {
        this.type = event.getType();
        this.bean = event.getBean();
    }

}
