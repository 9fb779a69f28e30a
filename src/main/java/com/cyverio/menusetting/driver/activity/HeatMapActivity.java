/*
 * Shows a Baidu map with a server-fed heat map, a live driver marker and, when the user taps the
 * map, a driving route from the driver to the tapped point. Location fixes and compass readings
 * both feed markerDriver, which creates or moves the single driver marker using the shared fields
 * mDriverLatLng, mDriverDirection and mDriverAddress. A map or POI tap stores currentPt, clears
 * the overlays, redraws the end marker and driver marker, and asks RoutePlanSearch for a driving
 * route. The route callback stitches the step waypoints into one textured polyline. onCreate sets
 * up views, then the map (location, sensor, heat map request, tap listener), then the route
 * search, which has to exist before any tap reaches updateMapState.
 */
package com.cyverio.menusetting.driver.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Gradient;
import com.baidu.mapapi.map.HeatMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.LookForView;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.map.listener.SensorOrientationService;
import com.cyverio.dfcxdriver.beta.map.utils.MarkerMoveUtil;
import com.cyverio.menusetting.driver.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 热点图
 */
public class HeatMapActivity extends ActionBarActivity implements View.OnClickListener, SensorOrientationService.OnOrientationChangeListener {

    private static final String TAG = HeatMapActivity.class.getSimpleName();

    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private InfoWindow mInfoWindow;
    private TextView mTvPos;
    private ImageView iv_my_location;
    private LookForView mLookForView;
    private Driver mDriver;
    private String mDriverAddress;
    /**
     * Latest location fix and the last tapped destination; both stay null until a fix or a tap
     * arrives.
     */
    private LatLng mDriverLatLng, currentPt;
    /**
     * Negative means no sensor reading yet; markerDriver then uses the direction stored in
     * preferences.
     */
    private float mDriverDirection = -1;
    /**
     * Route line from the latest search, kept so the next result can remove it before drawing.
     */
    private Polyline mDriverPolyline;
    /**
     * Single driver marker; set back to null whenever the map is cleared, so the next markerDriver
     * call adds a new one.
     */
    private Marker mDriverMarker;
    private SensorOrientationService mOrientationService;
    private HeatMap heatmap;
    /**
     * Set in onDestroy so a late heat map response doesn't add to a destroyed map.
     */
    private boolean isDestroy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heatmap);
        // Wiring order matters: initMap starts location and the tap listener, and initPlanSearch
        // fills mSearch, which updateMapState uses on the first tap.
        iv_my_location = (ImageView) findViewById(R.id.iv_my_location);
        iv_my_location.setOnClickListener(this);
        initView();
        initMap();
        initPlanSearch();
    }

    /**
     * Only the driving callback does work; the other route types are never requested here, so
     * their callbacks are empty.
     */
    private void initPlanSearch() {
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {

            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                // A null result, a search error or a missing route list leaves the previous
                // polyline on the map.
                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (drivingRouteResult.getRouteLines() == null) {
                        return;
                    }
                    // Only the first route line is drawn.
                    List<DrivingRouteLine.DrivingStep> steps = drivingRouteResult.getRouteLines().get(0).getAllStep();
                    int size = steps.size();
                    List<LatLng> points = new ArrayList<LatLng>();
                    // Every step but the last drops its final waypoint, so a point where one step
                    // ends and the next begins is added once. For example, steps of 3, 4 and 2
                    // points give 2 + 3 + 2 = 7 points.
                    for (int i = 0; i < size; i++) {
                        if (i == size - 1) {
                            points.addAll(steps.get(i).getWayPoints());
                        } else {
                            points.addAll(steps.get(i).getWayPoints().subList(0, steps.get(i).getWayPoints().size() - 1));
                        }
                    }
                    if (mDriverPolyline != null) {
                        mDriverPolyline.remove();
                    }
                    // Width is 6 dp converted to pixels, drawn dotted with the arrow texture.
                    mDriverPolyline = addPolyline(points, R.drawable.icon_road_blue_arrow_heatmap, ScreenUtils.dip2px(HeatMapActivity.this, 6), true);
                }
            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

            }
        });
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes that arrive after the map view is gone, or with no location, are ignored.
            if (location == null || mMapView == null) {
                return;
            }
            // Each fix updates the shared position and address and moves the driver marker with
            // the last known direction.
            mDriverLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            mDriverAddress = location.getAddress().address;
            markerDriver(mDriverLatLng, mDriverDirection, mDriverAddress);
            // Only the first fix recenters the map, so later fixes don't pull the camera away from
            // where the user has panned.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(latLng);
                mBaiduMap.animateMapStatus(mapStatusUpdate);
            }
        }
    }

    boolean isFirstLoc = true;
    LocationClient mLocClient;
    /**
     * Registered on the location client in initMap and unregistered in onDestroy.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    //终点图标
    BitmapDescriptor endLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.icon_location_end);
    /**
     * Created in initPlanSearch and destroyed in onDestroy.
     */
    RoutePlanSearch mSearch = null; // 路线规划搜索

    /**
     * 添加自定义polyline
     *
     * @param points     添加路线的顶点数据
     * @param imageResId 图标
     * @param width      polyline的宽度
     * @param dottedLine 是否虚线
     */
    public Polyline addPolyline(List<LatLng> points, int imageResId, int width, boolean dottedLine) {
        // Returns null without adding anything when points is null or empty, so callers must
        // accept a null polyline.
        Polyline polyline = null;
        if (points != null && points.size() > 0) {
            OverlayOptions mOverlayOptions = new PolylineOptions()
                    .width(width)
                    .points(points)
                    .dottedLine(dottedLine)
                    .customTexture(BitmapDescriptorFactory.fromResource(imageResId));
            // The map returns the overlay it added, cast to Polyline because the options are
            // PolylineOptions.
            polyline = (Polyline) mBaiduMap.addOverlay(mOverlayOptions);
        }

        return polyline;
    }

    private void initView() {
        getActionBarLayout().setTitle(getString(R.string.text_heat_map));
        mTvPos = (TextView) findViewById(R.id.tv_pos);
        mTvPos.setOnClickListener(this);
        mLookForView = new LookForView(this);
        mDriver = getDbHelper().getDriver();
    }

    private void initMap() {
        mMapView = (MapView) findViewById(R.id.map_view);
        mBaiduMap = mMapView.getMap();
        // Rotation and overlook gestures are off, so the map stays flat and north-up, and the
        // marker rotation alone shows the heading.
        mBaiduMap.setBuildingsEnabled(false);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mMapView.showZoomControls(false);
        mBaiduMap.setMyLocationEnabled(true);

        // If the client can't be created, mLocClient stays null and no fixes arrive; the driver
        // marker and routing then stay idle.
        try {
            mLocClient = new LocationClient(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mLocClient != null) {
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式：高精度

        option.setOpenGps(true);

        option.setCoorType("bd09ll");//设置返回经纬度坐标类型：百度经纬度坐标
        // The preference interval is in seconds; for example, 5 becomes 5000 ms between requests.
        option.setScanSpan(getPreferenceHelper().getFetchInterval() * 1000);//设置发起定位请求的间隔，单位ms
        option.setIsNeedAddress(true);//设置需要地址信息

        option.setIsNeedAltitude(true);//设置定位时需要海拔信息
        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
        option.setNeedDeviceDirect(true);//设置需要设备方向结果
        option.setLocationNotify(false);//设置gps有效时不按照1S/1次频率输出GPS结果
        option.setIgnoreKillProcess(true);//设置在stop的时候不杀死定位进程

        option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果
        option.setIsNeedLocationPoiList(true);//设置需要POI结果
        option.SetIgnoreCacheException(false);
        // Simulated GPS results are accepted only in non-release builds.
        option.setEnableSimulateGps(!AppConfig.getInstance().isConfigRelease());//非正式版允许GPS仿真结果

        mLocClient.setLocOption(option);
        mLocClient.start();
        }

        // The sensor is first started here; onStop and onRestart stop and restart it.
        mOrientationService = new SensorOrientationService(this);
        mOrientationService.setOnOrientationChangeListener(this);
        mOrientationService.start();
        addHeatMap();
        initListener();
    }

    private void addHeatMap() {
        // Asynchronous request; HeatMapCallBack builds the layer when the response arrives.
        getApi().heatMapPoints(getPreferenceHelper().getToken(), new HeatMapCallBack());

    }

    /**
     * Reads the response's "data" array of lat/lng objects and adds one heat map layer built from
     * them.
     */
    class HeatMapCallBack extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            if (response != null) {
                JSONArray array = response.optJSONArray("data");
                if (array != null) {
                    List<LatLng> points = new ArrayList<LatLng>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.optJSONObject(i);
                        // Each element gives one point, with lat as latitude and lng as longitude.
                        points.add(new LatLng(jsonObject.optDouble("lat"), jsonObject.optDouble("lng")));
                    }
                    // The colors and startPoints arrays pair up index by index, seven entries
                    // each, with startPoints rising from 0.08 to 1.0 along the gradient.
                    int[] colors = {Color.argb(51, 0, 0, 0),//黑色
                            Color.argb(26, 0, 0, 255),//蓝色
                            Color.argb(128, 0, 0, 255),//蓝色
                            Color.argb(128, 0, 255, 255),//青色
                            Color.argb(128, 255, 255, 0),//黄色
                            Color.argb(166, 244, 69, 0),//
                            Color.argb(179, 201, 0, 0)//
                    };
                    //分割比例
                    float[] startPoints = {
                            0.08f,0.1f, 0.25f, 0.4f, 0.6f, 0.9f, 1.0f
                    };
                    //渐变色
                    Gradient gradient = new Gradient(colors, startPoints);
                    // An empty array adds no layer at all.
                    if (points.size() > 0) {
                        HeatMap.Builder builder = new HeatMap.Builder()
                                .data(points);
                        // Radius 40 with full layer opacity; the colors' own alpha values set how
                        // transparent each band looks.
                        builder.radius(40);
                        builder.gradient(gradient);
                        builder.opacity(1.0);//透明度
                        heatmap = builder.build();
                        if (!isDestroy) {
                            mBaiduMap.addHeatMap(heatmap);
                        }
                    }
                }
            }
        }

        @Override
        public void onError(int resultCode, String responseString) {
            super.onError(resultCode, responseString);
            ToastUtils.error(responseString);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
            ToastUtils.error(getString(R.string.toast_load_data_failed));
        }
    }

    private void initListener() {
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param latitude 点击的地理坐标
             */
            @Override
            public void onMapClick(LatLng latitude) {
                // Map taps and POI taps both just set the destination and rebuild the overlays and
                // route.
                currentPt = latitude;
                updateMapState();
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            @Override
            public void onMapPoiClick(MapPoi poi) {
                currentPt = poi.getPosition();
                updateMapState();
            }
        });
    }

    /**
     * Does nothing until a destination has been tapped.
     */
    private void updateMapState() {
        if (currentPt != null) {
            OverlayOptions overlayOptions = new MarkerOptions().position(currentPt).icon(endLocationIcon);
            // Clearing removes every overlay, including the driver marker and the old route line,
            // which is why mDriverMarker is nulled and the marker is re-added right after.
            mBaiduMap.clear();
            mBaiduMap.addOverlay(overlayOptions);
            mDriverMarker = null;
            markerDriver(mDriverLatLng, mDriverDirection, mDriverAddress);
            // With no location fix yet, only the end marker is shown and no route is requested.
            if (mDriverLatLng == null) {
                return;
            }
            PlanNode stNode = PlanNode.withLocation(mDriverLatLng);
            PlanNode enNode = PlanNode.withLocation(currentPt);
            // The route result comes back through the driving callback set in initPlanSearch.
            mSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(stNode)
                    .to(enNode)
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
        }
    }


    @Override
    public void onOrientationChanged(float paramFloat) {
        LogHelper.d(TAG, "onOrientationChanged: " + paramFloat);
        if (paramFloat < 0) {
            paramFloat = getPreferenceHelper().getLocationDirection();
        }
        mDriverDirection = paramFloat;
        markerDriver(mDriverLatLng, paramFloat, mDriverAddress);
    }

    /**
     * 设置司机marker
     *
     * @param latLng
     * @param degree
     */
    private void markerDriver(final LatLng latLng, float degree, String address) {
        // The lock is the class object, so it is shared by all instances. It serializes marker
        // creation and moves coming from location and sensor callbacks.
        synchronized (HeatMapActivity.class) {
            if (latLng == null) {
                return;
            }
            // Compass degrees are turned into marker rotation as 360 - degree; for example, 90
            // gives a rotation of 270.
            if (degree < 0) {
                degree = getPreferenceHelper().getLocationDirection();
            }
            // The address is filled with a placeholder string when empty, but only the marker
            // position and rotation use it here.
            if (TextUtils.isEmpty(address)) {
                address = getString(R.string.text_get_loc);
            }
            // The first call adds a centered taxi icon at z-index 7; later calls animate from the
            // marker's current position and then set the final position and rotation.
            if (mDriverMarker == null) {
                int markerIcon = R.drawable.driver_icon_taxi;
                MarkerOptions overlayOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(markerIcon))
                        .anchor(0.5f, 0.5f)
                        .rotate(360 - degree) //罗盘方向
                        .zIndex(7);
                mDriverMarker = (Marker) mBaiduMap.addOverlay(overlayOptions);
            } else {
                MarkerMoveUtil.moverMarker(mDriverMarker, mDriverMarker.getPosition(), latLng);
                mDriverMarker.setPosition(latLng); // 更新marker位置
                mDriverMarker.setRotate(360 - degree);// 改变Marker 方向
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        mOrientationService.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mOrientationService.stop();
    }

    @Override
    public void onClick(View view) {
        // The position text closes the screen; the location button recenters on the driver at zoom
        // 13, but only once a fix exists.
        if (view.getId() == R.id.tv_pos) {
            finish();
        } else if (view.getId() == R.id.iv_my_location) {
            if (mDriverLatLng != null) {
                animateCameraToLatLng(mDriverLatLng, mapZoom);//移动到指定地图点
            }
        }
    }

    /**
     * Zoom level used by the my-location button.
     */
    private float mapZoom = 13;

    /**
     * 移动到指定坐标
     *
     * @param latLng 坐标点
     * @param zoom   地图缩放等级
     */
    public void animateCameraToLatLng(LatLng latLng, float zoom) {
        // Sets both the target and the zoom, unlike the first-fix recenter, which keeps the
        // current zoom.
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(latLng).zoom(zoom);
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(builder.build());
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before teardown so a heat map response that arrives later skips adding to the map.
        isDestroy = true;
        mMapView.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
        }
        // The listener is unregistered and the client stopped, then nulled so no further fixes
        // reach the destroyed map.
        if (mLocClient != null) {
            if (myListener != null) {
                mLocClient.unRegisterLocationListener(myListener);
            }
            mLocClient.stop();
            mLocClient = null;
        }
    }
}
