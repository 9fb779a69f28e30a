/*
 * Fieldless marker event; only its type carries meaning, with no payload.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

public class AppToForegroundEvent {
}
