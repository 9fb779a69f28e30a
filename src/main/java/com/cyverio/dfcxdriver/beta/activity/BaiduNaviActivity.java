/*
 * Turn-by-turn navigation screen for a single order. It hosts the navigation SDK's route-guide
 * view in one frame and an order trip fragment in another, and it leaves as soon as the order no
 * longer needs guidance. onCreate checks SDK initialisation, the order passed in the intent and
 * the stored driver, then builds the guide view, registers the guide listener and adds the
 * fragment; any failure along the way finishes the screen early. Lifecycle callbacks are forwarded
 * to the route-guide manager when one exists. The trip fragment reports order events back through
 * the IOrderTripView methods, and most of them quit navigation.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteGuideManager;
import com.baidu.navisdk.adapter.IBNaviListener;
import com.baidu.navisdk.adapter.struct.BNGuideConfig;
import com.baidu.navisdk.adapter.struct.BNHighwayInfo;
import com.baidu.navisdk.adapter.struct.BNRoadCondition;
import com.baidu.navisdk.adapter.struct.BNaviInfo;
import com.baidu.navisdk.adapter.struct.BNaviLocation;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.activity.order.view.IOrderTripView;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.event.StopNaviEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NaviHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.fragment.order.BaseTripFragment;
import com.cyverio.dfcxdriver.beta.fragment.order.OrderTripFragment;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.model.CarBill;
import com.cyverio.dfcxdriver.beta.model.OrderTripInfo;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.List;

/**
 * Registered under this router path. The caller must put a serializable order under the "order"
 * extra.
 */
@Route(path = "/NewDriver/BaiduNaviActivity")
public class BaiduNaviActivity extends BaseActivity implements IOrderTripView {

    private final static String TAG = "navi";

    @BindView(R.id.fl_navi_content)
    FrameLayout naviContent;
    @BindView(R.id.fl_trip_content)
    FrameLayout tripContent;

