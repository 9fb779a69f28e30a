/*
 * Base screen for a driver's trip: it keeps a map with the driver's car marker, the planned
 * driving route and the passenger's marker up to date, and it handles calls, chat, navigation and
 * order dialogs. Location and sensor callbacks, registered in onStart and removed in onStop, feed
 * drawDriverMarker. That method moves the car marker, can make the camera follow it, and starts or
 * stops a Handler loop that searches and redraws the route to the end marker. Subclasses must call
 * initMap with their map fragment's id; until its loaded callback sets mMapLoaded, location
 * updates are ignored. onDestroy releases the map, the Handler and the call timeout timer, after
 * which the map-dependent methods do nothing.
 */
package com.cyverio.dfcxdriver.beta.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.HomeActivity;
import com.cyverio.dfcxdriver.beta.activity.order.presenter.AliXiaoHaoPresenterImpl;
import com.cyverio.dfcxdriver.beta.activity.order.presenter.IAliXiaoHaoPresenter;
import com.cyverio.dfcxdriver.beta.activity.order.view.IAliXiaoHaoView;
import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.base.ILocationObserver;
import com.cyverio.dfcxdriver.beta.commonlib.base.ISensorOrientationObserver;
import com.cyverio.dfcxdriver.beta.commonlib.base.SensorOrientationObservable;
import com.cyverio.dfcxdriver.beta.commonlib.model.CommonLocation;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NaviHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.UpLoadLogUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.MyMarker;
import com.cyverio.dfcxdriver.beta.event.RefreshOwnerPositionEvent;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.im.IMClient;
import com.cyverio.dfcxdriver.beta.map.CommonMapFragment;
import com.cyverio.dfcxdriver.beta.map.listener.OnMapLoadedListener;
import com.cyverio.dfcxdriver.beta.map.listener.SearchRouteCallback;
import com.cyverio.dfcxdriver.beta.map.listener.SimpleSearchRouteCallback;
import com.cyverio.dfcxdriver.beta.map.utils.AddressMarker;
import com.cyverio.dfcxdriver.beta.map.utils.MarkerMoveUtil;
import com.cyverio.dfcxdriver.beta.model.BDDrivingRouteResult;
import com.cyverio.dfcxdriver.beta.model.OwnerPosition;
import com.cyverio.dfcxdriver.beta.service.ReportLocationService;
import com.cyverio.dfcxdriver.beta.service.push.order.OrderEventSendUtils;
import com.cyverio.imcommonlibrary.event.NewMessageTipsEvent;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 司机端订单行程基类
 *
 */

