/*
 * Event with no fields; its type alone is the refresh signal, and subscribers receive no data.
 */
package com.cyverio.imlibrary.event;

public class RefreshEvent {
}
