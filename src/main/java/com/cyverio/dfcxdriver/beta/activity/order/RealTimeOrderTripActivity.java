/*
 * Runs the driver's trip screen for one real-time order. It shows a top banner with the target
 * address, the remaining distance and time and a tip, a bottom passenger card, and map markers and
 * a route line. An OrderTripFragment in the content frame reports trip progress back through the
 * IOrderTripView callbacks (arrivedStart, gotoEnd, arrivedEnd and others). Each of those refreshes
 * reloads mOrder from local storage by id and redraws by status: 2 going to pickup, 3 waiting at
 * pickup, 5 going to the destination, negative values canceled. Route results and address changes
 * arrive as main-thread bus events, and the map drawing waits for onMapLoadFinish.
 */
package com.cyverio.dfcxdriver.beta.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.order.view.IOrderTripView;
import com.cyverio.dfcxdriver.beta.commonlib.event.FinishTwoActivityEvent;
import com.cyverio.dfcxdriver.beta.commonlib.event.NewOrderSend2CenterEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ARouterUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.BigDecimalUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.SimpleAnimationListener;
import com.cyverio.dfcxdriver.beta.commonlib.utils.SpannedBuffer;
import com.cyverio.dfcxdriver.beta.commonlib.utils.SpannedString;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CircularImageView;
import com.cyverio.dfcxdriver.beta.event.OrderAddressChangeEvent;
import com.cyverio.dfcxdriver.beta.event.SearchDrivingRouteResultEvent;
import com.cyverio.dfcxdriver.beta.fragment.order.OrderTripFragment;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.map.utils.AddressMarker;
import com.cyverio.dfcxdriver.beta.model.BDDrivingRouteResult;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;
import com.cyverio.widgetlibrary.customview.BallLoadingView;
import com.cyverio.widgetlibrary.customview.OrderChannelTextView;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * Registered under this path so it can be started through ARouter by path rather than by class.
 */
@Route(path = "/NewDriver/RealTimeOrderTripActivity")
public class RealTimeOrderTripActivity extends WYCTripActivity implements IOrderTripView {

    /**
     * Container that receives the OrderTripFragment added in initTripFragment.
     */
    @BindView(R.id.fl_trip_content)
    FrameLayout flTripContent;

