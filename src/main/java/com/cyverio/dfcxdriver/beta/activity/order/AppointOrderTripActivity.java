/*
 * Shows the trip screen for a pre-booked order on the driver side. It loads the order by the id in
 * the launching Intent and hosts an OrderTripFragment, which reports status changes back through
 * the IOrderTripView callbacks near the end of the class. It redraws the title, top banner, cancel
 * button and map for each status. Driving-route results arrive as SearchDrivingRouteResultEvent;
 * each is matched to this order, drawn as a polyline and turned into a remaining distance and time
 * label. mOrder is the shared state: refreshOrderAndView reloads it from the database before the
 * content pass and the map pass, and the map pass does nothing until the map has loaded.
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
import com.cyverio.dfcxdriver.beta.commonlib.event.RefreshAppointOrderEvent;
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
import com.cyverio.dfcxdriver.beta.commonlib.utils.TimeUtil;
import com.cyverio.dfcxdriver.beta.commonlib.widget.CircularImageView;
import com.cyverio.dfcxdriver.beta.commonlib.widget.MyMarker;
import com.cyverio.dfcxdriver.beta.event.RefreshOwnerPositionEvent;
import com.cyverio.dfcxdriver.beta.event.SearchDrivingRouteResultEvent;
import com.cyverio.dfcxdriver.beta.fragment.order.OrderTripFragment;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.greendao.NewOwner;
import com.cyverio.dfcxdriver.beta.map.utils.AddressMarker;
import com.cyverio.dfcxdriver.beta.model.BDDrivingRouteResult;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;
import com.cyverio.dfcxdriver.beta.model.OwnerPosition;
import com.cyverio.widgetlibrary.customview.BallLoadingView;
import com.cyverio.widgetlibrary.customview.OrderChannelTextView;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.List;

import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other screens open it by string; initData expects the
 * order id in the "orderId" long extra.
 */
@Route(path = "/NewDriver/AppointOrderTripActivity")
public class AppointOrderTripActivity extends WYCTripActivity implements IOrderTripView {

    @BindView(R.id.fl_trip_content)
    FrameLayout flTripContent;

    @BindView(R.id.blv_load)
    BallLoadingView ballLoadingView;

    @BindView(R.id.rl_route)
    RelativeLayout rlRoute;

    @BindView(R.id.tv_route)
    TextView tvRoute;

    @BindView(R.id.tv_go_to)
    TextView tvGoTo;

    /**
     * Bound to tv_right, the cancel text whose visibility refreshChangeOrderView sets and whose
     * click goes to changeOrder.
     */
    @BindView(R.id.tv_right)
    TextView llTvRight;

    @BindView(R.id.ll_top_view)
    LinearLayout llTopView;

    @BindView(R.id.ll_bottom_view)
    LinearLayout llBottomView;

    @BindView(R.id.tv_tips)
    TextView tvTips;

    @BindView(R.id.ib_designate_driver)
    ImageButton ibDesignateDriver;

    @BindView(R.id.ib_location)
    ImageButton ibLocation;

