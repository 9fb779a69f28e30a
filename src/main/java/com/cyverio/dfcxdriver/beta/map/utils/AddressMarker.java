/*
 * Builds a map marker from an inflated view that shows an icon and an address label, and keeps a
 * handle to it so it can be replaced or removed. Callers set the position, image resource, name,
 * title and bundle, then call buildMarker. That method measures the view, computes the anchor and
 * adds the marker through the map fragment. Rebuilding removes the previous marker first, so one
 * instance has at most one marker on the map.
 */
package com.cyverio.dfcxdriver.beta.map.utils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.map.CommonMapFragment;
import com.cyverio.widgetlibrary.toast.SetBackgroundUtil;

/**
 * 地址Marker视图
 */

public class AddressMarker {

    private float anchorX;
    private float anchorY;
    private float markerWidth, markerHeight;
    LatLng position;
    int imageResource;
    String addressName;
    Marker aMarker;
    private Context mContext;
    private CommonMapFragment mapFragment;
    private View markerView;
    private ImageView iconView;
    private TextView textView;
    String title;
    Bundle bundle;

    public AddressMarker(Context context, CommonMapFragment mapFragment) {
        this.mContext = context;
        this.mapFragment = mapFragment;
        // The view is inflated once here and reused by every buildMarker call.
        markerView = View.inflate(mContext, R.layout.layout_address_point, null);
        iconView = (ImageView) markerView.findViewById(R.id.iv_address_img);
        textView = (TextView) markerView.findViewById(R.id.tv_address_name);
    }

    public float getAnchorX() {
        return anchorX;
    }

    public float getAnchorY() {
        return anchorY;
    }

    public float getMarkerHeight() {
        return markerHeight;
    }

    public float getMarkerWidth() {
        return markerWidth;
    }

    /**
     * Distance in pixels from the top of the view to the anchor point; for example, a height of 90
     * with anchorY 0.5 gives 45.
     */
    public float getAnchorHeight() {
        return markerHeight * anchorY;
    }

    public void position(LatLng position) {
        this.position = position;
    }

    public LatLng getPosition() {
        return position;
    }

    public void imageResource(int imageResource) {
        this.imageResource = imageResource;
    }

    public void addressName(String addressName) {
        this.addressName = addressName;
    }

    public Marker getaMarker() {
        return aMarker;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void buildMarker() {
        // Unspecified measure specs let the view measure at its natural content size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // imageResource must be set before building, because it is loaded here as a drawable and
        // used as the icon background.
        SetBackgroundUtil.setBackground(iconView, mContext.getResources().getDrawable(imageResource));
        textView.setText(addressName);
        markerView.measure(w, h);
        // iw holds the icon's height and ih its width.
        float iw = iconView.getMeasuredHeight();
        float ih = iconView.getMeasuredWidth();
        markerHeight = markerView.getMeasuredHeight();
        markerWidth = markerView.getMeasuredWidth();
        // The anchor sits at the icon's horizontal centre and bottom edge, expressed as fractions
        // of the whole view. For example, a 40-wide, 50-high icon in a 200 by 90 view gives
        // anchorX 20/200 = 0.1 and anchorY 50/90 ≈ 0.556.
        anchorX = (ih / 2.0f) / markerWidth;
        anchorY = iw / markerHeight;
        if (aMarker != null) {
            aMarker.remove();
        }
        aMarker = mapFragment.addMarker(position, markerView, anchorX, anchorY);
        // addMarker may return null, so the title and bundle are attached only when a marker was
        // created.
        if (aMarker != null) {
            aMarker.setTitle(title);
            aMarker.setExtraInfo(bundle);
        }
    }

    public void removeMarker() {
        if (aMarker != null) {
            aMarker.remove();
            // Clearing the reference means a later buildMarker has nothing left to remove.
            aMarker = null;
        }
    }


}