public abstract class BaseTripActivity extends ActionBarActivity
        implements ISensorOrientationObserver, IAliXiaoHaoView, ILocationObserver {

    /**
     * 司机端路线缩放等级
     */
    public static final float ZOOM1 = 16.5F;
    /**
     * Zoom used when the camera is moved to the driver, both by moveMapCameraToDriverPosition and
     * by the auto-follow step in drawDriverMarker.
     */
    public static final float ZOOM2 = 17.5F;

    /**
     * 地图Fragment
     */
    private CommonMapFragment mMapFragment;//地图Fragment

    /**
     * 地图加载完成判断标志
     */
    private boolean mMapLoaded;
    /**
     * 行车路线线条集合
     */
    private List<Polyline> mPolylineList = new ArrayList<>();

    /**
     * 司机位置标记
     */
    private Marker mDriverMarker;
    /**
     * 界面Handler
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 接收传感器信息
     */
    private float mDriverDirection = -1;
    /**
     * Together with mEndMarker this decides whether the auto-refresh runnable keeps rescheduling
     * itself and whether drawDriverMarker starts or stops it.
     */
    private boolean mAutoRefreshRouteEnabled = false;//是否开启自动刷新行车路线控制
    /**
     * Set once the auto-refresh runnable has been posted, so repeated marker updates do not post
     * it again and run several loops in parallel.
     */
    private boolean isAutoRefreshRouteStarted = false;
    private AddressMarker mEndMarker;//终点Marker
    /**
     * When true, every driver marker update also animates the camera to the driver at ZOOM2.
     */
    private boolean mAutoMoveMapCameraEnabled = false;//是否自动移动地图视角

    /**
     * Non-null while the cancel dialog is shown, so showOrderCanceledDialog does not stack a
     * second one; the dialog's click handler clears it.
     */
    private Dialog mOrderCanceledDialog = null;//订单被取消提示对话框
    /**
     * Created lazily on the first matching passenger position event and set back to null by
     * removeOwnerMarker.
     */
    private MyMarker mOwnerMarker;

    //阿里小号接口
    private IAliXiaoHaoPresenter mAliXiaoHaoPresenter;

    /**
     * Last driver position, set only after the map has loaded; while it is still null, orientation
     * updates draw nothing.
     */
    private LatLng mDriverLatLng;

    /**
     * Timeout in seconds for startDelayTimer; it is multiplied by 1000, so 3 gives a 3000 ms
     * delay.
     */
    private int delayNum = 3;
    private Timer delayTimer = null;
    private TimerTask dalayTimerTask = null;
    /**
     * Shared by the timeout task and queryAliXiaoHaoFail so that the warning toast is shown once
     * per call attempt; startDelayTimer resets it to false.
     */
    private boolean timeOutOrFail = false;

    /**
     * 自动刷新行车路线Runnable
     */
    private Runnable mAutoRefreshRouteRunnable = new Runnable() {
        // Runs on the main-looper Handler: each pass searches a route from the current driver
        // position to mEndMarker and redraws it, then reposts itself.
        @Override
        public void run() {

            searchDrivingRoute(getDriverCurrentPosition(), mEndMarker, new SearchRouteCallback() {
                @Override
                public void onSearchRouteSuccess(DrivingRouteLine route) {
                    // A successful search replaces the drawn route; a failed one leaves the
                    // previous line on the map.
                    drawRouteLine(route);
                }

                @Override
                public void onSearchRouteFail() {

                }
            });
            // The loop continues only while auto-refresh is on and an end marker exists, waiting
            // the interval stored in preferences; turning it off stops the loop after the current
            // pass.
            if (mAutoRefreshRouteEnabled && mEndMarker != null) {
                mHandler.postDelayed(this, getPreferenceHelper().getAutoRefreshRouteInterval());
            }
        }
    };

    /**
     * Opens the location-report check task, which onDestroy closes, and starts
     * ReportLocationService.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepScreenOn();
        //轮询刷新位置信息
      OrderEventSendUtils.openCheckReportLocTask();
        //启动App核心服务
        startCoreService();
    }

    /**
     * 启动后台核心服务
     */
    private void startCoreService() {
        startService(new Intent(this, ReportLocationService.class));
    }


    /**
     * Registering observers here and removing them in onStop means sensor and location callbacks
     * reach the screen only while it is visible. The presenter is created again on each start.
     */
    @Override
    protected void onStart() {
        super.onStart();
        startListenSensor();
        startListenLocation();
        attachPresenter();
        initBDNavi();
    }

    private void initBDNavi(){
        // The second argument is true for any build that is not a release build.
        NaviHelper.getInstance().init(this, !AppConfig.getInstance().isBuildRelease());
    }

    /**
     * The shared route search follows the foreground state: resumed here and paused in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        restartSearchDrivingRoute();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseSearchDrivingRoute();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopListenSensor();
        stopListenLocation();
        detachPresenter();
        stopSearchDrivingRoute();
    }

    /**
     * Releasing the map first turns later map calls into no-ops; releasing the Handler drops any
     * pending auto-refresh run; the timer is cancelled so its task cannot touch the finished
     * screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        releaseMap();
        OrderEventSendUtils.closeCheckReportLocTask();
        releaseHandler();
        cancelDelayTimer();
    }

    /**
     * callPhone uses this presenter, so calls can be made only after onStart has run.
     */
    private void attachPresenter() {
        mAliXiaoHaoPresenter = new AliXiaoHaoPresenterImpl();
        mAliXiaoHaoPresenter.viewAttach(this);
    }

    private void detachPresenter() {
        if (mAliXiaoHaoPresenter != null) {
            mAliXiaoHaoPresenter.viewDetach();
        }
    }

    /**
     * 开始监听传感器方向
     */
    private void startListenSensor() {
        SensorOrientationObservable.getInstance().addObserver(this);
    }


    /**
     * 停止监听传感器方向
     */
    private void stopListenSensor() {
        SensorOrientationObservable.getInstance().removeObserver(this);
    }

    /**
     * 接收传感器信息
     *
     * @param direction 方向值
     */
    @Override
    public void onReceiveOrientation(float direction) {

        // The direction is stored even before any position is known, so the next location update
        // draws with it.
        mDriverDirection = direction;
        //传感器信息改变后，重绘司机标志位置
        drawDriverMarker(mDriverLatLng, mDriverDirection);
    }

    private void startListenLocation() {
        BaseApplication.getInstance().addLocationObserver(this);
    }


    private void stopListenLocation() {
        BaseApplication.getInstance().removeLocationObserver(this);
    }

    @Override
    public void onReceiveLocation(CommonLocation commonLocation) {

        // Until the map fragment exists and has loaded, locations are dropped and mDriverLatLng
        // keeps its previous value.
        if (mMapFragment == null || !mMapLoaded) {
            return;
        } else {
            mDriverLatLng = new LatLng(commonLocation.getLatitude(), commonLocation.getLongitude());

        }
        //位置改变后，重绘司机标志位置
        drawDriverMarker(mDriverLatLng, mDriverDirection);
    }

    /**
     * 初始化地图
     *
     * @param resId 地图容器界面id
     */
    public void initMap(int resId) {

        // Subclasses call this with the id of their CommonMapFragment container; a missing
        // fragment throws instead of leaving every map method silently inert.
        mMapFragment = (CommonMapFragment) getSupportFragmentManager().findFragmentById(resId);
        if (mMapFragment == null) {
            throw new NullPointerException("CommonMapFragment is null!!");
        }

        //地图加载完成监听器
        mMapFragment.setOnMapLoadedListener(new OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {

                // Set before the hook runs, so subclass code in onMapLoadFinish can already use
                // zoomToSpan and the location path.
                mMapLoaded = true;
                onMapLoadFinish();
            }
        });
    }

    /**
     * Empty hook that subclasses override to draw their first markers once the map can be used.
     */
    public void onMapLoadFinish() {

    }

    /**
     * 设置地图padding
     *
     * @param left   左偏移
     * @param top    上偏移
     * @param right  右偏移
     * @param bottom 下偏移
     */
    public void setMapPadding(int left, int top, int right, int bottom) {
        // Padding shrinks the area the map treats as visible, so centring and bound fitting avoid
        // the covered edges.
        if (mMapFragment != null) {
            mMapFragment.getBaiduMap().setViewPadding(left, top, right, bottom);
        }
    }

    /**
     * 设置地图padding
     *
     * @param left   地图左侧覆盖View
     * @param top    地图上侧覆盖View
     * @param right  地图右侧覆盖View
     * @param bottom 地图下侧覆盖View
     */
    public void setMapPadding(View left, View top, View right, View bottom) {
        // A side counts as zero when its view is null or GONE; INVISIBLE views still count. A view
        // that has not been laid out yet reports 0 and is measured with unspecified specs. For
        // example, a bottom panel not yet laid out that measures 300 px gives a bottom padding of
        // 300.
        if (mMapFragment != null) {
            int leftWidth = 0;
            int topHeight = 0;
            int rightWidth = 0;
            int bottomHeight = 0;
            if (left != null && left.getVisibility() != View.GONE) {
                leftWidth = left.getWidth();
                if (leftWidth == 0) {
                    left.measure(0, 0);
                    leftWidth = left.getMeasuredWidth();
                }
            }
            if (top != null && top.getVisibility() != View.GONE) {
                topHeight = top.getHeight();
                if (topHeight == 0) {
                    top.measure(0, 0);
                    topHeight = top.getMeasuredHeight();
                }
            }
            if (right != null && right.getVisibility() != View.GONE) {
                rightWidth = right.getWidth();
                if (rightWidth == 0) {
                    right.measure(0, 0);
                    rightWidth = right.getMeasuredWidth();
                }
            }
            if (bottom != null && bottom.getVisibility() != View.GONE) {
                bottomHeight = bottom.getHeight();
                if (bottomHeight == 0) {
                    bottom.measure(0, 0);
                    bottomHeight = bottom.getMeasuredHeight();
                }
            }
            setMapPadding(leftWidth, topHeight, rightWidth, bottomHeight);
        }
    }

    /**
     * 根据位置列表调整地图缩放等级
     *
     * @param latLngs       位置列表
     * @param paddingWidth  横向padding
     * @param paddingHeight 纵向padding
     */
    public void zoomToSpan(List<LatLng> latLngs, int paddingWidth, int paddingHeight) {

        // Returns until the map has loaded. The bounds are fitted into the map size minus the
        // padding; a 1080×1920 map with paddingWidth 200 and paddingHeight 600 fits the points
        // into 880×1320.
        if (mMapFragment != null) {
            if (!mMapLoaded) {
                return;
            }
            if (latLngs != null && latLngs.size() > 0) {
                //建造经纬度边界对象
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (LatLng latLng : latLngs) {
                    builder.include(latLng);
                }
                LatLngBounds latLngBounds = builder.build();
                BaiduMap baiduMap = mMapFragment.getBaiduMap();
                MapView mapView = mMapFragment.getMapView();
                //设置地图显示缩放等级
                baiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(
                        latLngBounds, mapView.getWidth() - paddingWidth,
                        mapView.getHeight() - paddingHeight));
            }
        }
    }

    /**
     * 根据起点终点调整地图的视角
     *
     * @param start  开始位置
     * @param end    结束位置
     * @param left   左侧覆盖View
     * @param top    上侧覆盖View
     * @param right  右侧覆盖View
     * @param bottom 下侧覆盖View
     */
    public void zoomToSpan(AddressMarker start, AddressMarker end, View left, View top, View right, View bottom) {

        // Unlike setMapPadding, visibility is not checked here. Left and right widths add up to
        // the horizontal padding and top and bottom heights to the vertical one. If both markers
        // are null, the list stays empty and no zoom happens.
        List<LatLng> latLngs = new ArrayList<>();
        if (start != null) {
            latLngs.add(start.getPosition());
        }
        if (end != null) {
            latLngs.add(end.getPosition());
        }
        int width = 0;
        int height = 0;
        if (left != null) {
            int myWidth = left.getWidth();
            if (myWidth == 0) {
                left.measure(0, 0);
                myWidth = left.getMeasuredWidth();
            }
            width += myWidth;
        }
        if (right != null) {
            int myWidth = right.getWidth();
            if (myWidth == 0) {
                right.measure(0, 0);
                myWidth = right.getMeasuredWidth();
            }
            width += myWidth;
        }

        if (top != null) {
            int myHeight = top.getHeight();
            if (myHeight == 0) {
                top.measure(0, 0);
                myHeight = top.getMeasuredHeight();
            }
            height += myHeight;
        }
        if (bottom != null) {
            int myHeight = bottom.getHeight();
            if (myHeight == 0) {
                bottom.measure(0, 0);
                myHeight = bottom.getMeasuredHeight();
            }
            height += myHeight;
        }

        zoomToSpan(latLngs, width, height);
    }

    /**
     * 释放地图对象
     */
    public void releaseMap() {
        // After this the fragment reference is null, so every method guarded by mMapFragment does
        // nothing.
        if (mMapFragment != null) {
            mMapFragment.mapClear();
            mMapFragment = null;
        }
    }

    public CommonMapFragment getMapFragment() {
        return mMapFragment;
    }

    public boolean isMapLoaded() {
        return mMapLoaded;
    }

    /**
     * 移动地图相机到指定位置
     *
     * @param latLng 指定位置
     * @param zoom   指定缩放等级
     */
    public void moveMapCameraToLatLng(LatLng latLng, float zoom) {
        if (mMapFragment != null) {
            mMapFragment.animateCameraToLatLng(latLng, zoom);
        }
    }

    /**
     * 移动地图相机到指定位置
     *
     * @param latLng 指定位置
     */
    public void moveMapCameraToLatLng(LatLng latLng) {
        if (mMapFragment != null) {
            mMapFragment.animateCameraToLatLng(latLng);
        }
    }

    /**
     * 移动地图相机到司机当前位置
     */
    public void moveMapCameraToDriverPosition() {
        // Does nothing when no current position is available.
        LatLng latLng = getDriverCurrentPosition();
        if (latLng != null) {
            moveMapCameraToLatLng(latLng, ZOOM2);
        }
    }

    /**
     * 开始搜索行车路线
     *
     * @param orderId     订单Id
     * @param destination 目的地坐标
     */
    public void startSearchDrivingRoute(long orderId, LatLng destination) {
        // Route searching for an order is delegated to OrderEventSendUtils; the lifecycle methods
        // below restart, pause and stop that same search.
        OrderEventSendUtils.startSearchDrivingRoute(orderId, destination);
    }

    public void stopSearchDrivingRoute() {
        OrderEventSendUtils.stopSearchDrivingRoute();
    }

    public void restartSearchDrivingRoute() {
        OrderEventSendUtils.restartSearchDrivingRoute();
    }

    public void pauseSearchDrivingRoute() {
        OrderEventSendUtils.pauseSearchDrivingRoute();
    }

    /**
     * 搜索实时路线规划
     *
     * @param list     实时路线经纬度坐标点集合
     * @param callback 回调
     */
    public void searchDrivingRoute(List<LatLng> list, final SearchRouteCallback callback) {
        //搜索行车路线
        if (list == null || list.size() < 2) {
            // With fewer than two points the method returns without calling either callback, so
            // callers must not wait for a result.
            return;
        }

        //搜索路线
        final RoutePlanSearch search = RoutePlanSearch.newInstance();
        //设置实时路线规划监听器
        search.setOnGetRoutePlanResultListener(new SimpleSearchRouteCallback() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

                // Only the first route line of a successful result is reported; an error, a null
                // result or an empty route list goes to onSearchRouteFail.
                if (drivingRouteResult != null && drivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR &&
                        drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {
                    DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                    if (callback != null) {
                        callback.onSearchRouteSuccess(routeLine);
                    }
                } else {

                    if (callback != null) {
                        callback.onSearchRouteFail();
                    }
                }
                // One RoutePlanSearch is created per call and destroyed after its single result
                // arrives.
                search.destroy();
            }
        });

        // The first point is the start and the last is the end; any points in between become
        // pass-by nodes. With four points, indices 1 and 2 are passed through.
        PlanNode startNode = PlanNode.withLocation(list.get(0));
        PlanNode endNode = PlanNode.withLocation(list.get(list.size() - 1));
        if (list.size() == 2) {
            // Both branches use the ECAR_DIS_FIRST driving policy; they differ only in whether
            // pass-by nodes are given.
            search.drivingSearch(new DrivingRoutePlanOption()
                    .from(startNode)
                    .to(endNode)
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
        } else {
            List<PlanNode> passList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                if (i != 0 && i != list.size() - 1) {
                    passList.add(PlanNode.withLocation(list.get(i)));
                }
            }
            search.drivingSearch(new DrivingRoutePlanOption()
                    .from(startNode)
                    .to(endNode)
                    .passBy(passList)
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
        }
    }

    /**
     * 搜索实时路线
     *
     * @param start    起始路线点
     * @param end      结束路线点
     * @param callback 回调
     */
    public void searchDrivingRoute(LatLng start, AddressMarker end, SearchRouteCallback callback) {
        // A null start or end returns silently, with no callback.
        if (start == null || end == null) {
            return;
        }
        List<LatLng> list = new ArrayList<>();
        list.add(start);
        list.add(end.getPosition());
        searchDrivingRoute(list, callback);
    }

    /**
     * 绘制实时路线
     *
     * @param result 实时路线规划结果
     */
    public Polyline drawRouteLine(DrivingRouteLine result) {

        // Old lines are removed even when nothing new can be drawn, so a null or empty result
        // clears the route. Each step except the last adds all of its way points but its final
        // one, so steps with 3, 4 and 2 points give 2+3+2 = 7 points. The line is drawn 6 dp wide,
        // converted to pixels.
        Polyline polyline = null;
        removeOldPolyline();
        if (mMapFragment != null && result != null && result.getAllStep().size() > 0) {
            List<DrivingRouteLine.DrivingStep> steps = result.getAllStep();
            int stepCount = steps.size();
            List<LatLng> allPoints = new ArrayList<>();

            for (int i = 0; i < stepCount; i++) {
                if (i == stepCount - 1) {
                    allPoints.addAll(steps.get(i).getWayPoints());
                } else {
                    allPoints.addAll(steps.get(i).getWayPoints().subList(0, steps.get(i).getWayPoints().size() - 1));
                }

            }
            polyline = mMapFragment.addPolyline(allPoints,
                    R.drawable.icon_road_blue_arrow,
                    ScreenUtils.dip2px(this, 6f), true);
        }
        if (polyline != null) {
            // Only polylines that were actually drawn are tracked, so after each call the list
            // holds at most this one.
            mPolylineList.add(polyline);
        }
        return polyline;
    }


    /**
     * Same point joining and drawing as the driving version, for a cycling route.
     */
    public Polyline drawRouteLine(BikingRouteLine result) {

        Polyline polyline = null;
        removeOldPolyline();
        if (mMapFragment != null && result != null && result.getAllStep().size() > 0) {
            List<BikingRouteLine.BikingStep> steps = result.getAllStep();
            int stepCount = steps.size();
            List<LatLng> allPoints = new ArrayList<>();

            for (int i = 0; i < stepCount; i++) {
                if (i == stepCount - 1) {
                    allPoints.addAll(steps.get(i).getWayPoints());
                } else {
                    allPoints.addAll(steps.get(i).getWayPoints().subList(0, steps.get(i).getWayPoints().size() - 1));
                }

            }
            polyline = mMapFragment.addPolyline(allPoints,
                    R.drawable.icon_road_blue_arrow,
                    ScreenUtils.dip2px(this, 6f), true);
        }
        if (polyline != null) {
            mPolylineList.add(polyline);
        }
        return polyline;
    }

    /**
     * 移除已绘制的路线线条
     */
    public void removeOldPolyline() {
        // Clearing the list after removal keeps a later call from removing the same polylines
        // again.
        if (mPolylineList != null && mPolylineList.size() > 0) {
            for (Polyline polyline : mPolylineList) {
                polyline.remove();
            }
            mPolylineList.clear();
        }
    }

    /**
     * 获取路线线条的点位数据
     *
     * @param result 行车路线数据
     */
    public List<LatLng> getRouteLinePoints(DrivingRouteLine result) {
        // Joins the step points the same way as drawRouteLine but draws nothing; a null result
        // gives an empty list.
        List<LatLng> allPoints = new ArrayList<>();
        if (result != null) {
            List<DrivingRouteLine.DrivingStep> steps = result.getAllStep();
            int stepCount = steps.size();
            for (int i = 0; i < stepCount; i++) {
                if (i == stepCount - 1) {
                    allPoints.addAll(steps.get(i).getWayPoints());
                } else {
                    allPoints.addAll(steps.get(i).getWayPoints().subList(0, steps.get(i).getWayPoints().size() - 1));
                }

            }
        }
        return allPoints;
    }

    /**
     * Icon for the driver's car marker; a negative value makes drawDriverMarker skip creating the
     * marker.
     */
    public abstract int getDriverCarTypeImgResId();

    /**
     * 司机位置标记
     */
    public void drawDriverMarker(LatLng latLng, float direction) {
        // The lock is the class object, so it is shared by every instance of every subclass. A
        // negative direction, such as the initial -1, is replaced by the direction saved in
        // preferences.
        synchronized (BaseTripActivity.class) {
            if (mMapFragment == null || latLng == null) {
                return;
            }
            if (direction < 0) {
                direction = getPreferenceHelper().getLocationDirection();
            }
            if (mDriverMarker == null) {
                int drawableId = getDriverCarTypeImgResId();
                if (drawableId < 0) {
                    return;
                }
                // The marker is centred on the position and rotated by 360 minus the heading; a
                // heading of 90 gives a rotation of 270.
                MarkerOptions options = new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(drawableId))
                        .anchor(0.5f, 0.5f)
                        .rotate(360 - direction)
                        .zIndex(7);
                mDriverMarker = mMapFragment.addMarker(options);
            } else {
                // An existing marker is moved from its old position to the new one and then set to
                // the final position and rotation.
                MarkerMoveUtil.moverMarker(mDriverMarker, mDriverMarker.getPosition(), latLng);
                mDriverMarker.setPosition(latLng);
                mDriverMarker.setRotate(360 - direction);
            }
            if (mAutoMoveMapCameraEnabled) {
                moveMapCameraToLatLng(latLng, ZOOM2);
            }
            // The auto-refresh loop is started or stopped only here, so a
            // setAutoRefreshRouteEnabled call takes effect at the next location or orientation
            // update. The first update after enabling posts the runnable at once.
            if (mAutoRefreshRouteEnabled && mEndMarker != null) {
                //不重复启动
                if (!isAutoRefreshRouteStarted) {
                    isAutoRefreshRouteStarted = true;
                    mHandler.post(mAutoRefreshRouteRunnable);
                }
            } else {
                isAutoRefreshRouteStarted = false;
                mHandler.removeCallbacks(mAutoRefreshRouteRunnable);
            }
        }
    }


    /**
     * 设置是否开启自动刷新行车路线功能
     *
     * @param enabled  是否开启
     * @param endPoint 终点
     */
    public void setAutoRefreshRouteEnabled(boolean enabled, AddressMarker endPoint) {
        // Only stores the settings; drawDriverMarker starts or stops the refresh loop from them.
        this.mAutoRefreshRouteEnabled = enabled;
        this.mEndMarker = endPoint;
    }

    /**
     * 设置是否开启自动移动地图视角
     *
     * @param enabled 是否开启
     */
    public void setAutoMoveMapCameraEnabled(boolean enabled) {
        this.mAutoMoveMapCameraEnabled = enabled;
    }

    /**
     * 绘制地图Marker
     *
     * @param position 位置
     * @param name     名称
     * @param imgResId 图标资源Id
     */
    public AddressMarker drawAddressMarker(LatLng position, String name, int imgResId) {
        // Returns null when there is no map, no position or no positive resource id, so callers
        // must check the result.
        if (mMapFragment != null && position != null && imgResId > 0) {
            AddressMarker addressMarker = new AddressMarker(this, mMapFragment);
            addressMarker.position(position);
            addressMarker.addressName(name);
            addressMarker.imageResource(imgResId);
            addressMarker.buildMarker();
            return addressMarker;
        }
        return null;
    }

    /**
     * 收到新消息通知
     *
     * @param chatId 会话Id
     */
    public abstract void onReceivedNewMessage(String chatId);

    /**
     * Forwards the chat id of a new message event to the subclass hook.
     */
    public void onEventMainThread(NewMessageTipsEvent event) {
        EventUtil.removeEvent(event);
        onReceivedNewMessage(event.chatId);
    }

    /**
     * 拨打电话
     *
     * @param phone            电话号码
     * @param isSupportALiPhone 是否支持阿里小号
     */
    public void callPhone(long orderId, int orderAppointType, final String phone, final boolean isSupportALiPhone) {
        // After confirmation, either the presenter is queried under a progress dialog, with the
        // outcome arriving in queryAliXiaoHaoSuccess or queryAliXiaoHaoFail, or the number is
        // dialled at once.
        showOKCancelDialog(getString(R.string.dialog_zebra_tip)
                , getString(R.string.text_call_phone)
                , getString(R.string.confirm)
                , new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        if (isSupportALiPhone) {
                            showProgressDialog(getString(R.string.dialog_loading));
                            mAliXiaoHaoPresenter.queryAliXiaoHao(getPreferenceHelper().getToken(), orderId, orderAppointType, phone);
                        } else {
                            AndyUtils.call(phone, BaseTripActivity.this);
                        }
                    }
                });
    }

    @Override
    public void queryAliXiaoHaoSuccess(String orderNo, String xiaoHao, String phone) {
        LogHelper.eSuper("delay", "==isTimeOut==" + timeOutOrFail);
        dismissProgressDialog();
        if (!TextUtils.isEmpty(phone)) {
            AndyUtils.call(phone, this);
        } else {
            ToastUtils.error(getString(R.string.toast_handle_failed));
        }

    }

    @Override
    public void queryAliXiaoHaoFail(int code, String throwable) {
        LogHelper.eSuper("delay", "==isTimeOut==" + timeOutOrFail);
        if (!timeOutOrFail) {
            dismissProgressDialog();
            ToastUtils.warning(getString(R.string.network_not_ali_call));
            dismissProgressDialog();
            timeOutOrFail = true;
        }
    }


    /**
     * 跳入聊天会话界面
     *
     * @param iorder 订单
     */
    public void toChatActivity(IOrder iorder) {
        // The chat partner is the order's owner chat id; a null order only shows an error toast.
        if (iorder != null) {
            String ownerAccId = iorder.getIOwnerChatId();
            IMClient.getInstance().toChatActivity(this, ownerAccId, iorder.getIOrderId());
        } else {
            ToastUtils.error(getString(R.string.toast_handle_failed));
        }

    }

    /**
     * 结束与乘客的聊天
     *
     * @param iorder 订单
     */
    public void endChat(IOrder iorder) {
        if (iorder != null) {
            String ownerAccId = iorder.getIOwnerChatId();
            IMClient.getInstance().endIMChat(ownerAccId);
        } else {
            ToastUtils.error(getString(R.string.toast_handle_failed));
        }
    }


    /**
     * 刷新订单界面
     */
    public abstract void refreshOrderAndView();

    /**
     * 更新订单状态
     *
     * @param order 新订单
     */
    public abstract void updateOrder(IOrder order);

    /**
     * 更新司机状态
     */
    public abstract void updateDriver(Driver driver);

    /**
     * 校验订单是否有效
     *
     * @param order 待校验订单
     */
    public abstract void validateOrder(IOrder order);

    /**
     * 获取订单
     *
     * @return 订单
     */
    public abstract IOrder getOrder();

    /**
     * 是否显示路线距离与时间
     */
    public abstract boolean isShowRouteDistanceAndDuration(BDDrivingRouteResult routeLine);

    /**
     * 是否显示乘客位置信息
     *
     * @return
     */
    public abstract boolean isShowOwnerPosition();

    /**
     * 获取司机当前位置
     *
     * @return
     */
    public LatLng getDriverCurrentPosition() {
        return AndyUtils.getDriverCurrentPosition();
    }

    /**
     * 获取司机当前位置地址信息
     *
     * @return
     */
    public String getDriverCurrentPositionAddress() {
        return AndyUtils.getDriverCurrentPositionAddress();
    }

    /**
     * 获取表中的当前订单数据
     *
     * @return
     */
    public IOrder getCurrentOrder() {
        return getDbHelper().getCurrentOrder();
    }

    public void addExecutedOrder(IOrder o) {
        if (o == null) {
            return;
        }
        //添加到已操作订单记录集合中去
        BaseApplication.getInstance().addExecutedOrder(o);
    }

    /**
     * 删除订单
     */
    public abstract void deleteOrder(IOrder iOrder);

    /**
     * 显示订单被取消提示对话框
     */
    public void showOrderCanceledDialog(IOrder order) {
        // On confirmation the dialog is closed, the field is cleared, the subclass deletes the
        // order, and the screen goes to HomeActivity and finishes.
        if (mOrderCanceledDialog == null) {
            mOrderCanceledDialog = showInfoDialog(getString(R.string.dialog_zebra_tip),
                    OrderUtils.getOrderCancelMsg(this, order),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            mOrderCanceledDialog = null;
                            //删除订单，并跳转到主页
                            deleteOrder(order);
                            toHomeActivity(true);
                        }
                    }
                    , false);
        }
    }

    /**
     * 添加司机日志信息
     *
     * @param logType 日志类型
     */
    public void addDriverLog(int logType) {
        UpLoadLogUtils.addDriverLog(logType, this, getDbHelper(), getPreferenceHelper(), getApi());
    }

    //立即上传司机日志信息
    public void uploadLog(int logType) {
        UpLoadLogUtils.uploadLog(this, getDbHelper(), getPreferenceHelper(), getApi(), logType);
    }

    /**
     * 根据导航偏好启动导航
     */
    public void showSelectNaviDialog(IOrder order) {
        if (order != null) {
            // Despite its name, this shows no selection: the stored preference picks the target, 0
            // for the Baidu map app, 1 for the AMap app and 2 for in-app navigation, and each
            // choice first uploads a log of its own type. Any other value does nothing.
            int naviType = getPreferenceHelper().getNaviTypePreference();
            switch (naviType) {
                case 0:
                    //百度地图
                    uploadLog(16);
                    NaviHelper.getInstance().invokeBaiduMapApp(this, order);
                    break;
                case 1:
                    //高德导航
                    uploadLog(17);
                    NaviHelper.getInstance().invokeAMapApp(this, order);
                    break;
                case 2:
                    //内部导航
                    uploadLog(15);
                    NaviHelper.getInstance().startInnerNavi(this, order);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtils.error(getString(R.string.toast_order_data_error));
        }


    }

    /**
     * 显示司机异常对话框，确认后退出登录
     */
    public void showDriverErrorDialog() {
        // Confirming the dialog logs the driver out.
        showInfoDialog(getString(R.string.dialog_zebra_tip), getString(R.string.text_user_data_error), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
                BaseTripActivity.this.logout();
            }
        }, false);
    }

    /**
     * Opens the home screen with a slide-in-from-right transition and optionally finishes this
     * activity.
     */
    public void toHomeActivity(boolean finishCurrent) {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        if (finishCurrent) {
            finish();
        }
    }


    /**
     * 获取消失动画
     *
     * @return
     */
    public TranslateAnimation getHideAnimation() {
        // Slides a view from its place upward by its own full height in 400 ms; getShowAnimation
        // plays the reverse.
        TranslateAnimation hiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f);
        hiddenAction.setDuration(400);
        return hiddenAction;
    }

    /**
     * 获取显示动画
     *
     * @return
     */
    public TranslateAnimation getShowAnimation() {
        TranslateAnimation showAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        showAction.setDuration(400);
        return showAction;
    }

    /**
     * Returns null after onDestroy has released the Handler.
     */
    public Handler getHandler() {
        return mHandler;
    }

    /**
     * 刷新乘客位置标记
     */
    public void onEventMainThread(RefreshOwnerPositionEvent event) {
        EventUtil.removeEvent(event);
        IOrder order = getOrder();
        OwnerPosition position = event.position;
        // The marker is updated only when the subclass shows passenger positions and the event's
        // order id equals the current order's id. A missing owner gives a null portrait.
        if (isShowOwnerPosition() && position != null && order != null && order.getIOrderId() == position.getOrderId()) {
            LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());
            if (mOwnerMarker == null) {
                NewOwner owner = order.getIOwner();
                String portrait = owner == null ? null : owner.getPortrait();
                mOwnerMarker = new MyMarker(this, getMapFragment(), latLng, portrait);
            } else {
                mOwnerMarker.setPosition(latLng);
            }
            // The rotation is the event's direction cast to float and is reapplied on every
            // update.
            mOwnerMarker.setRotate((float) position.getDirection());
        }
    }

    /**
     * 移除乘客位置标记
     */
    public void removeOwnerMarker() {
        // Clearing the field makes the next position event build a new marker.
        if (mOwnerMarker != null) {
            mOwnerMarker.remove();
            mOwnerMarker = null;
        }
    }

    /**
     * 释放界面Handler
     */
    private void releaseHandler() {
        // Passing null removes every pending callback and message, including the auto-refresh
        // runnable.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
    }

    /**
     * 启动超时计时，超时后提示并关闭加载框
     */
    public void startDelayTimer() {
        LogHelper.eSuper("delay", "==isTimeOut==" + timeOutOrFail);
        // The flag is reset and any earlier timer is cancelled before a new one is scheduled, so
        // only one timeout is pending at a time.
        timeOutOrFail = false;
        cancelDelayTimer();
        delayTimer = new Timer();
        dalayTimerTask = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the toast and dialog work is moved
                // to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LogHelper.eSuper("delay", "==isTimeOut==" + timeOutOrFail);
                        if (!timeOutOrFail) {
                            ToastUtils.warning(getString(R.string.network_not_ali_call));
                            dismissProgressDialog();
                        }
                        // Set in both branches, so a failure callback after the timeout stays
                        // silent.
                        timeOutOrFail = true;
                    }
                });
            }
        };
        delayTimer.schedule(dalayTimerTask, delayNum * 1000);
    }

    /**
     * 取消超时计时
     */
    private void cancelDelayTimer() {
        // Cancels the pending task and the timer; Timer.cancel also discards any other scheduled
        // tasks and lets its thread end.
        if (delayTimer != null) {
            if (dalayTimerTask != null && !dalayTimerTask.cancel()) {
                LogHelper.eSuper("delay", "==isTimeOut==" + timeOutOrFail);
                dalayTimerTask.cancel();
            }
            delayTimer.cancel();
        }
    }

    /**
     * The stored direction is used at the next drawDriverMarker call from a location or
     * orientation update; a negative value makes it fall back to the saved preference.
     */
    public void setmDriverDirection(float direction) {
        this.mDriverDirection = direction;
    }
}
