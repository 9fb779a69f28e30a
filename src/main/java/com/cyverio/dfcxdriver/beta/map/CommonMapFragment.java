/*
 * Wraps a Baidu MapView in a fragment and gives other screens a small API over it: camera moves,
 * markers, polylines, info windows and a map-loaded hook. onCreateView builds the map and wires
 * the marker-click and load callbacks. onResume, onPause and onDestroyView pass the lifecycle on
 * to the MapView. After onDestroyView both map fields are null, and the methods that check
 * mBaiduMap then do nothing.
 */
package com.cyverio.dfcxdriver.beta.map;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseFragment;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.map.listener.OnMapLoadedListener;

import java.io.File;
import java.util.List;

public class CommonMapFragment extends BaseFragment {

  private static final String TAG = CommonMapFragment.class.getSimpleName();

  private MapView mMapView;
  private BaiduMap mBaiduMap;
  private InfoWindow mInfoWindow;
  private Button btn;

  private boolean mIsAnimToMarker;

  private OnMapLoadedListener mOnMapLoadedListener;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    LogHelper.d(TAG, "MapFragment onCreateView ...");
    // A custom style file is applied only when it exists on disk, and its path is set before the
    // layout creates the MapView.
    String customMapConfigFilePath = AndyUtils.getCustomMapConfigFilePath(getBaseActivity());
    if (new File(customMapConfigFilePath).exists()) {
      MapView.setCustomMapStylePath(customMapConfigFilePath);
    }
    View view = inflater.inflate(R.layout.base_map_fragment_layout, container, false);
    mMapView = (MapView) view.findViewById(R.id.map_view);
    btn = (Button) view.findViewById(R.id.btnInMap);
    // The in-map button starts hidden; callers reach it through getBtnInMap and decide whether to
    // show it.
    btn.setVisibility(View.GONE);
    mBaiduMap = mMapView.getMap();
    initMap();
    // Paired with setMapCustomEnable(false) in onDestroyView.
    MapView.setMapCustomEnable(true);
    return view;
  }

  private void initMap() {
    // Rotation and overlook gestures are off, so users cannot turn or tilt the map by touch.
    mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
    mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
    mMapView.showZoomControls(false);
    mBaiduMap.setOnMarkerClickListener(mOnMarkerClickListener);
    mBaiduMap.setOnMapLoadedCallback(mOnMapLoadedCallback);
    // 关闭3D效果
    mBaiduMap.setBuildingsEnabled(false);
  }

  public void setAllGesturesEnabled(boolean bool) {
    mBaiduMap.getUiSettings().setAllGesturesEnabled(bool);
  }

  public void setOnMapLoadedListener(OnMapLoadedListener listener) {
    this.mOnMapLoadedListener = listener;
  }

  public void setIsAnimToMarker(boolean isAnimToMarker) {
    this.mIsAnimToMarker = isAnimToMarker;
  }

  public BaiduMap getBaiduMap() {
    return this.mBaiduMap;
  }

  public MapView getMapView() {
    return mMapView;
  }

  /**
   * Forwards the map-loaded event to whichever listener is set at that moment. With none set, the
   * event is dropped, so setOnMapLoadedListener should be called before the map finishes loading.
   */
  BaiduMap.OnMapLoadedCallback mOnMapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {
    @Override
    public void onMapLoaded() {
      if (mOnMapLoadedListener != null) {
        mOnMapLoadedListener.onMapLoaded();
      }
    }
  };

  /**
   * Moves the centre while keeping the current zoom, read from the map status; the overload below
   * takes an explicit zoom instead.
   */
  public void animateCameraToLatLng(LatLng latLng) {
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(latLng).zoom(mBaiduMap.getMapStatus().zoom);
    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
    mBaiduMap.animateMapStatus(mMapStatusUpdate);
  }

  public void animateCameraToLatLng(LatLng latLng,float zoom) {
    MapStatus.Builder builder = new MapStatus.Builder();
    builder.target(latLng).zoom(zoom);
    MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
    mBaiduMap.animateMapStatus(mMapStatusUpdate);
  }

  /**
   * Click order: an external handler set through setmOnExtMarkerClick gets the marker first, and
   * by returning true it stops all default handling. Otherwise a marker with a title shows its
   * info window, and when mIsAnimToMarker is set the camera pans to the marker. Every path returns
   * true, which marks the click as consumed by this listener.
   */
  BaiduMap.OnMarkerClickListener mOnMarkerClickListener = new BaiduMap.OnMarkerClickListener() {

    @Override
    public boolean onMarkerClick(Marker marker) {
      if (mOnExtMarkerClick != null) {
        if (mOnExtMarkerClick.onExtMarkerClick(marker)) {
          return true;
        }
      }

      if (!TextUtils.isEmpty(marker.getTitle())) {
        showInfoWindow(marker);
      }

      if (mIsAnimToMarker) {
        animateCameraToLatLng(marker.getPosition());
      }

      return true;
    }

  };

  public void mapClear() {
    if (mBaiduMap != null) {
      mBaiduMap.clear();
    }
  }


  // 消息窗口
  public void showInfoWindow(View view, Marker maker) {
    if (mBaiduMap != null) {
      mInfoWindow = new InfoWindow(view, maker.getPosition(),
          -maker.getIcon().getBitmap().getHeight());

      mBaiduMap.showInfoWindow(mInfoWindow);
    }
  }

  /**
   * 点击消息窗口不消失的InfoWindow
   *
   * @param view
   * @param maker
   * @param yOffset
   */
  public void showInfoWindow(View view, Marker maker, int yOffset) {
    if (mBaiduMap != null) {
      mInfoWindow = new InfoWindow(view, maker.getPosition(), yOffset);

      mBaiduMap.showInfoWindow(mInfoWindow);
    }
  }

  public void showInfoWindow(Marker marker) {
    if (mBaiduMap != null) {
      // Needs the fragment to be attached, since the layout inflater comes from getActivity().
      View view = getActivity().getLayoutInflater().inflate(R.layout.infowindow, null);
      TextView text = (TextView) view
          .findViewById(R.id.tv_infowindow_name);
      text.setText(marker.getTitle());

      int yOffSet = marker.getIcon().getBitmap().getHeight(); // 偏移量需要向上偏移 icon 高像素

      mInfoWindow = new InfoWindow(view, marker.getPosition(),
          -yOffSet);// 点击消息窗口不消失的InfoWindow

      mBaiduMap.showInfoWindow(mInfoWindow);
    }
  }

  /**
   * 点击消息窗口不消失的InfoWindow
   *
   * @param descriptor
   * @param marker
   * @param yOffSet
   * @param listener
   */

  public void showInfoWindow(BitmapDescriptor descriptor, Marker marker, int yOffSet, InfoWindow.OnInfoWindowClickListener listener) {
    if (mBaiduMap != null) {
      mInfoWindow = new InfoWindow(
          descriptor,
          marker.getPosition(), yOffSet,
          listener);
      mBaiduMap.showInfoWindow(mInfoWindow);
    }
  }

  /**
   * 隐藏布局
   */
  public void hideInfoWindow() {
    if (mBaiduMap != null) {
      mBaiduMap.hideInfoWindow();
    }
  }


  public Marker addMarker(MarkerOptions options) {
    // Assumes the options describe a marker, since the overlay returned by addOverlay is cast to
    // Marker.
    return (Marker) mBaiduMap.addOverlay(options);
  }

  public List<Overlay> addMarkers(List<OverlayOptions> options) {
    return mBaiduMap.addOverlays(options);
  }

  /**
   * Returns null and adds nothing when points is null or empty; the texture is loaded from the
   * given drawable resource id.
   */
  public Polyline addPolyline(List<LatLng> points, int textureId, int width, boolean dottedLine) {
    Polyline mPolyline = null;
    if ((points != null) && (points.size() > 0)) {
      PolylineOptions mPolylineOptions = new PolylineOptions().width(width)
          .points(points).dottedLine(dottedLine).customTexture(BitmapDescriptorFactory.fromResource(textureId));
      mPolyline = (Polyline) mBaiduMap.addOverlay(mPolylineOptions);
    }
    return mPolyline;
  }

  /**
   * 绘制轨迹
   *
   * @param points
   * @param textureId
   * @param width
   * @param dottedLine
   * @param zIndex
   */
  public Polyline addPolyline(List<LatLng> points, int textureId, int width, boolean dottedLine, int zIndex) {
    Polyline mPolyline = null;
    // This overload also returns null once the map has been released in onDestroyView.
    if (mBaiduMap == null) {
      return null;
    }
    if ((points != null) && (points.size() > 0)) {
      PolylineOptions mPolylineOptions = new PolylineOptions().width(width)
          .points(points).dottedLine(dottedLine).customTexture(BitmapDescriptorFactory.fromResource(textureId))
          .zIndex(zIndex);
      mPolyline = (Polyline) mBaiduMap.addOverlay(mPolylineOptions);
    }
    return mPolyline;
  }

  public Marker addMarker(LatLng latLng, Bitmap viewIcon, float anchorX, float anchorY) {
    MarkerOptions oo = new MarkerOptions();
    // A null position or a released map yields null instead of a marker. Anchors are fractions of
    // the icon size, so 0.5, 1.0 puts the bottom centre of the icon on latLng.
    if ((latLng != null) && (mBaiduMap != null)) {
      oo.anchor(anchorX, anchorY).position(latLng).icon(BitmapDescriptorFactory.fromBitmap(viewIcon));
    } else {
      return null;
    }
    return (Marker) mBaiduMap.addOverlay(oo);
  }

  public Marker addMarker(LatLng latLng, View view, float anchorX, float anchorY) {
    MarkerOptions oo = new MarkerOptions();
    if ((latLng != null) && (mBaiduMap != null)) {
      // Same rules as the Bitmap overload, but the icon is rendered from the given view.
      oo.position(latLng).anchor(anchorX, anchorY).icon(BitmapDescriptorFactory.fromView(view));
    } else {
      return null;
    }
    return (Marker) mBaiduMap.addOverlay(oo);
  }

  @Override
  public void onResume() {
    LogHelper.d(TAG, "MapFragment onResume ...");
    super.onResume();
    mMapView.onResume();
  }

  @Override
  public void onPause() {
    LogHelper.d(TAG, "MapFragment onPause ...");
    super.onPause();
    mMapView.onPause();
  }


  @Override
  public void onDestroyView() {
    LogHelper.d(TAG, "MapFragment onDestroyView ...");
    // Teardown order: custom styling off, location layer off, then MapView.onDestroy. Nulling both
    // fields afterwards makes the null-checked methods no-ops.
    MapView.setMapCustomEnable(false);
    if (mBaiduMap != null) {
      mBaiduMap.setMyLocationEnabled(false);
      mBaiduMap = null;
    }
    if (mMapView != null) {
      mMapView.onDestroy();
      mMapView = null;
    }
    super.onDestroyView();
  }

  /**
   * Optional hook that mOnMarkerClickListener consults first; null means default handling only.
   */
  private OnExtMarkerClick mOnExtMarkerClick = null;

  public interface OnExtMarkerClick {
    boolean onExtMarkerClick(Marker marker);
  }

  public void setmOnExtMarkerClick(OnExtMarkerClick mOnExtMarkerClick) {
    this.mOnExtMarkerClick = mOnExtMarkerClick;
  }

  public Button getBtnInMap() {
    return btn;
  }
}
