/*
 * Runs the main screen for a signed-in driver. onCreate loads the driver record first, then starts
 * the push and location services, builds the drawer menu and a one-tab pager, asks the presenter
 * for the latest promotions in the driver's city, and checks runtime permissions. Each of those
 * init steps returns early when mDriver is null. The error path toasts, logs out and finishes, so
 * initData must run before them. Permission results come back through permissionCallBack and
 * settingCallBack. Event handlers react to login success and to an uncompleted order, which can
 * send the driver to the trip screen.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.WindowManager.WindowController;
import com.cyverio.dfcxdriver.beta.activity.order.presenter.ILatestActivityPresenter;
import com.cyverio.dfcxdriver.beta.activity.order.presenter.LatestActivityPresenterImpl;
import com.cyverio.dfcxdriver.beta.activity.order.view.IHomeView;
import com.cyverio.dfcxdriver.beta.activity.order.view.ILatestActivityView;
import com.cyverio.dfcxdriver.beta.adapter.HomePagerAdapter;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.event.UncompletedOrderEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.IOrder;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ARouterUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.NaviHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.OrderUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.widget.NoScrollViewPager;
import com.cyverio.dfcxdriver.beta.event.LoginSuccessEvent;
import com.cyverio.dfcxdriver.beta.fragment.DrawerMenuFragment;
import com.cyverio.dfcxdriver.beta.fragment.WYCHomeFragment;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.greendao.NewOrder;
import com.cyverio.dfcxdriver.beta.model.Favourable;
import com.cyverio.dfcxdriver.beta.service.ReportLocationService;
import com.cyverio.dfcxdriver.beta.service.push.PushController;
import com.cyverio.dfcxdriver.beta.utills.FavourableUtils;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered under this route path so it can be opened by path through ARouter rather than by
 * class.
 */
@Route(path = "/NewDriver/HomeActivity")
public class HomeActivity extends BaseActivity implements IHomeView, ILatestActivityView {