    /**
     * Stays null until initNaviView runs, and stays null if the SDK returns no manager, so each
     * lifecycle forward checks it first.
     */
    private IBNRouteGuideManager mRouteGuideManager;
    private IOrder mOrder;
    private Driver mDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on for the whole guidance session. The layout is set and bound before
        // anything touches naviContent.
        keepScreenOn();
        setContentView(R.layout.view_baidu_navi_activity);
        ButterKnife.bind(this);
        // Passes this instance to the shared navigation helper before any check, so this happens
        // even when the screen then finishes immediately.
        NaviHelper.getInstance().replaceBDNaviActivity(this);
        if (!NaviHelper.getInstance().isInitSuccess()) {
            ToastUtils.error(getString(R.string.text_navi_init_fail));
            finish();
            return;
        }
        // Each failure path shows an error toast, finishes and returns. Nothing below runs without
        // an order, a driver and a guide view.
        if (!initData()){
            ToastUtils.error(getString(R.string.text_navi_data_error));
            finish();
            return;
        }
        View naviView = initNaviView();
        if (naviView==null){
            ToastUtils.error(getString(R.string.text_navi_data_error));
            finish();
            return;
        }
        initNaviView(naviView);
        // The listener is set only after the guide view exists. The trip fragment is added last,
        // and it can still finish the screen if the order type is not supported.
        routeGuideEvent();
        initTripFragment();
        BaseApplication.getInstance().setInBaiduNavi(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (null != mRouteGuideManager) mRouteGuideManager.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != mRouteGuideManager) mRouteGuideManager.onResume();
        // The in-navigation flag is true while the screen is resumed. onPause and onDestroy set it
        // back to false.
        BaseApplication.getInstance().setInBaiduNavi(true);
    }

    private boolean initData(){
        // Both values must be present. A missing extra, or no driver in the local database, makes
        // onCreate give up.
        mOrder = (IOrder) getIntent().getSerializableExtra("order");
        mDriver = getDbHelper().getDriver();
        return mOrder!=null&&mDriver!=null;
    }

    /**
     * Creates the SDK's guide view with full-screen support turned off. Returns null when the
     * factory has no route-guide manager, and onCreate treats that as a data error.
     */
    private View initNaviView(){
        mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
        if(mRouteGuideManager!=null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("is_support_full_screen", false);
            mRouteGuideManager = BaiduNaviManagerFactory.getRouteGuideManager();
            BNGuideConfig bnGuideConfig = new BNGuideConfig
                    .Builder()
                    .params(bundle)
                    .build();
            return mRouteGuideManager.onCreate(this,bnGuideConfig);
        }else
            return null;
    }

    private void initNaviView(View naviView){
        naviView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
        naviContent.addView(naviView);
    }

    private void initTripFragment(){
        Bundle bundle = new Bundle();
        bundle.putLong("orderId", mOrder.getIOrderId());
        BaseTripFragment tripFragment = null;
        // A fragment is chosen only in this driver mode and only for a listed order type. For
        // example, type 62 gets an OrderTripFragment, while type 3, or any type outside this mode,
        // leaves it null and closes the screen with an order-data error.
        if(AndyUtils.isWycDriver()) {
            int orderType = mOrder.getIOrderType();
            switch (orderType) {
                case 1:
                case 2:
                case 4:
                case 5:
                case 7:
                case 62:
                case 101: tripFragment = new OrderTripFragment(); break;
            }
        }
        if (tripFragment!=null) {
            // The activity is attached as the trip view before the fragment is added, so the
            // fragment's callbacks reach arrivedStart, arrivedEnd and the other methods.
            tripFragment.attachOrderTripView(this);
            tripFragment.setArguments(bundle);
            addTripFragment(R.id.fl_trip_content,tripFragment);
        }else {
            ToastUtils.error(getString(R.string.text_order_data_error));
            finish();
        }
    }

    private void addTripFragment(int target, BaseTripFragment tripFragment){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(target,tripFragment);
        // Replace swaps out any fragment already in the frame. Allowing state loss avoids an
        // exception if the commit happens after state was saved.
        ft.commitAllowingStateLoss();
    }

    private void routeGuideEvent(){
        //设置诱导回调等消息的监听器
        BaiduNaviManagerFactory.getRouteGuideManager().setNaviListener(new IBNaviListener() {
            @Override
            public void onYawingSuccess() {

            }

            @Override
            public void onYawingArriveViaPoint(int i) {

            }

            @Override
            public void onStartYawing(String s) {

            }

            @Override
            public void onSpeedUpdate(int i, int i1) {

            }

            @Override
            public void onRoadNameUpdate(String s) {

            }

            @Override
            public void onRemainInfoUpdate(int i, int i1) {

            }

            @Override
            public void onRoadConditionInfoUpdate(double v, List<BNRoadCondition> list) {

            }

            @Override
            public void onPreferChanged(int i) {

            }

            @Override
            public void onOverSpeed(int i, int i1) {

            }

            @Override
            public void onNotificationShow(String s) {

            }

            @Override
            public void onNaviGuideEnd() {
                LogHelper.info(TAG,"导航结束");
                finish();
            }

            @Override
            public void onMapStateChange(IBNaviListener.MapStateMode mapStateMode) {

            }

            @Override
            public void onMainSideBridgeUpdate(int i) {

            }

            @Override
            public void onLocationChange(BNaviLocation bnaviLocation) {

            }

            @Override
            public void onHighWayInfoUpdate(IBNaviListener.Action action, BNHighwayInfo bnHighwayInfo) {

            }

            @Override
            public void onHeavyTraffic() {

            }

            @Override
            public void onGuideInfoUpdate(BNaviInfo bnaviInfo) {

            }

            @Override
            public void onFastExitWayInfoUpdate(IBNaviListener.Action action, String s, int i, String s1) {

            }

            @Override
            public void onEnlargeMapUpdate(IBNaviListener.Action action, View view, String s, int i, String s1, Bitmap bitmap) {

            }

            @Override
            public void onDayNightChanged(IBNaviListener.DayNightMode dayNightMode) {

            }

            @Override
            public void onArriveDestination() {
                // Logs the SDK's result info for the trip before leaving.
                LogHelper.info(TAG,"导航到达目的地" + BaiduNaviManagerFactory.getRouteGuideManager().getNaviResultInfo().toString());
                exitNavi();
            }

            @Override
            public void onArrivedWayPoint(int i) {

            }

            @Override
            public void onViaListRemainInfoUpdate(Message message) {

            }
        });
    }

    /**
     * Changes the destination of the running guidance. The name is used as both label and
     * description, and latLng must not be null because it is read before the manager check.
     */
    public void resetEnd(String name, LatLng latLng){
        BNRoutePlanNode bnRoutePlanNode = new BNRoutePlanNode.Builder()
                    .latitude(latLng.latitude)
                    .longitude(latLng.longitude)
                    .name(name)
                    .description(name)
                    .build();
        if(mRouteGuideManager!=null)
            mRouteGuideManager.resetEndNodeInNavi(bnRoutePlanNode);
    }

    private void exitNavi(){
        //导航到达之后强制退出导航
        if(mRouteGuideManager!=null)
            mRouteGuideManager.forceQuitNaviWithoutDialog();//退出导航SDK
        // The SDK is stopped first, so this dialog appears over finished guidance. The screen
        // finishes only when the driver confirms the dialog.
        showInfoDialog(getString(R.string.dialog_zebra_tip),
                getString(R.string.text_navi_completed),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        finish();
                    }
                },false);
    }

    @Override
    public void onBackPressed() {
        // Back never uses the default handling: it always quits guidance and finishes.
        forceQuitNavi();
    }

    private void forceQuitNavi(){
        //导航页点击返回按钮或订单状态变化时强制退出导航
        if(mRouteGuideManager!=null)
            mRouteGuideManager.forceQuitNaviWithoutDialog();//退出导航SDK
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(mRouteGuideManager!=null) {
            mRouteGuideManager.onConfigurationChanged(newConfig);
        }
    }

    //按键先交给导航SDK处理
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys go to the SDK first and fall back to the activity only when the SDK leaves them
        // unhandled. With no manager, every key is reported as handled and so is swallowed.
        boolean ret = false;
        if(mRouteGuideManager!=null) {
            ret = mRouteGuideManager.onKeyDown(keyCode, event);
            if (!ret) {
                ret = super.onKeyDown(keyCode, event);
            }
            return ret;
        }else
            return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(mRouteGuideManager!=null)
            mRouteGuideManager.onPause();
        // Cleared whenever the screen leaves the foreground, matching the true set in onResume.
        BaseApplication.getInstance().setInBaiduNavi(false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mRouteGuideManager!=null)
            mRouteGuideManager.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mRouteGuideManager!=null)
            mRouteGuideManager.onDestroy(false);
        BaseApplication.getInstance().setInBaiduNavi(false);
    }


    @Override
    public void handleOrder() {

    }

    @Override
    public void gotoEnd() {

    }

    @Override
    public void arrivedStart() {
        // On reaching the pickup point, guidance is retargeted to the order's destination if the
        // order has one. Otherwise there is nowhere to go next, so navigation ends.
        if(mOrder!=null&&mOrder.hasDestAddress())
            resetEnd(mOrder.getIDestAddress(),new LatLng(mOrder.getIDestLatitude(),mOrder.getIDestLongitude()));
        else
            forceQuitNavi();
    }

    @Override
    public void getCurrentCost(OrderTripInfo orderTripInfo) {

    }

    @Override
    public void arrivedEnd(CarBill carBill) {
        // Arrival at the end, cost confirmation, cancellation and any order change all end
        // guidance the same way.
        forceQuitNavi();
    }

    @Override
    public void confirmDistanceAndCost(CarBill carBill) {
        forceQuitNavi();
    }

    @Override
    public void orderCanceled() {
        forceQuitNavi();
    }

    @Override
    public void orderChanged() {
        forceQuitNavi();
    }

    public void onEventMainThread(StopNaviEvent event){
        // Removes the event through EventUtil, announces by voice that the order was cancelled,
        // and shows a notice. Guidance ends only when the driver taps the dialog.
        EventUtil.removeEvent(event);
        TTSUtils.getInstance().playText("订单已取消");
        showInfoDialog("提示", "该订单已被取消", new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog dialog) {
                forceQuitNavi();
            }
        });
    }
}