    @BindView(R.id.iv_portrait)
    CircularImageView ivPortrait;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_time)
    TextView tvTime;

    @BindView(R.id.tv_channelName)
    OrderChannelTextView tvChannelName;

    @BindView(R.id.tv_start_address)
    TextView tvStartAddress;

    @BindView(R.id.tv_end_address)
    TextView tvEndAddress;

    /**
     * Shown with a pickup or delivery background only for order modes 3 and 4; otherwise it keeps
     * its layout visibility.
     */
    @BindView(R.id.flag_pickup_or_delivery_plane)
    View flag_pickup_or_delivery_plane;

    @BindView(R.id.iv_call)
    ImageView ivCall;

    @BindView(R.id.iv_msg)
    ImageView ivMsg;

    /**
     * This and ivStar are made visible only for orders whose level is 50.
     */
    @BindView(R.id.tv_secretary_name)
    TextView tvSecretaryName;

    @BindView(R.id.iv_star)
    ImageView ivStar;

    /**
     * Falls back to -1 when the launching Intent has no "orderId" extra.
     */
    private long mOrderId;
    /**
     * Replaced by a fresh database copy on each refreshOrderAndView; it may be null, and most
     * methods return early in that case.
     */
    private NewOrder mOrder;
    /**
     * Start and end markers are drawn once, on the first map refresh after the map loads, and then
     * reused.
     */
    private AddressMarker mStartMarker;
    private AddressMarker mEndMarker;
    /**
     * The polyline currently on the map; clearMapRouteLine removes it and nulls the field so it is
     * not removed twice.
     */
    private Polyline mRouteLine;
    /**
     * Created lazily on the first matching owner-position event and moved on later ones.
     */
    private MyMarker mOwnerMarker;

    /**
     * Set at the end of onCreate so the onStart that follows first creation does not refresh
     * twice; onStop clears it so that a later onStart reloads the order and views.
     */
    private boolean mViewInited = false;

    private final long mChangeOrderLimitTime = 30 * 60 * 1000;

    /**
     * Armed by arrivedStart and cleared after the first route to the destination is saved, so
     * preferences are written once per arrival at the start.
     */
    private boolean mFirstToEndRoute;
    /**
     * Latest route result that matched this order; refreshGotoEndView uses it to skip the loading
     * spinner when a route to the destination is already known.
     */
    private BDDrivingRouteResult mRouteLineResult;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_trip_order_activity);
        // Views must be bound before initView and the status refreshes touch them.
        ButterKnife.bind(this);
        // initData must run first, because initTripFragment reads mOrderId and initView reads
        // mOrder.
        initData();
        initTripFragment();
        initView();
        mViewInited = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only when returning from a stop, because onCreate already set the flag on first
        // start; the banner is hidden again when handling has not started before the refresh
        // redraws it.
        if(!mViewInited){
            mViewInited = true;
            if(!OrderUtils.isAppointOrderStartHandle(mOrder))
                llTopView.setVisibility(View.GONE);
            refreshOrderAndView();
        }
    }

    /**
     * The fragment receives the order id through its arguments and a back-reference to this view,
     * which it uses to call handleOrder, arrivedStart, gotoEnd and the other callbacks.
     */
    private void initTripFragment(){
        OrderTripFragment fragment = new OrderTripFragment();
        Bundle args = new Bundle();
        args.putLong("orderId", mOrderId);
        fragment.setArguments(args);
        fragment.attachOrderTripView(this);
        addFragment(R.id.fl_trip_content, fragment);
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
     * Reloads by the current order's id rather than mOrderId. If the lookup returns null, the old
     * order is kept and no view is refreshed. Content is refreshed before the map, and the map
     * pass returns early until the map has loaded.
     */
    @Override
    public void refreshOrderAndView(){
        if(mOrder == null) return;
        NewOrder order = getNewOrderById(mOrder.getIOrderId());
        if(order != null){
            mOrder = order;
            refreshContentViewByStatus();
            refreshMapViewByStatus();
        }

    }

    @Override
    public void onReceivedNewMessage(String ownerChatId) {
        if(mOrder != null && !TextUtils.isEmpty(ownerChatId)){
            // The result of this comparison is not stored or used.
            ownerChatId.equals(mOrder.getIOwnerChatId());
        }
    }


    /**
     * The order is registered as executed only when OrderUtils says the pre-booked order is
     * already executing; validateOrder then receives it, even if the lookup returned null.
     */
    private void initData(){
        mOrderId = getIntent().getLongExtra("orderId", -1);
        mOrder = getNewOrderById(mOrderId);
        if(OrderUtils.isAppointOrderExecuting(mOrder))
            addExecutedOrder(mOrder);
        validateOrder(mOrder);
    }


    private void initView(){
        setLeftLayout("", R.drawable.icon_back_white, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Before handling starts, the banner with the route and tips stays hidden.
        if(!OrderUtils.isAppointOrderStartHandle(mOrder))
            llTopView.setVisibility(View.GONE);

        refreshContentViewByStatus();

        initOwnerView();

        // The map is set up last; its load callback, onMapLoadFinish, does the first map refresh.
        initMap(R.id.map_fragment);
    }

    /**
     * While the order is executing, Back goes to the home activity through toHomeActivity(true)
     * instead of just closing this screen.
     */
    @Override
    public void onBackPressed() {
        if(OrderUtils.isAppointOrderExecuting(mOrder))
            toHomeActivity(true);
        else
            finish();
    }

    @Override
    public void onMapLoadFinish() {
        super.onMapLoadFinish();
        // The top and bottom overlays are passed as map padding before the first map refresh, so
        // the camera fit in moveMapCamera accounts for them.
        setMapPadding(null, llTopView, null, llBottomView);
        refreshMapViewByStatus();
    }

    /**
     * Fills the passenger card once during initView. Gender 0 or 1 uses the default head image as
     * the fallback portrait, and any other value, for example 2, uses the women's image.
     */
    private void initOwnerView(){
        if(mOrder == null) return;

        NewOwner owner = mOrder.getIOwner();

        int errorIcon ;
        // owner is dereferenced without a null check here, unlike the owner-position handler.
        if(owner.getIGender() == 1 || owner.getIGender() == 0){
            errorIcon = R.drawable.user_head;
        }else{
            errorIcon = R.drawable.user_head_women;
        }
        setPortraitImage(ivPortrait, owner.getPortrait(), errorIcon );

        tvName.setText(mOrder.getRecvName());

        // getOrderLevel returns a boxed value, so the null check is needed before the comparison
        // unboxes it.
        if(mOrder.getOrderLevel() != null && mOrder.getOrderLevel() == 50){
            tvSecretaryName.setText(mOrder.getSecretaryName());
            tvSecretaryName.setVisibility(View.VISIBLE);
            ivStar.setVisibility(View.VISIBLE);
        }


        tvTime.setText(TimeUtil.formatShortDate(mOrder.getAppointedTime()));

        tvChannelName.setOrderChannelName(mOrder.getChannelName());

        tvStartAddress.setText(mOrder.getIStartAddress());

        tvEndAddress.setText(mOrder.getIDestAddress());

        if(mOrder.getOrderMode() == 3){
            flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.pickup_plane);
        }

        if(mOrder.getOrderMode() == 4){
            flag_pickup_or_delivery_plane.setVisibility(View.VISIBLE);
            flag_pickup_or_delivery_plane.setBackgroundResource(R.drawable.delivery_plane);
        }
    }

    @OnClick({R.id.ll_iv_right, R.id.iv_navi, R.id.tv_right,
            R.id.ib_designate_driver, R.id.ib_location, R.id.iv_call, R.id.iv_msg})
    public void viewClick(View v){
        // Every button on the screen is ignored while no order is loaded.
        if(mOrder == null) return;
        switch (v.getId()){
            case R.id.ll_iv_right:
                toChangeRuleActivity();

                break;

            case R.id.iv_navi:
                showSelectNaviDialog(mOrder);
                break;

            case R.id.tv_right:
                changeOrder(mOrder);

                break;

            // Reassign flow: if the dialog's checkbox is ticked, the driver-list screen opens with
            // this order id. Otherwise designateOrder is called with empty strings for the last
            // two values. In both cases the dialog is dismissed at once, before any network reply.
            case R.id.ib_designate_driver:
                showListOKCancelDialog("改派", "确定", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        if(sweetAlertDialog.getmDesignateDriverCheckBox().isChecked()){
                            Bundle args = new Bundle();
                            args.putLong("id", mOrderId);
                            ARouterUtils.startActivity(AppointOrderTripActivity.this, "/MenuSetting/DesignateDriverListActvitiy", args);
                        }else{
                            // On success, after the user confirms, a refresh event goes out, the
                            // local order row is deleted, and both the trip activity and this
                            // screen are finished.
                            getApi().designateOrder(getPreferenceHelper().getToken(), mOrderId, "", "", new CallbackHandler(){
                                @Override
                                public void onSuccess(JSONObject response) {
                                    super.onSuccess(response);
                                    showSuccessDialog("", "已重新派单", new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismissWithAnimation();
                                            EventUtil.sendEvent(new RefreshAppointOrderEvent());
                                            getDbHelper().deleteNewOrderById(mOrderId);
                                            finishTripActivity();
                                            finish();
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
                                public void onFailure(Throwable error) {
                                    super.onFailure(error);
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
            case R.id.ib_location:
                moveMapCameraToDriverPosition();
                break;

            case R.id.iv_call:
                // At status 5 or above, the call goes to the service phone after a confirmation
                // dialog instead of to the passenger.
                if(mOrder.getIStatus() >= 5){
                    final String dfService = getString(R.string.label_service_phone);
                    showOKCancelDialog(getString(R.string.dialog_zebra_tip), getString(R.string.text_call_server),
                            getString(R.string.dialog_confirm), new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    AndyUtils.call(dfService, AppointOrderTripActivity.this);
                                }
                            });
                }else{
                    // The passenger call passes the order id, appointment type and recipient phone
                    // to callPhone.
                    callPhone(mOrder.getIOrderId(), mOrder.getIOrderAppointType(), mOrder.getRecvPhone(), true);
                }
                break;

            case R.id.iv_msg:
                // Opens another screen with the order id, using slide-in and slide-out animations.
                Bundle args = new Bundle();
                args.putLong("orderId", mOrder.getIOrderId());
                ARouterUtils.startActivity(AppointOrderTripActivity.this,
                        "/MenuSetting/PoliceActivity", true, args, R.anim.slide_in_right, R.anim.slide_out_left);
                break;
        }
    }



    /**
     * Consumes the event and then closes this screen.
     */
    public void onEventMainThread(FinishTwoActivityEvent event){
        EventUtil.removeEvent(event);
        finish();
    }







    /**
     * Maps the order status to screen content. Negative statuses show the cancellation dialog
     * after 500 ms. Status 2 shows either a waiting title or the route-to-start banner. Status 3
     * shows arrival at the start. Status 5 shows the route to the destination. Other statuses only
     * update the cancel button.
     */
    private void refreshContentViewByStatus(){
        if(mOrder == null) return;

        // Once a handle time is recorded, set2ClickExit is turned on.
        if(mOrder.getHandleTime() != null) {
            set2ClickExit(true);
        }
        refreshChangeOrderView();

        switch (mOrder.getIStatus()){
            case -32:
            case -31:
            case -3:
            case -9:
            case -8:
            case -7:
            case -6:
            case -5:
                // The dialog is posted 500 ms later; it reads mOrder when it runs, which by then
                // may be a newer copy.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showOrderCanceledDialog(mOrder);
                    }
                }, 500);

                break;

            case 2:
                if(!OrderUtils.isAppointOrderStartHandle(mOrder)){
                    setTitle(getString(R.string.text_title_flow0));
                    llTopView.setVisibility(View.GONE);
                }else{
                    setTitle(getString(R.string.text_title_flow1));
                    refreshStartHandleView();
                    // The old polyline is removed before the new search starts, so the route to
                    // the start replaces any earlier line.
                    clearMapRouteLine();
                    //实时计算司机到起点距离
                    startSearchDrivingRoute(mOrder.getIOrderId(), mOrder.getIStartLatLng());
                }
                break;

            case 3:
                setTitle(getString(R.string.text_title_flow2));
                refreshArrivedStartView();
                // At the start point, no route is shown and live route searching stops until the
                // trip to the destination begins.
                clearMapRouteLine();
                stopSearchDrivingRoute();
                break;

            case 5:

                setTitle(getString(R.string.text_title_flow3));
                refreshGotoEndView();
                //实时计算司机到终点的距离
                startSearchDrivingRoute(mOrder.getIOrderId(), mOrder.getIDestLatLng());
                break;
        }
    }

    /**
     * Safe to call repeatedly; the field is nulled after removal.
     */
    private void clearMapRouteLine(){
        if(mRouteLine != null){
            mRouteLine.remove();
            mRouteLine = null;
        }
    }

    /**
     * If the banner is hidden, it is shown and slid in; if it is already visible, only its content
     * is updated, without animation. In both cases the spinner runs until a route result arrives
     * and refreshRouteDistanceAndDuration hides it. The tip embeds the appointed time as HH:mm in
     * orange.
     */
    private void refreshStartHandleView(){
        if(llTopView.getVisibility() != View.VISIBLE){
            llTopView.setVisibility(View.VISIBLE);
            rlRoute.setVisibility(View.VISIBLE);

            String text = String.format(getString(R.string.text_go_to_address), mOrder.getIStartAddress());

            tvGoTo.setText(text);

            tvRoute.setVisibility(View.GONE);
            ballLoadingView.setVisibility(View.VISIBLE);
            ballLoadingView.start();

            tvTips.setVisibility(View.VISIBLE);

            SpannedBuffer spb_text = new SpannedBuffer();
            spb_text.append(new SpannedString(getString(R.string.text_order_trip_left1)));
            spb_text.append(new SpannedString(TimeUtil.formatDate(mOrder.getAppointedTime(), "HH:mm"), "#FF7801"));
            spb_text.append(new SpannedString(getString(R.string.text_order_trip_right1)));
            tvTips.setText(spb_text.toSpanned());

            TranslateAnimation animation = getShowAnimation();
            llTopView.startAnimation(animation);
        }else{
            rlRoute.setVisibility(View.VISIBLE);

            String text = String.format(getString(R.string.text_go_to_address), mOrder.getIStartAddress());

            tvGoTo.setText(text);

            tvRoute.setVisibility(View.GONE);
            ballLoadingView.setVisibility(View.VISIBLE);
            ballLoadingView.start();

            tvTips.setVisibility(View.VISIBLE);

            SpannedBuffer spb_text = new SpannedBuffer();
            spb_text.append(new SpannedString(getString(R.string.text_order_trip_left1)));
            spb_text.append(new SpannedString(TimeUtil.formatDate(mOrder.getAppointedTime(), "HH:mm"), "#FF7801"));
            spb_text.append(new SpannedString(getString(R.string.text_order_trip_right1)));
            tvTips.setText(spb_text.toSpanned());
        }
    }


    /**
     * A visible banner is slid out, its content is swapped when that animation ends, and it is
     * slid back in. A hidden banner is shown directly with the new content and no animation.
     */
    private void refreshArrivedStartView(){
        if(llTopView.getVisibility() == View.VISIBLE){
            TranslateAnimation animation = getHideAnimation();
            animation.setAnimationListener(new SimpleAnimationListener(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    rlRoute.setVisibility(View.GONE);

                    tvTips.setVisibility(View.VISIBLE);

                    SpannedBuffer spb_text = new SpannedBuffer();
                    spb_text.append(new SpannedString(getString(R.string.text_order_trip_left4)));
                    spb_text.append(new SpannedString(TimeUtil.formatDate(mOrder.getAppointedTime(), "HH:mm"), "#FF7801"));
                    spb_text.append(new SpannedString(getString(R.string.text_order_trip_right2)));
                    tvTips.setText(spb_text.toSpanned());

                    TranslateAnimation showAnimation = getShowAnimation();
                    llTopView.startAnimation(showAnimation);
                }
            });
            llTopView.startAnimation(animation);
        }else{
            llTopView.setVisibility(View.VISIBLE);
            rlRoute.setVisibility(View.GONE);

            tvTips.setVisibility(View.VISIBLE);

            SpannedBuffer spb_text = new SpannedBuffer();
            spb_text.append(new SpannedString(getString(R.string.text_order_trip_left4)));
            spb_text.append(new SpannedString(TimeUtil.formatDate(mOrder.getAppointedTime(), "HH:mm"), "#FF7801"));
            spb_text.append(new SpannedString(getString(R.string.text_order_trip_right2)));
            tvTips.setText(spb_text.toSpanned());
        }
    }


    /**
     * Same slide-out, update and slide-in pattern as refreshArrivedStartView, now showing the
     * route to the destination address.
     */
    private void refreshGotoEndView(){
        if(llTopView.getVisibility() == View.VISIBLE){
            TranslateAnimation animation = getHideAnimation();
            animation.setAnimationListener(new SimpleAnimationListener(){
                @Override
                public void onAnimationEnd(Animation animation) {
                    rlRoute.setVisibility(View.VISIBLE);
                    tvTips.setVisibility(View.VISIBLE);
                    tvTips.setText(getString(R.string.text_order_trip_left5));

                    String text = String.format(getString(R.string.text_go_to_address), mOrder.getIDestAddress());
                    tvGoTo.setText(text);

                    // A cached result whose end point is not the destination comes from the
                    // earlier leg, so the spinner is shown until a fresh result arrives.
                    if(mRouteLineResult == null
                            || !AndyUtils.compareLatLng(mOrder.getIDestLatLng(), mRouteLineResult.getEndLatLng())){
                        tvRoute.setVisibility(View.GONE);
                        ballLoadingView.setVisibility(View.VISIBLE);
                        ballLoadingView.start();
                    }else{
                        //已经存在路程并且当前路程是终点的路程，则不用重新加载了。
                        ballLoadingView.stop();
                        ballLoadingView.setVisibility(View.GONE);
                        tvRoute.setVisibility(View.VISIBLE);
                    }


                    TranslateAnimation showAnimation = getShowAnimation();
                    llTopView.startAnimation(showAnimation);
                }
            });
            llTopView.startAnimation(animation);
        }else{
            llTopView.setVisibility(View.VISIBLE);
            rlRoute.setVisibility(View.VISIBLE);

            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(getString(R.string.text_order_trip_left5));

            String text = String.format(getString(R.string.text_go_to_address), mOrder.getIDestAddress());
            tvGoTo.setText(text);

            // Without animation, the spinner is always shown and the cached result is not checked.
            tvRoute.setVisibility(View.GONE);
            ballLoadingView.setVisibility(View.VISIBLE);
            ballLoadingView.start();
        }

    }




    /**
     * The right-hand text is always reset to "cancel"; only its visibility depends on whether the
     * order is already heading to the destination.
     */
    private void refreshChangeOrderView(){
        setRightText(getString(R.string.cancel));
        if(OrderUtils.isAppointOrderGotoEnd(mOrder)){//前往终点后，不可以取消订单
            llTvRight.setVisibility(View.GONE);
        }else{
            llTvRight.setVisibility(View.VISIBLE);
        }
    }

    private void refreshMapViewByStatus(){
        // Early calls before the map loads are skipped; onMapLoadFinish calls this again once the
        // map is ready.
        if(mOrder == null || !isMapLoaded()) return;

        drawDriverMarker(getDriverCurrentPosition(), -1);
        if(mStartMarker == null)
            mStartMarker = drawStartMarker(mOrder);

        if(mEndMarker == null)
            mEndMarker = drawEndMarker(mOrder);

        moveMapCamera(mOrder);

        // In this class isShowOwnerPosition always returns false, so the owner marker is removed
        // on each map refresh.
        if(!isShowOwnerPosition())
            removeOwnerMarker();
    }


    /**
     * Until a handle time exists, the camera fits both address markers inside the top and bottom
     * overlays; afterwards it follows the driver.
     */
    private void moveMapCamera(NewOrder info){
        if(info == null) return;
        if(mOrder.getHandleTime() == null){
            zoomToSpan(mStartMarker, mEndMarker, null, llTopView, null, llBottomView);
        }else{//移动到司机位置
            moveMapCameraToDriverPosition(mOrder);
        }
    }


    public void onEventMainThread(SearchDrivingRouteResultEvent event){
        EventUtil.removeEvent(event);
        BDDrivingRouteResult routeLineResult = event.result;

        // Results for another order, or empty results, are ignored.
        if(mOrder == null || routeLineResult == null || routeLineResult.getOrderId() != mOrder.getIOrderId()) return;
        mRouteLineResult = routeLineResult;
        // The upload check runs before drawing, so the first route to the destination is saved
        // even if no polyline is drawn.
        uploadToEndRouteData(routeLineResult);

        // A polyline is drawn only while heading to the start or to the destination.
        if(OrderUtils.isAppointOrderStartHandle(mOrder)
                || OrderUtils.isAppointOrderGotoEnd(mOrder)){
            mRouteLine = drawRouteLine(routeLineResult.getRouteLine());
        }

        refreshRouteDistanceAndDuration(routeLineResult);

    }




    /**
     * Stops the spinner for any non-null result, even when the label will not be shown. A distance
     * of 0 shows the arrived label and stops searching. Otherwise, for example, 850 m shows "850
     * 米", and 2345 m passes 2.345 to BigDecimalUtil.keepOne and shows it with "公里".
     */
    private void refreshRouteDistanceAndDuration(BDDrivingRouteResult routeLineResult){
        if(routeLineResult == null) return;
        if(ballLoadingView.getVisibility() == View.VISIBLE){
            ballLoadingView.stop();
            ballLoadingView.setVisibility(View.GONE);
        }
        DrivingRouteLine route = routeLineResult.getRouteLine();
        // Results from a leg that is no longer current are not shown in the label.
        if(!isShowRouteDistanceAndDuration(routeLineResult)){
            return;
        }

        int distance = route.getDistance();
        if(distance == 0){
            tvRoute.setText("已到达");
            tvRoute.setVisibility(View.VISIBLE);
            stopSearchDrivingRoute();
            return;
        }

        SpannedBuffer strBuf = new SpannedBuffer();
        strBuf.append(new SpannedString("剩余 "));
        if (distance >= 1000) {
            strBuf.append(new SpannedString(String.valueOf(BigDecimalUtil
                    .keepOne((double)route.getDistance()/1000)), SpannedString.Style.Bold));
            strBuf.append(new SpannedString(" 公里 "));
        } else {
            strBuf.append(new SpannedString(String.valueOf(distance), SpannedString.Style.Bold));
            strBuf.append(new SpannedString(" 米 "));
        }


        //对时间重新处理
        double timeD  = BigDecimalUtil.roundUp(
                ((double) route.getDuration()/60),0);
        // Minutes are clamped to at least 1. For example, 63 minutes after rounding gives hour 1
        // and min 3, shown as "1 小时 3 分钟"; under 60 minutes only the minutes part is added.
        timeD = timeD < 1 ? 1 : timeD;
        int hour = (int)(timeD/60);
        int min = (int)(timeD%60);
        if( hour > 0){
            strBuf.append(new SpannedString(String.valueOf(hour), SpannedString.Style.Bold));
            strBuf.append(new SpannedString(" 小时 "));
        }

        strBuf.append(new SpannedString(String.valueOf(min), SpannedString.Style.Bold));
        strBuf.append(new SpannedString(" 分钟"));

        tvRoute.setText(strBuf.toSpanned());

        tvRoute.setVisibility(View.VISIBLE);
    }


    /**
     * Returns true only when the result's end point matches the current target: the start point
     * while heading to the start, or the destination at status 5. Any other status, or a null
     * input, gives false.
     */
    @Override
    public boolean isShowRouteDistanceAndDuration(BDDrivingRouteResult routeLineResult){
        if(routeLineResult != null && mOrder != null){
            if(OrderUtils.isAppointOrderStartHandle(mOrder)){
                return AndyUtils.compareLatLng(mOrder.getIStartLatLng(), routeLineResult.getEndLatLng());
            }else if(mOrder.getIStatus() == 5){//送往终点
                return AndyUtils.compareLatLng(mOrder.getIDestLatLng(), routeLineResult.getEndLatLng());
            }
        }
        return false;
    }

    /**
     * Writes the route points, distance and duration to preferences as strings, then logs driver
     * event 8. This happens only when the route ends at the destination and mFirstToEndRoute is
     * armed, and the flag is cleared first.
     */
    private synchronized void uploadToEndRouteData(BDDrivingRouteResult routeLineResult){
        if(mOrder == null || routeLineResult == null) return;
        if((AndyUtils.compareLatLng(mOrder.getIDestLatLng(), routeLineResult.getEndLatLng()))
                && mFirstToEndRoute){//当前行程是终点的行程
            mFirstToEndRoute = false;//只获取一次。
            DrivingRouteLine routeLine = routeLineResult.getRouteLine();
            List<LatLng> linePoints = getRouteLinePoints(routeLine);
            getPreferenceHelper().putFirstLinePoints(linePoints);
            getPreferenceHelper().setDrivingRouteDistance(String.valueOf(routeLine.getDistance()));
            getPreferenceHelper().setDrivingRouteTime(String.valueOf(routeLine.getDuration()));
            addDriverLog(8);
        }
    }


    /**
     * Always false for pre-booked orders, so refreshMapViewByStatus removes the owner marker each
     * time.
     */
    @Override
    public boolean isShowOwnerPosition() {
        return false;//预约单不显示乘客位置
    }

    @Override
    public IOrder getOrder() {
        return mOrder;
    }

    @Override
    public void onEventMainThread(RefreshOwnerPositionEvent event){
        EventUtil.removeEvent(event);
        OwnerPosition position = event.position;
        // Positions apply only to this order at status 3 or below; at higher statuses the marker
        // is neither created nor moved.
        if(mOrder != null && position != null && mOrder.getIOrderId() == position.getOrderId()
                && mOrder.getIStatus() <= 3){//司机已到达终点或者已开始行程，都不显示乘客位置
            LatLng latLng = new LatLng(position.getLatitude(), position.getLongitude());
            if(mOwnerMarker == null){
                NewOwner owner = mOrder.getIOwner();
                String portrait = owner == null ? null : owner.getPortrait();
                // The owner's portrait may be null when the order has no owner; it is passed to
                // MyMarker as it is.
                mOwnerMarker = new MyMarker(AppointOrderTripActivity.this, getMapFragment(), latLng, portrait);
            }else{
                mOwnerMarker.setPosition(latLng);
            }
            // The heading from the event rotates the marker on both creation and update.
            mOwnerMarker.setRotate((float) position.getDirection());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopLoadView();
    }

    /**
     * The spinner animation is stopped only when it is still visible;
     * refreshRouteDistanceAndDuration hides it after stopping it.
     */
    private void stopLoadView(){
        if(ballLoadingView.getVisibility() == View.VISIBLE)
            ballLoadingView.stop();
    }

    /**
     * Refreshes first, so the order registered as executed is the newly reloaded copy.
     */
    @Override
    public void handleOrder() {
        refreshOrderAndView();
        addExecutedOrder(mOrder);
    }

    @Override
    public void arrivedStart() {
        // Armed before the refresh, so the first destination route found after gotoEnd starts
        // searching is saved once.
        mFirstToEndRoute = true;
        refreshOrderAndView();
    }

    /**
     * After the refresh, both the reassign button and its label are hidden for the rest of the
     * trip.
     */
    @Override
    public void gotoEnd() {
        refreshOrderAndView();
        ibDesignateDriver.setVisibility(View.GONE);
        findViewById(R.id.tv_designate_driver).setVisibility(View.GONE);
    }

    /**
     * Ending the trip, confirming distance and cost, cancellation and order change all simply
     * close this screen; getCurrentCost does nothing here.
     */
    @Override
    public void arrivedEnd(CarBill orderInfo) {
        finish();
    }

    @Override
    public void getCurrentCost(OrderTripInfo tripInfo) {

    }

    @Override
    public void confirmDistanceAndCost(CarBill orderInfo) {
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
