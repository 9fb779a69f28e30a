/* Stand-in for the Baidu Map SDK's OverlayOptions: the settings an overlay is built from. */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {

    abstract Overlay createOverlay();
}
