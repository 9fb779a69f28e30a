/* Stand-in for the Baidu Map SDK's Overlay: something added to a BaiduMap, kept in its overlay list
 * until removed. */
package com.baidu.mapapi.map;

import android.os.Bundle;

public class Overlay {

    BaiduMap mMap;
    int mZIndex;
    boolean mVisible = true;
    Bundle mExtraInfo;

    public void remove() {
        if (mMap != null) {
            mMap.removeOverlay(this);
            mMap = null;
        }
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public void setExtraInfo(Bundle extraInfo) {
        mExtraInfo = extraInfo;
    }
}