    /**
     * Top banner. Its visibility decides whether status changes animate: if VISIBLE, the refresh
     * methods slide it out and back in. It is also the top map padding.
     */
    @BindView(R.id.ll_top_view)
    LinearLayout llTopView;
    /**
     * Cancel text in the title bar, hidden by refreshChangeOrderView once the order is heading to
     * the destination.
     */
    @BindView(R.id.tv_right)
    TextView llTvRight;
    /**
     * Row with the target address, route summary and loading balls. It is hidden while waiting at
     * pickup, or when the order has no destination.
     */
    @BindView(R.id.rl_route)
    RelativeLayout rlRoute;
    @BindView(R.id.tv_go_to)
    TextView tvGoTo;
    @BindView(R.id.tv_route)
    TextView tvRoute;
    /**
     * Shown while a route search is pending. It is stopped when a result arrives or in onDestroy.
     */
    @BindView(R.id.blv_load)
    BallLoadingView ballLoadingView;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * Bottom passenger card, passed as the bottom map padding so markers are not hidden under it.
     */
    @BindView(R.id.ll_bottom_view)
    LinearLayout llBottomView;
    @BindView(R.id.iv_portrait)
    CircularImageView ivPortrait;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_secretary_name)
    TextView tvSecretaryName;
    @BindView(R.id.iv_star)
    ImageView ivStar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_channelName)
    OrderChannelTextView tvChannelName;
    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;
    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.ib_location)
    ImageButton ibLocation;
    /**
     * Reassign button, hidden together with its label in gotoEnd.
     */
    @BindView(R.id.ib_designate_driver)
    ImageButton ibDesignateDriver;

    /**
     * Current order, replaced whenever a reload by id returns a row. Most methods return early
     * while it is null.
     */
    private NewOrder mOrder;
    /**
     * Taken from the "orderId" intent extra, -1 when absent. Reassignment and the fragment
     * arguments use it.
     */
    private long mOrderId;

    /**
     * Set at the end of onCreate so the onStart that follows does not refresh twice. It is cleared
     * in onStop so that returning to the screen reloads the order.
     */
    private boolean mViewInited = false;

    /**
     * Both markers are drawn once and reused. The end marker is dropped and redrawn when the
     * destination changes.
     */
    private AddressMarker mStartMarker;
    private AddressMarker mEndMarker;

    private Polyline mRouteLine;    //当前规划的路线
    /**
     * Also read by refreshGotoEndView to tell whether a route to the destination arrived before
     * the banner animation ended.
     */
    private BDDrivingRouteResult mRouteLineResult;  //当前规划的路线结果

    /**
     * Set in arrivedStart and cleared after the first destination route is stored, so that route
     * is saved once per trip.
     */
    private boolean mFirstToEndRoute;       //是否首次去终点

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_trip_order_activity);
        ButterKnife.bind(this);
        set2ClickExit(true);
        initData();
        initTripFragment();
        initView();
        mViewInited = true;
    }

    /**
     * Runs again after the screen comes back from another one. The banner is hidden first so the
     * status refresh takes the non-animated branch and simply shows it.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mViewInited) {
            mViewInited = true;
            llTopView.setVisibility(View.GONE);
            refreshOrderAndView();
        }
    }

    /**
     * The fragment receives the order id in its arguments and this activity as its view, so its
     * trip actions come back through the callbacks below.
     */
    private void initTripFragment() {
        OrderTripFragment orderTripFragment = new OrderTripFragment();

        Bundle bundle = new Bundle();
        bundle.putLong("orderId", mOrderId);
        orderTripFragment.setArguments(bundle);

        orderTripFragment.attachOrderTripView(this);
        addFragment(R.id.fl_trip_content, orderTripFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewInited = false;
    }

    /**
     * Reloads the order by its id. If the lookup finds nothing, the old order and the current
     * views stay as they are.
     */
    @Override
    public void refreshOrderAndView() {
        if (mOrder == null) {
            return;
        }
        NewOrder order = getNewOrderById(mOrder.getIOrderId());
        if (order != null) {
            mOrder = order;
            refreshContentViewByStatus();
            refreshMapViewByStatus();
        }
    }

    @Override
    public void handleOrder() {

    }

    @Override
    public void onReceivedNewMessage(String orderId) {
        if ((mOrder != null) && (!TextUtils.isEmpty(orderId)) && (orderId.equals(mOrder.getIOwnerChatId()))) {
        }
    }

    /**
     * The id is read before the lookup; the order loaded here is then passed to the inherited
     * bookkeeping and validation.
     */
    private void initData() {
        mOrderId = getIntent().getLongExtra("orderId", -1);
        mOrder = getNewOrderById(mOrderId);
        addExecutedOrder(mOrder);
        validateOrder(mOrder);
    }

    /**
     * The banner is hidden before the first status refresh, so that refresh shows it without
     * animation. Map content is drawn later, in onMapLoadFinish.
     */
    private void initView() {
        setLeftLayout("", R.drawable.icon_back_white, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        llTopView.setVisibility(View.GONE);
        refreshContentViewByStatus();

        initOwnerView();
        initMap(R.id.map_fragment);
    }

    /**
     * Without a current order the screen just closes; otherwise back leads to the home screen
     * instead of the previous one.
     */
    @Override
    public void onBackPressed() {
        if (getCurrentOrder() == null) {
            finish();
        } else {
            toHomeActivity(true);
        }
    }

    /**
     * Map drawing is done here because refreshMapViewByStatus returns early until the map is
     * loaded. Padding is set first so the camera move accounts for the top and bottom overlays.
     */
    @Override
    public void onMapLoadFinish() {
        super.onMapLoadFinish();
        setMapPadding(null, llTopView, null, llBottomView);
        refreshMapViewByStatus();
    }

    /**
     * 设置乘客的信息
     */
    private void initOwnerView() {
        if (mOrder == null) {
            return;
        }
        NewOwner owner = mOrder.getIOwner();
        int userIcon;
        if ((owner.getIGender() == 1) || (owner.getIGender() == 0)) {
            userIcon = R.drawable.user_head;
        } else {
            userIcon = R.drawable.user_head_women;
        }
        setPortraitImage(ivPortrait, owner.getPortrait(), userIcon);
        tvName.setText(mOrder.getRecvName());
        // Only order level 50 shows the secretary name and star. Other levels leave those views as
        // the layout defines them.
        if (mOrder.getOrderLevel() != null && mOrder.getOrderLevel() == 50) {
            tvSecretaryName.setText(mOrder.getSecretaryName());
            tvSecretaryName.setVisibility(View.VISIBLE);
            ivStar.setVisibility(View.VISIBLE);
        }
        tvTime.setText(TimeUtil.formatShortDate(mOrder.getCreateTime()));

        tvChannelName.setOrderChannelName(mOrder.getChannelName());

        tvStartAddress.setText(mOrder.getIStartAddress());
        if (mOrder.hasDestAddress()) {
            tvEndAddress.setText(mOrder.getIDestAddress());
        } else {
            // Shown when the order has no destination.
            tvEndAddress.setText("无");
        }
    }

    @OnClick({R.id.ll_iv_right, R.id.tv_right, R.id.iv_msg,
            R.id.iv_call, R.id.ib_location, R.id.iv_navi, R.id.ib_designate_driver})
    public void viewClick(View v) {
        if (mOrder == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tv_right:
                changeOrder(mOrder);
                break;
            case R.id.ll_iv_right:
                toChangeRuleActivity();
                break;
            case R.id.iv_navi:
                showSelectNaviDialog(mOrder);
                break;
            case R.id.ib_location:
                moveMapCameraToDriverPosition();
                break;
            case R.id.iv_call:
                // From status 5 onward, calling goes to the service number after a confirm dialog
                // instead of to the passenger.
                if (mOrder.getIStatus() >= 5) {
                    final String dfService = getString(R.string.label_service_phone);

                    showOKCancelDialog(getString(R.string.dialog_zebra_tip), getString(R.string.text_call_server), getString(R.string.dialog_confirm), new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismiss();
                            AndyUtils.call(dfService, RealTimeOrderTripActivity.this);
                        }
                    });
                } else {
                    callPhone(mOrder.getIOrderId(), mOrder.getIOrderAppointType(), mOrder.getRecvPhone(), true);
                }
                break;
            case R.id.iv_msg:
                Bundle bundle = new Bundle();
                bundle.putLong("orderId", mOrder.getIOrderId());
                ARouterUtils.startActivity(this, "/MenuSetting/PoliceActivity", true, bundle,
                        R.anim.slide_in_right, R.anim.slide_out_left);
                break;
            case R.id.ib_designate_driver:
                // Checked box opens the designated-driver list for this order. Otherwise the order
                // is reassigned through the API with empty extra fields. The dialog is dismissed
                // right after either branch starts, without waiting for the request.
                showListOKCancelDialog("改派", "确定", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        if (sweetAlertDialog.getmDesignateDriverCheckBox().isChecked()) {       //选中指定
                            Bundle bundle1 = new Bundle();
                            bundle1.putLong("id", mOrderId);
                            ARouterUtils.startActivity(RealTimeOrderTripActivity.this, "/MenuSetting/DesignateDriverListActvitiy", bundle1);
                        } else {                                                                 //未选中指定，重新派单
                            getApi().designateOrder(getPreferenceHelper().getToken(), mOrderId, "", "", new CallbackHandler() {
                                @Override
                                public void onSuccess(JSONObject response) {
                                    super.onSuccess(response);
                                    // The local order row is deleted and the home screen opened
                                    // only once the success dialog is confirmed. Until then the
                                    // screen stays open.
                                    showSuccessDialog("", "已重新派单", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            NewOrderSend2CenterEvent event = new NewOrderSend2CenterEvent(null);
                                            EventUtil.sendEvent(event);
                                            getDbHelper().deleteNewOrderById(mOrderId);
                                            toHomeActivity(true);
                                        }
                                    });
                                }

                                @Override
                                public void onError(int statusCode, String errorMsg) {
                                    super.onError(statusCode, errorMsg);
                                    showErrorDialog("", errorMsg, new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    });
                                }

                                @Override
                                public void onFailure(Throwable throwable) {
                                    super.onFailure(throwable);
                                    showErrorDialog("", "改派失败", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                        }
                                    });
                                }
                            });
                        }
                        sweetAlertDialog.dismiss();
                    }
                });
                break;
        }
    }

    //接收事件
    public void onEventMainThread(FinishTwoActivityEvent event) {
        EventUtil.removeEvent(event);
        NewOrderSend2CenterEvent orderEvent = new NewOrderSend2CenterEvent(null);
        EventUtil.sendEvent(orderEvent);
        toHomeActivity(true);
    }

    /**
     * 根据订单状态刷新界面
     */
    private void refreshContentViewByStatus() {
        if (mOrder == null) {
            return;
        }

        refreshChangeOrderView();
        int status = mOrder.getIStatus();
        switch (status) {
            //订单已取消的各种状态
            case -32:
            case -31:
            case -3:
            case -9:
            case -8:
            case -7:
            case -6:
            case -5:
                // The canceled dialog is posted with a 500 ms delay and reads mOrder when it runs,
                // not when it is posted.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showOrderCanceledDialog(mOrder);
                    }
                }, 500);
                break;
            case 2: {
                setTitle(getString(R.string.text_title_flow1));
                //去乘客点
                refreshGotoStartView();
                // The old line is cleared before a search to the pickup point starts, so a line
                // from an earlier status is not left on the map.
                clearMapRouteLine();
                startSearchDrivingRoute(mOrder.getIOrderId(), mOrder.getIStartLatLng());
            }
            break;
            case 3: {
                setTitle(getString(R.string.text_title_flow2));
                //到达乘客上车点，等待乘客
                refreshArrivedStartView();
                clearMapRouteLine();
                // While waiting at pickup, no route is searched and no line is shown.
                stopSearchDrivingRoute();
            }
            break;
            case 5:
                setTitle(getString(R.string.text_title_flow3));
                refreshGotoEndView();
                //计算到达终点的路线
                if (mOrder.hasDestAddress()) {
                    startSearchDrivingRoute(mOrder.getIOrderId(), mOrder.getIDestLatLng());
                }
                break;
        }
    }

    /**
     * Removes the drawn line from the map and forgets it, so a later call does nothing.
     */
    private void clearMapRouteLine() {
        if (mRouteLine != null) {
            mRouteLine.remove();
            mRouteLine = null;
        }
    }

    /**
     * 去乘客上车点
     */
    private void refreshGotoStartView() {
        llTopView.setVisibility(View.VISIBLE);
        rlRoute.setVisibility(View.VISIBLE);

        String goTo = String.format(getString(R.string.text_go_to_address), mOrder.getIStartAddress());
        tvGoTo.setText(goTo);

        tvRoute.setVisibility(View.GONE);
        ballLoadingView.setVisibility(View.VISIBLE);
        ballLoadingView.start();

        tvTips.setVisibility(View.VISIBLE);
        tvTips.setText(getString(R.string.text_order_trip_left2));
    }

    /**
     * 已到达乘客上车点
     */
    private void refreshArrivedStartView() {
        if (llTopView.getVisibility() == View.VISIBLE) {        //需要做动画
            TranslateAnimation hide = getHideAnimation();
            hide.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    rlRoute.setVisibility(View.GONE);

                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(getString(R.string.text_order_trip_left3));

                    TranslateAnimation show = getShowAnimation();
                    llTopView.startAnimation(show);
                }
            });
            llTopView.startAnimation(hide);
        } else {
            llTopView.setVisibility(View.VISIBLE);

            rlRoute.setVisibility(View.GONE);

            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.text_order_trip_left3));
        }
    }

    /**
     * 去乘客终点的界面
     */
    private void refreshGotoEndView() {
        if (llTopView.getVisibility() == View.VISIBLE) {      //需要做动画
            TranslateAnimation hide = getHideAnimation();
            hide.setAnimationListener(new SimpleAnimationListener() {
                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mOrder.hasDestAddress()) {
                        rlRoute.setVisibility(View.VISIBLE);
                        String goTo = String.format(getString(R.string.text_go_to_address), mOrder.getIDestAddress());
                        tvGoTo.setText(goTo);
                        if ((mRouteLineResult != null) && AndyUtils.compareLatLng(mOrder.getIDestLatLng(), mRouteLineResult.getEndLatLng())) {
                            ballLoadingView.stop();
                            ballLoadingView.setVisibility(View.GONE);

                            tvRoute.setVisibility(View.VISIBLE);
                        } else {
                            tvRoute.setVisibility(View.GONE);
                            ballLoadingView.setVisibility(View.VISIBLE);
                            ballLoadingView.start();
                        }
                    } else {
                        rlRoute.setVisibility(View.GONE);
                    }

                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(getString(R.string.text_order_trip_left5));

                    TranslateAnimation show = getShowAnimation();
                    llTopView.startAnimation(show);
                }
            });
            llTopView.startAnimation(hide);
        } else {
            llTopView.setVisibility(View.VISIBLE);

            if (mOrder.hasDestAddress()) {
                rlRoute.setVisibility(View.VISIBLE);
                String goTo = String.format(getString(R.string.text_go_to_address), mOrder.getIDestAddress());
                tvGoTo.setText(goTo);
                tvRoute.setVisibility(View.GONE);
                ballLoadingView.setVisibility(View.VISIBLE);
                ballLoadingView.start();
            } else {
                rlRoute.setVisibility(View.GONE);
            }

            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.text_order_trip_left5));
        }
    }

    /**
     * 刷新取消按钮
     */
    private void refreshChangeOrderView() {
        setRightText(getString(R.string.cancel));
        if (OrderUtils.isRealTimeOrderGotoEnd(mOrder)) {
            llTvRight.setVisibility(View.GONE);
        } else {
            llTvRight.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 刷新地图
     */
    private void refreshMapViewByStatus() {
        if (mOrder == null || !isMapLoaded()) {
            return;
        }

        drawDriverMarker(getDriverCurrentPosition(), -1.0f);
        if (mStartMarker == null) {
            mStartMarker = drawStartMarker(mOrder);
        }
        if (mEndMarker == null) {
            mEndMarker = drawEndMarker(mOrder);
        }
        moveMapCamera(mOrder);
        if (!isShowOwnerPosition()) {
            removeOwnerMarker();
        }
    }

    /**
     * 移动地图中心点
     */
    private void moveMapCamera(NewOrder order) {
        if (order == null) {
            return;
        }
        moveMapCameraToDriverPosition(mOrder);
    }

    //去终点
    private synchronized void uploadToEndRouteData(BDDrivingRouteResult result) {
        if ((mOrder == null) || (result == null)) {
            return;
        }
        if (AndyUtils.compareLatLng(mOrder.getIDestLatLng(), result.getEndLatLng()) && mFirstToEndRoute) {
            mFirstToEndRoute = false;
            DrivingRouteLine drivingRouteLine = result.getRouteLine();
            //去终点路线的点存储
            List<LatLng> latLngList = getRouteLinePoints(drivingRouteLine);
            getPreferenceHelper().putFirstLinePoints(latLngList);
            getPreferenceHelper().setDrivingRouteDistance(String.valueOf(drivingRouteLine.getDistance()));
            getPreferenceHelper().setDrivingRouteTime(String.valueOf(drivingRouteLine.getDuration()));
            addDriverLog(8);
        }
    }

    /**
     * Events for other orders, or with no order, are dropped.
     */
    public void onEventMainThread(OrderAddressChangeEvent event) {
        EventUtil.removeEvent(event);
        if ((mOrder == null) || (event.order == null) || (event.order.getIOrderId() != mOrder.getIOrderId())) {
            return;
        }
        NewOrder order = getNewOrderById(mOrder.getIOrderId());
        if (order != null) {
            mOrder = order;
            // The new destination is spoken before the markers and text are updated.
            TTSUtils.getInstance().playText(getString(R.string.text_confirm_go_to) + mOrder.getIDestAddress());
            // The old end marker goes, so it is drawn again at the changed destination. In status
            // 5, a full refresh also runs a new route search to it.
            if (mEndMarker != null) {
                mEndMarker.removeMarker();
                mEndMarker = null;
            }
            if (mOrder.getIStatus() == 5) {
                refreshOrderAndView();
            } else if (mEndMarker == null) {
                mEndMarker = drawEndMarker(mOrder);
            }
            // If the reloaded order has no destination, the previous end address text stays.
            if (mOrder.hasDestAddress()) {
                tvEndAddress.setText(mOrder.getIDestAddress());
            }
        }
    }

    /**
     * Results for another order are dropped. The result is kept in mRouteLineResult even when no
     * line is drawn.
     */
    public void onEventMainThread(SearchDrivingRouteResultEvent event) {
        EventUtil.removeEvent(event);
        BDDrivingRouteResult routeResult = event.result;
        if ((mOrder == null) || (routeResult == null) || (routeResult.getOrderId() != mOrder.getIOrderId())) {
            return;
        }
        mRouteLineResult = routeResult;
        uploadToEndRouteData(routeResult);
        // A line is drawn only in the accepted or heading-to-destination states.
        if (OrderUtils.isRealTimeOrderAccepted(mOrder) || OrderUtils.isRealTimeOrderGotoEnd(mOrder)) {
            mRouteLine = drawRouteLine(routeResult.getRouteLine());
        }
        refreshRouteDistanceAndDuration(routeResult);
    }

    /**
     * The loader is stopped for any result. The summary is written only when the result ends at
     * the current target, as checked by isShowRouteDistanceAndDuration.
     */
    private void refreshRouteDistanceAndDuration(BDDrivingRouteResult result) {
        if (result == null) {
            return;
        }
        if (ballLoadingView.getVisibility() == View.VISIBLE) {      //停止加载动画
            ballLoadingView.stop();
            ballLoadingView.setVisibility(View.GONE);
        }
        DrivingRouteLine drivingRouteLine = result.getRouteLine();
        boolean showRouteInfo = isShowRouteDistanceAndDuration(result);
        if (showRouteInfo) {
            int distance = drivingRouteLine.getDistance();        //米
            // A zero distance means the target is reached: the text becomes "已到达" and route
            // searching stops.
            if (distance == 0) {
                tvRoute.setText("已到达");
                tvRoute.setVisibility(View.VISIBLE);
                stopSearchDrivingRoute();
                return;
            }

            SpannedBuffer ssb = new SpannedBuffer();
            ssb.append(new SpannedString("剩余 "));
            // From 1000 m the distance is shown in km with one decimal kept by keepOne, so 12345 m
            // gives about 12.3 公里. Below that, metres are shown as is, for example 850 米.
            if (distance >= 1000) {
                String km = String.valueOf(BigDecimalUtil.keepOne(drivingRouteLine.getDistance() / 1000.0));
                ssb.append(new SpannedString(km, SpannedString.Style.Bold));
                ssb.append(new SpannedString(" 公里 "));
            } else {
                String m = String.valueOf(distance);
                ssb.append(new SpannedString(m, SpannedString.Style.Bold));
                ssb.append(new SpannedString(" 米 "));
            }

            // Route seconds become whole minutes through roundUp at scale 0, with a floor of 1 so
            // a short route never shows 0 minutes.
            double duration = BigDecimalUtil.roundUp(drivingRouteLine.getDuration() / 60.0, 0);
            if (duration < 1) {
                duration = 1;
            }
            // Example: 125 minutes gives hours 2 and minutes 5, shown as "2 小时 5 分钟". Exactly 60
            // gives "1 小时 0 分钟".
            int hours = (int) (duration / 60);
            int minutes = (int) (duration % 60);

            if (hours > 0) {
                ssb.append(new SpannedString(String.valueOf(hours), SpannedString.Style.Bold));
                ssb.append(new SpannedString(" 小时 "));
            }
            ssb.append(new SpannedString(String.valueOf(minutes), SpannedString.Style.Bold));
            ssb.append(new SpannedString(" 分钟"));

            tvRoute.setText(ssb.toSpanned());
            tvRoute.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 判断是否显示路线计算的距离和时间
     *
     * @param routeResult 起点和终点与路线一致的时候，显示
     * @return true 显示，false不显示
     */
    @Override
    public boolean isShowRouteDistanceAndDuration(BDDrivingRouteResult routeResult) {
        if ((routeResult == null) || (mOrder == null)) {
            return false;
        }

        if (mOrder.getIStatus() == 2) {
            return AndyUtils.compareLatLng(mOrder.getIStartLatLng(), routeResult.getEndLatLng());
        } else if (mOrder.getIStatus() == 5) {
            return AndyUtils.compareLatLng(mOrder.getIDestLatLng(), routeResult.getEndLatLng());
        }

        return false;
    }

    /**
     * True for statuses up to 3, which include the negative canceled ones.
     */
    @Override
    public boolean isShowOwnerPosition() {
        return ((mOrder != null) && (mOrder.getIStatus() <= 3));
    }

    @Override
    public IOrder getOrder() {
        return mOrder;
    }

    /**
     * Stops the loader animation if it is still visible when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLoadView();
    }

    private void stopLoadView() {
        if (ballLoadingView.getVisibility() == View.VISIBLE) {
            ballLoadingView.stop();
        }
    }

    /**
     * The flag is set before the refresh so the first destination route found later is stored by
     * uploadToEndRouteData.
     */
    @Override
    public void arrivedStart() {
        mFirstToEndRoute = true;
        refreshOrderAndView();
    }

    @Override
    public void getCurrentCost(OrderTripInfo orderTripInfo) {

    }

    /**
     * Reassigning is no longer offered once the driver is heading to the destination.
     */
    @Override
    public void gotoEnd() {
        refreshOrderAndView();
        ibDesignateDriver.setVisibility(View.GONE);
        findViewById(R.id.tv_designate_driver).setVisibility(View.GONE);
    }

    /**
     * Arrival at the end, cost confirmation, cancellation and change each only close this screen.
     */
    @Override
    public void arrivedEnd(CarBill carBill) {
        finish();
    }

    @Override
    public void confirmDistanceAndCost(CarBill carBill) {
        finish();
    }

    @Override
    public void orderCanceled() {
        finish();
    }

    @Override
    public void orderChanged() {
        finish();
    }
}
