/*
 * Has no fields, so an instance carries nothing but its type.
 */
package com.cyverio.dfcxdriver.beta.event;

public class EventDestroyDownload {
    public EventDestroyDownload() {
    }
}
