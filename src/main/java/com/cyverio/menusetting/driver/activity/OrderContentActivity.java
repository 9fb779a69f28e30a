/*
 * Shows a finished order from a JSON string passed in the intent, with its route drawn on a map.
 * getData parses the order, fills the views and asks the server for the recorded trail, while
 * initMap sizes and configures the map. The trail response and the map-loaded event can arrive in
 * either order. They share the points list and the mapLoaded flag, so whichever arrives second
 * draws the markers, zooms and starts a driving-route search whose first route becomes a polyline.
 * A StateLayout switches between content, error and no-network views, and its refresh action
 * reruns getData and initMap.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshOrderListEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshOrdersEvent;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ScreenUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CircularImageView;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.map.CommonMapFragment;
import com.cyverio.dfcxdriver.beta.map.listener.OnMapLoadedListener;
import com.cyverio.dfcxdriver.beta.map.listener.SimpleSearchRouteCallback;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.statelayout.StateLayout;
import com.cyverio.widgetlibrary.customview.OrderChannelTextView;
import com.readystatesoftware.chuck.internal.ui.MainActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/MenuSetting/OrderContentActivity")
public class OrderContentActivity extends ActionBarActivity implements StateLayout.OnViewRefreshListener {

    private RelativeLayout mapView;
    private TextView mOrderTimeTV;
    private TextView tvOrderAddressStart;
    private TextView tvOrderAddressEnd;
    private LinearLayout rlAddres;
    private RatingBar rbDriver;
    private TextView tvTotalPrice;
    private TextView tvTotalNotPay;
    private LinearLayout handleContent;
    private CircularImageView ivDriverPhoto;
    private RelativeLayout handle;
    private LinearLayout commentLl;
    private LinearLayout totalLl;
    private TextView commentTv;
    private TextView commentTitleTv;
    private TextView driverNameTv;
    private OrderChannelTextView tvChannelName;
    /**
     * Found by an id from the common library's R class. setData shows it only for order modes 3
     * and 4.
     */
    private View flag_pickup_or_delivery_plane;

    /**
     * Assigned only in initMap, and only when the network is available. The map-loaded listener
     * reads the shared points list once mapLoaded becomes true, and the trail callback writes that
     * list and checks the flag.
     */
    private CommonMapFragment mapFragment;
    //驾车路线结点
    private ArrayList<LatLng> points = new ArrayList<LatLng>();
    //是否加载地图完毕
    private boolean mapLoaded = false;
    private String titleOrderContent;
    /**
     * Taken from the intent extra "id", defaulting to 0, and sent with the trail request.
     */
    long orderId;
    /**
     * Taken from the intent extra "appointType", defaulting to 0, and passed on to the feedback
     * screen.
     */
    int appointType;
    private double total;
    /**
     * First and last trail points, set in the trail callback. Until both are set, setAddressMarker
     * draws nothing.
     */
    LatLng startLatLng;
    LatLng endLatLng;
    /**
     * Stays null unless MenuParseUtils returns an order. The click listener and the trail callback
     * both read it.
     */
    private NewOrder order = null;
    /**
     * Each polyline drawn by drawRouteLine is appended here.
     */
    private List<Polyline> mPolylineList = new ArrayList<Polyline>();
    private StateLayout stateLayout;
    /**
     * The comment area opens the feedback screen only when getComment reports no evaluation yet;
     * once rated, a tap does nothing. The total area opens the cost-detail web screen with the
     * order id and appoint type.
     */
    View.OnClickListener orderClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.handle_comment_ll) {
                if (!getComment(order.getIOrderType(), order.getRating())) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("order", order);
                    bundle.putSerializable("owner", order.getOwner());
                    bundle.putSerializable("appointType", appointType);
                    // The "from" value is MyScheduleActvitiy's class name, not this class's.
                    bundle.putString("from", MyScheduleActvitiy.class.getSimpleName());
                    ARouter.getInstance().build("/NewDriver/FeedbackActivity").with(bundle).navigation();
                }
            } else if (v.getId() == R.id.handle_total_ll) {
                Intent intent = new Intent(OrderContentActivity.this, ScheduleCostDetailWebViewActivity.class);
                intent.putExtra("order_id", order.getIOrderId());
                intent.putExtra("appoint_type", order.getIOrderAppointType());
                startActivity(intent);
            }

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first, because the state layout listener and getData use the views it
        // looks up. getData starts the trail request before initMap registers the map-loaded
        // listener; the shared flag and list cover either arrival order.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_content);
        initView();
        stateLayout.setRefreshListener(this);
        getData();
        initMap();
        setDefaultBar(titleOrderContent);

    }

    private void initView() {
        mapView = findViewById(R.id.mapView);
        mOrderTimeTV = findViewById(R.id.tv_order_time);
        tvOrderAddressStart = findViewById(R.id.tv_order_address_start);
        tvOrderAddressEnd = findViewById(R.id.tv_order_address_end);
        rlAddres = findViewById(R.id.rl_content_address);
        rbDriver = findViewById(R.id.rb_driver);
        tvTotalPrice = findViewById(R.id.tv_total_price);
        tvTotalNotPay = findViewById(R.id.tv_total_not_pay);
        handleContent = findViewById(R.id.handle_content);
        ivDriverPhoto = findViewById(R.id.iv_driver_photo);
        handle = findViewById(R.id.handle);
        stateLayout = findViewById(R.id.state_layout);
        titleOrderContent = getString(R.string.schedule_complete);
        commentLl = findViewById(R.id.handle_comment_ll);
        totalLl = findViewById(R.id.handle_total_ll);
        commentTv = findViewById(R.id.comment);
        commentTitleTv = findViewById(R.id.comment_title);
        driverNameTv = findViewById(R.id.iv_driver_name);
        tvTotalPrice.setVisibility(View.VISIBLE);
        tvChannelName = findViewById(R.id.tv_channelName);
        flag_pickup_or_delivery_plane = findViewById(com.cyverio.dfcxdriver.beta.commonlib.R.id.flag_pickup_or_delivery_plane);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Returns true when the order counts as evaluated. For order types 1, 2, 4, 5, 7, 62 and 101,
     * OrderUtils.isRealTimeOrderEvaluated is asked first. If it says no, or the type is another
     * one, a non-null, non-zero rating counts. Example: type 3 with rating 4.0 gives true; type 1
     * not evaluated with a null rating gives false.
     */
    private Boolean getComment(int orderType, Object rating) {
        boolean commitAndHasRateValue = false;
        if (orderType == 1 || orderType == 2 || orderType == 4 || orderType == 5 || orderType == 7 || orderType == 62 || orderType == 101) {
            commitAndHasRateValue = OrderUtils.isRealTimeOrderEvaluated(order);
        }
        if (commitAndHasRateValue) return true;
        if (rating != null) {
            // Casting Object to double needs the rating to be a Double at runtime.
            boolean hasRateValue = ((double) rating) != 0;
            if (hasRateValue) return true;
        }
        return false;
    }

    private void initRate(NewOrder order) {
        // When evaluated, the title shows and the comment prompt hides. Stars are set only for a
        // non-zero rating, so an order judged evaluated by OrderUtils but with no rating keeps the
        // bar's current value.
        if (getComment(order.getIOrderType(), order.getRating())) {
            commentTitleTv.setVisibility(View.VISIBLE);
            commentTv.setVisibility(View.GONE);
            if (order.getRating() != null && order.getRating() != 0) {
                rbDriver.setRating(order.getRating().floatValue());
            }
        } else {
            commentTitleTv.setVisibility(View.GONE);
            commentTv.setVisibility(View.VISIBLE);
        }
        // Applies AndyUtils' rating bar styling with the grey star drawable in both cases.
        AndyUtils.setRatingBarParams(rbDriver, this,
                R.drawable.score_star_grey);
    }

    @Override
    public void refreshClick() {
        // Reads the same intent extras again and restarts the map setup; nothing new comes from
        // the caller.
        getData();
        this.initMap();
    }

    public void onEventMainThread(RefreshOrdersEvent event) {
        // Removes the received event through EventUtil, posts a RefreshOrderListEvent and closes
        // this screen.
        EventUtil.removeEvent(event);
        EventUtil.sendEvent(new RefreshOrderListEvent());
        finish();
    }

    /**
     * 初始化地图
     */
    private void initMap() {
        // Without a network the map is not configured and no load listener is registered. Trail
        // points that arrive later then stay undrawn, because mapLoaded stays false.
        if (!AndyUtils.isNetworkAvailable(OrderContentActivity.this)) {
            stateLayout.showNoNetworkView();
            return;
        }
        mapFragment = (CommonMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
        // The map container is sized from the screen: full screen width, and screen height less
        // the pixel value ScreenUtils.dip2px gives for 72.
        layoutParams.height = ScreenUtils.getScreenHeight(this) - ScreenUtils.dip2px(this, 72);
        layoutParams.width = ScreenUtils.getScreenWidth(this);
        mapView.setLayoutParams(layoutParams);
        // Everything is switched off first, then zoom, scroll and rotate are switched back on.
        // Reversing the order would let the blanket call cancel them. Overlooking stays off.
        mapFragment.setAllGesturesEnabled(false);
        mapFragment.getBaiduMap().getUiSettings().setZoomGesturesEnabled(true);
        mapFragment.getBaiduMap().getUiSettings().setOverlookingGesturesEnabled(false);
        mapFragment.getBaiduMap().getUiSettings().setScrollGesturesEnabled(true);
        mapFragment.getBaiduMap().getUiSettings().setRotateGesturesEnabled(true);

        mapFragment.setOnMapLoadedListener(new OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Top padding is the measured address panel height plus 20, taken once the map has
                // loaded.
                mapFragment.getBaiduMap().setPadding(20, rlAddres.getMeasuredHeight() + 20, 20, 0);
                mapLoaded = true;
                // A non-empty list means the trail callback already ran, so drawing happens here.
                // The route search needs at least two points.
                if (points.size() > 0) {
                    setAddressMarker();
                    zoomToSpan(points);
                    if (points.size() > 1) {
                        searchDrivingRoute(points);
                    }
                }
            }
        });
    }

    private void getData() {
        // The extras read here are "id", "appointType" and the order JSON under "data".
        orderId = getIntent().getLongExtra("id", 0);
        appointType = getIntent().getIntExtra("appointType", 0);
        try {
            // A JSONException shows the error view and skips the trail request below.
            order = MenuParseUtils.parseQueryNewOrderById(new JSONObject(getIntent().getStringExtra("data")));
            if (order != null) {
                setData(order);
                stateLayout.showContentView();
            } else {
                ToastUtils.error(getString(R.string.label_load_data_error));
                stateLayout.showErrorView(getString(R.string.label_load_data_error));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            stateLayout.showErrorView(getString(R.string.label_load_data_error));
            return;
        }
        // Requested with the stored token and orderId, and handled by QueryTrailCallback. This is
        // reached whether or not the parser returned an order, but not after a JSONException.
        getApi().getTrailByOrderId(getPreferenceHelper().getToken(), orderId, new QueryTrailCallback());
    }

    private void setData(NewOrder order) {
        initRate(order);
        // Click listeners are attached only after a successful parse, so the order they read is
        // non-null.
        commentLl.setOnClickListener(orderClickListener);
        totalLl.setOnClickListener(orderClickListener);
        int defHead = R.drawable.user_head;
        if (order.getOwner() != null) {
            // Gender 0 or 1 keeps the default head image, any other value uses the women's one,
            // and a missing owner keeps the default.
            defHead = order.getOwner().getIGender() == 1 || order.getOwner().getIGender() == 0 ? R.drawable.user_head : R.drawable.user_head_women;
        }
        setPortraitImage(ivDriverPhoto, order.getOwner() != null ? order.getOwner().getPortrait() : null, defHead);
        String dName = order.getRecvName();
        driverNameTv.setText(dName == null ? "" : dName);
        rbDriver.setVisibility(View.VISIBLE);
        // Mode 1 shows the appointed time, and every other mode shows the creation time.
        if (order.getOrderMode() == 1) {
            mOrderTimeTV.setText(getTimeStr(order.getAppointedTime()));
        } else {
            mOrderTimeTV.setText(getTimeStr(order.getCreateTime()));
        }
        tvChannelName.setOrderChannelName(order.getChannelName());
        // Mode 3 uses the pickup-plane background and mode 4 the delivery-plane one. For other
        // modes the view keeps its layout visibility.
        if (order.getOrderMode() == 3) {
            flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            flag_pickup_or_delivery_plane.setBackgroundResource(com.cyverio.dfcxdriver.beta.commonlib.R.drawable.pickup_plane);
        }
        if (order.getOrderMode() == 4) {
            flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            flag_pickup_or_delivery_plane.setBackgroundResource(com.cyverio.dfcxdriver.beta.commonlib.R.drawable.delivery_plane);
        }
        tvOrderAddressStart.setText(order.getIStartAddress());
        tvOrderAddressEnd.setText(order.getIDestAddress());
        total = order.getTotalCost();
        tvTotalPrice.setVisibility(View.VISIBLE);
        // Adds the fullwidth yuan sign in front of the total formatted by
        // BigDecimalUtil.keepTwoStr.
        tvTotalPrice.setText("\uffe5" + BigDecimalUtil.keepTwoStr(total));
        Boolean isPay = order.getPaymentStatus() == 1;

    }

    /**
     * 设置地图中marker位置
     */
    private void setAddressMarker() {
        // Does nothing until the trail callback has set both ends.
        if (startLatLng == null || endLatLng == null) return;
        MarkerOptions markerStart = new MarkerOptions()
                .position(startLatLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.start_n));
        mapFragment.addMarker(markerStart);
        MarkerOptions markerEnd = new MarkerOptions()
                .position(endLatLng)
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.end_n));
        mapFragment.addMarker(markerEnd);
    }

    /**
     * 手动缩放内容地图地址显示到全屏
     */
    public void zoomToSpan(List<LatLng> mPoints) {
        // Does nothing if the fragment has no BaiduMap.
        if (mapFragment.getBaiduMap() == null) {
            return;
        }
        // The bounds cover every given point.
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : mPoints) {
            builder = builder.include(p);
        }
        // The box the bounds must fit is screen width minus 30 wide. Its height is the map
        // container's measured height minus the handle content and address panel heights. Example:
        // 1700 − 400 − 300 gives 1000 pixels.
        int screenWidth = ScreenUtils.getScreenWidth(mContext);
        mapFragment.getBaiduMap().setMapStatus(MapStatusUpdateFactory
                .newLatLngBounds(builder.build(), screenWidth - 30, mapView.getMeasuredHeight() - handleContent.getMeasuredHeight() - rlAddres.getMeasuredHeight()));
    }

    /**
     * Formats epoch milliseconds as month, day, hour and minute with Chinese month and day
     * markers, in the device's default time zone. Example: "03月05日 14:07".
     */
    private String getTimeStr(long time) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm", Locale.CHINA);
        Date date = new Date(time);
        return sdf.format(date);
    }

    @Override
    public void loginClick() {

    }

    /**
     * Reads the "point" array of lat/lng objects into a list. A missing or empty array falls back
     * to the order's start and destination, so at least two points reach the map code. The list is
     * appended to the shared points field, and its first and last entries become the marker
     * positions.
     */
    private class QueryTrailCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject jsonObject) {
            super.onSuccess(jsonObject);
            LogHelper.info(MainActivity.class.getSimpleName(), "QueryTrailCallback  success");
            List<LatLng> choicePoint = new ArrayList<LatLng>();
            if (jsonObject != null) {
                // This local JSONArray hides the points field only inside the if block. The later
                // addAll therefore targets the field.
                JSONArray points = jsonObject.optJSONArray("point");
                if (points != null) {
                    for (int i = 0; i < points.length(); i++) {
                        JSONObject obj = points.optJSONObject(i);
                        // optDouble yields NaN for a missing lat or lng.
                        choicePoint.add(new LatLng(obj.optDouble("lat"), obj.optDouble("lng")));
                    }
                }
            }
            // Example: an empty array gives exactly two points, so the route search goes straight
            // from start to destination.
            if (choicePoint.size() == 0) {
                choicePoint.add(new LatLng(order.getStartLatitude(), order.getStartLongtitude()));
                choicePoint.add(new LatLng(order.getDestLatitude(), order.getDestLongtitude()));
            }
            points.addAll(choicePoint);
            startLatLng = choicePoint.get(0);
            endLatLng = choicePoint.get(choicePoint.size() - 1);
            //如果地图加载完毕，则绘制地址 否则等地图加载完毕后再绘制
            if (mapLoaded) {
                setAddressMarker();
                zoomToSpan(choicePoint);
                if (choicePoint.size() > 1) {
                    searchDrivingRoute(choicePoint);
                }
            }
        }

        /**
         * Errors and failures only pass through to CallbackHandler, and the map gets no points.
         */
        @Override
        public void onError(int errCode, String errMsg) {
            super.onError(errCode, errMsg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
        }
    }

    /**
     * 发起驾车路线查询请求
     */
    public void searchDrivingRoute(List<LatLng> choicePoint) {
        // Needs at least two points. Each call creates its own RoutePlanSearch, which is destroyed
        // inside its own result callback before the result is checked.
        if (choicePoint == null || choicePoint.size() < 2) return;
        final RoutePlanSearch mDrivingRouteSearch = RoutePlanSearch.newInstance();
        mDrivingRouteSearch.setOnGetRoutePlanResultListener(new SimpleSearchRouteCallback() {
            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
                mDrivingRouteSearch.destroy();
                if (drivingRouteResult == null || drivingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    return;
                }
                // Only the first route line returned is drawn.
                if (drivingRouteResult.getRouteLines() != null && drivingRouteResult.getRouteLines().size() > 0) {
                    DrivingRouteLine routeLine = drivingRouteResult.getRouteLines().get(0);
                    if (routeLine == null) return;
                    //绘制轨迹
                    drawRouteLine(routeLine);
                }
            }
        });
        PlanNode from_node = PlanNode.withLocation(choicePoint.get(0));
        PlanNode to_node = PlanNode.withLocation(choicePoint.get(choicePoint.size() - 1));
        // Two points give a direct start-to-end search. With more, every point between the first
        // and last becomes a pass-by node. Example: five points send indices 1, 2 and 3 as
        // waypoints. Both searches use the ECAR_DIS_FIRST policy.
        if (choicePoint.size() == 2) {
            mDrivingRouteSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(from_node).to(to_node).policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
        } else {
            List<PlanNode> wNodes = new ArrayList<>();
            for (int i = 0; i < choicePoint.size(); i++) {
                if (i == 0 || i == choicePoint.size() - 1) continue;
                wNodes.add(PlanNode.withLocation(choicePoint.get(i)));
            }
            mDrivingRouteSearch.drivingSearch((new DrivingRoutePlanOption())
                    .from(from_node).to(to_node)
                    .passBy(wNodes)
                    .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST));
        }
    }

    /**
     * 绘制路径
     */
    public Polyline drawRouteLine(DrivingRouteLine line) {
        // Joins the waypoints of all steps in order, dropping the last point of every step except
        // the final one. Example: steps of 3, 4 and 2 points give 2 + 3 + 2 = 7 points. The line
        // uses the green arrow texture at the pixel width dip2px gives for 6. Returns null when
        // there is no fragment, no line or no steps.
        Polyline polyline = null;
        if (mapFragment != null && line != null && line.getAllStep().size() > 0) {
            List<DrivingRouteLine.DrivingStep> stepList = line.getAllStep();
            int size = stepList.size();
            List<LatLng> wayPoints = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                if (i == size - 1) {
                    wayPoints.addAll(stepList.get(i).getWayPoints());
                } else {
                    wayPoints.addAll(stepList.get(i).getWayPoints().subList(0, stepList.get(i).getWayPoints().size() - 1));
                }
            }
            polyline = mapFragment.addPolyline(wayPoints, R.drawable.icon_road_green_arrow, ScreenUtils.dip2px(OrderContentActivity.this, 6), true);
        }
        if (polyline != null) mPolylineList.add(polyline);
        return polyline;
    }

}
