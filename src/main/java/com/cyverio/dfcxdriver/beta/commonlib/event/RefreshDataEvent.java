/*
 * Fieldless marker event; only its class tells receivers to refresh data.
 */
package com.cyverio.dfcxdriver.beta.commonlib.event;

public class RefreshDataEvent {
}