    @BindView(R.id.ib_left)
    ImageButton ibLeft;
    @BindView(R.id.tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.ib_right)
    ImageButton ibRight;
    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.cd_permission_tips)
    CardView cdPermissionTips;
    @BindView(R.id.tv_permission_title)
    TextView tvPermissionTitle;
    @BindView(R.id.tv_permission_content)
    TextView tvPermissionContent;

    /**
     * Pager content built in initFragment; it holds at most one fragment, and none when the driver
     * type check fails.
     */
    List<Fragment> fragments;
    HomePagerAdapter mHomePagerAdapter;
    /**
     * Last order announced by an UncompletedOrderEvent; kept to skip a repeated dialog for the
     * same order id and read again when the driver confirms the dialog.
     */
    private IOrder mUncompletedOrder;

    /**
     * Null when getDriver returns nothing; initView, initFragment, initCoreService and
     * initNewActivity all bail out in that case.
     */
    private Driver mDriver;
    /**
     * Created and attached in onCreate, detached in onDestroy; results arrive through
     * showLatestActivity and onDriverDataError.
     */
    private ILatestActivityPresenter latestActivityPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keepScreenOn();
        setContentView(R.layout.view_home_activity);
        // Binding must come before initView and checkPermission, which both touch the bound views.
        ButterKnife.bind(this);
        set2ClickExit(true);
        latestActivityPresenter = new LatestActivityPresenterImpl();
        // Attached before initNewActivity issues its request, so the answer has a view to reach.
        latestActivityPresenter.viewAttach(this);
        initData();
        checkUpdate(false, false, false);
        initCoreService();
        initView();
        initFragment();
        initNewActivity();
        checkPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        NaviHelper.getInstance().replaceBDNaviActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-evaluated on every resume, so the thumb window follows a preference changed on
        // another screen.
        handleFloatWindowShow();
    }

    @Override
    protected void onDestroy() {
        // Detach before super so the presenter stops calling back into a view being destroyed.
        latestActivityPresenter.viewDetach();
        super.onDestroy();
    }

    @Override
    public void permissionCallBack(boolean granted, int type, List<String> deniedPermissions) {
        cdPermissionTips.setVisibility(View.GONE);
        TTSUtils.getInstance().init(getApplicationContext());
        if (!AndyUtils.isGpsEnabled(this)) {
            mGpsDialog = showGPSDialog();
            mGpsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
    }

    /**
     * Builds one title label and one explanation line for each permission not yet held, always in
     * the order location, storage, phone. For example, with storage and phone missing, the title
     * gets two quoted labels and the content gets two lines. The card is shown only if something
     * is missing, but checkInitPermission runs in every case.
     */
    private void checkPermission() {
        boolean isNotLocation = ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED;
        boolean isNotWriteStorage = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED;
        boolean isNotReadPhone = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                != PackageManager.PERMISSION_GRANTED;
        String deniedPermissionTitle = "";
        String deniedPermissionContent = "";
        if (isNotLocation) {
            deniedPermissionTitle += "\"位置\"";
            deniedPermissionContent += "地理位置权限：为了记录您正在进行中订单行驶里程和乘客查看您的位置信息\n";
        }
        if (isNotWriteStorage) {
            deniedPermissionTitle += "\"存储\"";
            deniedPermissionContent += "存储权限：用于缓存您的用户信息和正在进行中的订单数据\n";
        }
        if (isNotReadPhone) {
            deniedPermissionTitle += "\"电话\"";
            deniedPermissionContent += "设备信息或电话权限：为了给您提供隐私通话服务及适配设备，保障浏览内容顺畅、保证设备安全\n";
        }
        // An empty title means all three permissions are held, so the card keeps its layout
        // default.
        if (!TextUtils.isEmpty(deniedPermissionTitle)) {
            tvPermissionTitle.setText("请允许示例应用使用" + deniedPermissionTitle + "权限");
            tvPermissionContent.setText(deniedPermissionContent);
            cdPermissionTips.setVisibility(View.VISIBLE);
        }
        checkInitPermission();
    }

    @Override
    public void settingCallBack(boolean hasAllPermission) {
        if (hasAllPermission) {
            cdPermissionTips.setVisibility(View.GONE);
            TTSUtils.getInstance().init(getApplicationContext());
        } else {
            showCheckPermissionDialog();
        }
    }

    /**
     * Cancel ends the whole process with System.exit(0); resume re-runs checkInitPermission. The
     * driver therefore loops here until the permissions are granted or the app exits.
     */
    private void showCheckPermissionDialog() {
        showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale),
                getString(R.string.permission_message_permission_rationale),
                getString(R.string.permission_cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        System.exit(0);
                    }
                }, getString(R.string.permission_resume), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        checkInitPermission();
                    }
                }, -1);
    }

    /**
     * Same choice as showCheckPermissionDialog, but the positive button opens the permission
     * settings instead of asking in-app.
     */
    private void showToSettingDialog() {
        showTwoChoiceDialog(getString(R.string.permission_title_permission_rationale),
                getString(R.string.permission_message_permission_rationale2),
                getString(R.string.permission_cancel),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        System.exit(0);
                    }
                }, getString(R.string.permission_setting), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismissWithAnimation();
                        toSettingPermissions();
                    }
                }, -1);
    }

    public void handleFloatWindowShow() {
        // Any exception from WindowController is only logged, so a window failure cannot crash
        // onResume.
        try {
            if (getPreferenceHelper().getFloatWindowOpen()) {
                WindowController.getInstance().showThumbWindow();
            } else {
                WindowController.getInstance().destroyThumbWindow();
            }
        } catch (Exception e) {
            Log.e("devtag", "HomeActivity : onResume==>" + e.getMessage());
        }
    }

    private void initData() {
        mDriver = getDriver();
        if (mDriver == null) {
            handleDriverDataError();
        }
    }

    private void initView() {
        if (mDriver == null) {
            return;
        }
        // Both accessibility descriptions use R.string.cancel; syncState aligns the toggle icon
        // with the drawer's current open state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this,
                drawerLayout, R.string.cancel, R.string.cancel);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();
        ibLeft.setImageResource(R.drawable.menu);
        ibRight.setImageResource(R.drawable.message);
        ibRight.setVisibility(View.VISIBLE);
        // Looks up an existing menu fragment first, so a fragment restored by the FragmentManager
        // after recreation is not added a second time.
        DrawerMenuFragment
                typeFragment =
                (DrawerMenuFragment) getSupportFragmentManager().findFragmentById(R.id
                        .fragment_container_drawer_menu);
        if (typeFragment == null) {
            typeFragment = DrawerMenuFragment.newInstance(1);
            addFragmentToActivity(getSupportFragmentManager(), typeFragment,
                    R.id.fragment_container_drawer_menu);
        }
    }

    private void addFragmentToActivity(@NonNull FragmentManager fragmentManager,
                                       @NonNull Fragment fragment, int frameId) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(frameId, fragment);
        transaction.commit();
    }

    /**
     * Only a driver passing AndyUtils.isWycDriver gets a page. Otherwise handleDriverDataError
     * logs out and finishes, though the adapter is still set with an empty list.
     */
    private void initFragment() {
        if (mDriver == null) {
            return;
        }
        fragments = new ArrayList<>();
        Fragment f = null;
        if (AndyUtils.isWycDriver()) {
            f = new WYCHomeFragment();
        }
        if (f != null) {
            fragments.add(f);
        } else {
            handleDriverDataError();
        }
        mHomePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(mHomePagerAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
        // setupWithViewPager creates tabs from the adapter; they are removed and replaced by one
        // fixed-text tab, so labels never come from the adapter.
        mTabLayout.removeAllTabs();
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.app_provider));
        mTabLayout.setSelectedTabIndicatorColor(Color.parseColor("#2d3039"));
    }

    /**
     * Reached from initData, from initFragment and from the presenter via onDriverDataError.
     */
    public void handleDriverDataError() {
        ToastUtils.error(getString(R.string.text_user_data_error));
        logout();
        finish();
    }

    private void initCoreService() {
        if (mDriver == null) {
            return;
        }
        // Push starts only if it is not already running, keyed by the driver's phone. The location
        // service is started on every create; Android delivers a new start command to a running
        // service rather than making a second instance.
        if (!PushController.getController().isServiceStart()) {
            PushController.getController().start(mDriver.getPhone());
        }
        startService(new Intent(this, ReportLocationService.class));
    }

    private void initNewActivity() {
        if (mDriver == null) {
            return;
        }
        latestActivityPresenter.getLatestActivity(mDriver.getCity());
    }

    @OnClick({R.id.ib_left, R.id.ib_right})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.ib_right:
                Intent intent = new Intent(this, MessageCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.ib_left:
                drawerLayout.openDrawer(GravityCompat.START);
                break;
        }
    }

    //侧栏
    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only otherwise falls through to the default back
        // handling.
        DrawerLayout drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {

            super.onBackPressed();
        }
    }

    /**
     * The login event is only removed; no other action follows.
     */
    public void onEventMainThread(LoginSuccessEvent event) {
        EventUtil.removeEvent(event);
    }

    private void checkShowGuide() {
        // The flag is stored before the dialog appears, so the guide prompt shows at most once
        // even if the dialog is dismissed without confirming.
        if (!getPreferenceHelper().getShowGuide()) {
            getPreferenceHelper().putShowGuide(true);
            showInfoDialog(getString(R.string.dialog_zebra_tip),
                    getString(R.string.text_dialog_content_guide),
                    new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            ARouterUtils.startActivity(HomeActivity.this,
                                    "/MenuSetting/DirectionForUseActivity", true);
                        }
                    });
        }
    }

    public void onEventMainThread(final UncompletedOrderEvent event) {
        // Handled only while running and not finishing; otherwise the event is not removed, so it
        // stays available.
        if (isRunning && !isFinishing()) {
            EventUtil.removeEvent(event);
            // A dialog appears only for a new order id. For example, two events carrying the same
            // id show one dialog.
            if (mUncompletedOrder == null || mUncompletedOrder.getIOrderId() != event.order.getIOrderId()) {
                mUncompletedOrder = event.order;
                showInfoDialog(getString(R.string.dialog_zebra_tip),
                        getString(R.string.dialog_has_uncompleted_order),
                        new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                handleUncompletedOrder(mUncompletedOrder);
                            }
                        }, false);
            }
        }
    }

    /**
     * Accepts only the order type codes listed below; these are cast to NewOrder and saved to the
     * database before redirecting. The screen finishes only when the redirect reports success; an
     * unlisted type or a failed redirect shows an error toast instead.
     */
    private void handleUncompletedOrder(IOrder order) {
        if (order == null) {
            return;
        }
        boolean orderTypeOk = false;
        switch (mUncompletedOrder.getIOrderType()) {
            case 1:
            case 2:
            case 4:
            case 5:
            case 7:
            case 62:
            case 101:
                orderTypeOk = true;
                NewOrder newOrder = (NewOrder) order;
                getDbHelper().insertOrUpdateNewOrder(newOrder);
                break;
        }
        if (orderTypeOk && OrderUtils.redirectToTripActivity(this, order)) {
            finish();
        } else {
            ToastUtils.error(getString(R.string.toast_order_data_error));
        }
    }

    @Override
    public void onDriverDataError() {
        handleDriverDataError();
    }

    /**
     * Presenter callback; the promotion list is handed straight to FavourableUtils to show as a
     * dialog.
     */
    @Override
    public void showLatestActivity(List<Favourable> favourableList) {
        FavourableUtils.getInstance().showActDialog(this, favourableList);
    }
}
