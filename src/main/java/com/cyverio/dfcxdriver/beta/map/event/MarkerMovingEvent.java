/*
 * Event object that carries only the integer id of a marker that is moving.
 */
package com.cyverio.dfcxdriver.beta.map.event;

/**
 * Marker移动事件
 */
public class MarkerMovingEvent {
    public final int id;

    public MarkerMovingEvent(int id) {
        this.id = id;
    }
}
