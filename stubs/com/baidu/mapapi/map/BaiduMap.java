/* Stand-in for the Baidu Map SDK's BaiduMap (a renderer's map controller): keeps the overlays,
 * info window, heat maps, padding and map status the code sets, and calls the code's listeners when
 * the map has loaded and when a tap on the MapView hits a marker or the map. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BaiduMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnMapLoadedCallback {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);

        void onMapPoiClick(MapPoi poi);
    }

    final List<Overlay> mOverlays = new CopyOnWriteArrayList<>();
    final List<HeatMap> mHeatMaps = new CopyOnWriteArrayList<>();
    InfoWindow mInfoWindow;
    boolean mBuildingsEnabled = true;
    boolean mMyLocationEnabled;
    int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;
    /** Starts on Beijing at city zoom, as the SDK's map does. */
    private volatile MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private final UiSettings mUiSettings = new UiSettings();
    private OnMarkerClickListener mOnMarkerClickListener;
    private OnMapLoadedCallback mOnMapLoadedCallback;
    private OnMapClickListener mOnMapClickListener;
    private boolean mLoaded;

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        mOnMarkerClickListener = listener;
    }

    public void setOnMapLoadedCallback(OnMapLoadedCallback callback) {
        mOnMapLoadedCallback = callback;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mOnMapClickListener = listener;
    }

    public void setBuildingsEnabled(boolean enabled) {
        mBuildingsEnabled = enabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    public void setMapStatus(MapStatusUpdate update) {
        mStatus = update.applyTo(mStatus);
    }

    /** The stand-in has no animation: the new status applies at once. */
    public void animateMapStatus(MapStatusUpdate update) {
        setMapStatus(update);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay overlay = options.createOverlay();
        overlay.mMap = this;
        mOverlays.add(overlay);
        return overlay;
    }

    public List<Overlay> addOverlays(List<OverlayOptions> options) {
        List<Overlay> overlays = new ArrayList<>();
        for (OverlayOptions option : options) {
            overlays.add(addOverlay(option));
        }
        return overlays;
    }

    void removeOverlay(Overlay overlay) {
        mOverlays.remove(overlay);
    }

    /** Removes every overlay, heat map and the info window. */
    public void clear() {
        for (Overlay overlay : mOverlays) {
            overlay.mMap = null;
        }
        mOverlays.clear();
        mHeatMaps.clear();
        mInfoWindow = null;
    }

    public void showInfoWindow(InfoWindow infoWindow) {
        mInfoWindow = infoWindow;
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
    }

    public void setViewPadding(int left, int top, int right, int bottom) {
        setPadding(left, top, right, bottom);
    }

    public void setPadding(int left, int top, int right, int bottom) {
        mPaddingLeft = left;
        mPaddingTop = top;
        mPaddingRight = right;
        mPaddingBottom = bottom;
    }

    public void addHeatMap(HeatMap heatMap) {
        mHeatMaps.add(heatMap);
    }

    void onLoaded() {
        if (!mLoaded) {
            mLoaded = true;
            if (mOnMapLoadedCallback != null) {
                mOnMapLoadedCallback.onMapLoaded();
            }
        }
    }

    /**
     * A tap at (x, y) on a view of the given size: the topmost visible marker whose icon holds the
     * point gets the marker click; otherwise the map click gets the tapped position.
     */
    void onTap(float x, float y, int width, int height) {
        MapStatus status = mStatus;
        double scale = Math.pow(2, status.zoom);
        double centreX = MapStatus.worldX(status.target.longitude) * scale;
        double centreY = MapStatus.worldY(status.target.latitude) * scale;
        double screenX = mPaddingLeft + (width - mPaddingLeft - mPaddingRight) / 2.0;
        double screenY = mPaddingTop + (height - mPaddingTop - mPaddingBottom) / 2.0;
        Marker hit = null;
        for (Overlay overlay : mOverlays) {
            if (!(overlay instanceof Marker) || !overlay.mVisible || (hit != null && hit.mZIndex > overlay.mZIndex)) {
                continue;
            }
            Marker marker = (Marker) overlay;
            double mx = screenX + MapStatus.worldX(marker.mPosition.longitude) * scale - centreX;
            double my = screenY + MapStatus.worldY(marker.mPosition.latitude) * scale - centreY;
            int w = marker.mIcon.getBitmap().getWidth();
            int h = marker.mIcon.getBitmap().getHeight();
            double left = mx - marker.mAnchorX * w;
            double top = my - marker.mAnchorY * h;
            if (x >= left && x <= left + w && y >= top && y <= top + h) {
                hit = marker;
            }
        }
        if (hit != null) {
            if (mOnMarkerClickListener != null) {
                mOnMarkerClickListener.onMarkerClick(hit);
            }
        } else if (mOnMapClickListener != null) {
            mOnMapClickListener.onMapClick(MapStatus.fromWorld((centreX + x - screenX) / scale, (centreY + y - screenY) / scale));
        }
    }
}
