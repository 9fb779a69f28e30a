/*
 * Callback with no arguments, invoked once the map has finished loading.
 */
package com.cyverio.dfcxdriver.beta.map.listener;

/**
 * 地图加载完毕回调
 */
public interface OnMapLoadedListener {
    void onMapLoaded();
}
