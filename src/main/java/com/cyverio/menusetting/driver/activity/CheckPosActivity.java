/*
 * Shows the driver's current position on a map as a rotated taxi marker with an address bubble.
 * Location fixes and orientation readings arrive through two observers registered in onStart and
 * removed in onStop. Each callback stores its part (position and address, or heading) in fields
 * and calls markerDriver, which draws nothing until a position is known. For a driver who is not
 * working, onStart and onStop also switch location updates on and off through LocToggleEvent. A
 * hint dialog may be shown from initView, and tapping the position text closes the screen.
 */
package com.cyverio.menusetting.driver.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.base.ILocationObserver;
import com.cyverio.dfcxdriver.beta.commonlib.base.ISensorOrientationObserver;
import com.cyverio.dfcxdriver.beta.commonlib.base.SensorOrientationObservable;
import com.cyverio.dfcxdriver.beta.commonlib.event.LocToggleEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.CommonLocation;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.widget.LookForView;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.map.CommonMapFragment;
import com.cyverio.dfcxdriver.beta.map.utils.MarkerMoveUtil;
import com.cyverio.menusetting.driver.R;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

/**
 * 显示个人定位
 */
@Route(path = "/MenuSetting/CheckPosActivity")
public class CheckPosActivity extends ActionBarActivity implements
        View.OnClickListener, ISensorOrientationObserver, ILocationObserver {

    private static final String TAG = CheckPosActivity.class.getSimpleName();

    private TextView mTvPos;
    /**
     * Stored driver record; while it is null, neither onStart nor onStop sends a toggle event.
     */
    private Driver mDriver;

    private CommonMapFragment mapFragment;

    private Marker mDriverMarker;

    /**
     * A value of -1 means no sensor reading yet; markerDriver then uses the stored direction.
     */
    private float mDriverDirection = -1;
    private LatLng mDriverLatLng;
    private String mDriverAddress;

    /**
     * The bubble's current text also serves as the last address shown, which markerDriver compares
     * against.
     */
    private LookForView mLookForView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loc);
        initView();
        // initView loads mDriver, which onStart and onStop read.
        initMap();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Location (for a driver who is not working) and the sensor are switched on at every
        // start, as onStop switches them off.
        if (mDriver != null && !mDriver.isWork()) {
            EventUtil.sendNormalEvent(new LocToggleEvent(true));
        }
        startListenSensor();
        startListenLocation();
    }

    private void initView() {
        getActionBarLayout().setTitle(getString(R.string.text_check_pos));

        mTvPos = (TextView) findViewById(R.id.tv_pos);
        mTvPos.setOnClickListener(this);

        mLookForView = new LookForView(this);

        // 防止多次弹出
        if (getPreferenceHelper().getShowCheckPos()) {
            SpannableStringBuilder spb = new SpannableStringBuilder();
            spb.append(getString(R.string.text_content_check_pos));
            // Bold covers characters 19 to 22 of the resource text, fixed indices that are not
            // searched for in the string.
            spb.setSpan(new StyleSpan(Typeface.BOLD), 19, 23, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            showInfoDialog(getString(R.string.dialog_zebra_tip), spb, new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            });
        }
        // Cleared whether or not the dialog was shown, so the dialog appears only while the
        // preference is still true.
        getPreferenceHelper().setShowCheckPos(false);

        mDriver = getDbHelper().getDriver();
    }

    private void initMap() {
        // markerDriver draws through this fragment, so the layout must contain it.
        mapFragment = (CommonMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_fragment);
    }

    private void startListenSensor() {
        SensorOrientationObservable.getInstance().addObserver(this);
    }

    private void stopListenSensor() {
        SensorOrientationObservable.getInstance().removeObserver(this);
    }

    @Override
    public void onReceiveOrientation(float direction) {
        // A negative reading is replaced by the stored direction before it is kept.
        if (direction < 0){
            direction = getPreferenceHelper().getLocationDirection();
        }
        mDriverDirection = direction;
        // Readings that arrive before any location fix are only stored; markerDriver returns early
        // without a position.
        markerDriver(mDriverLatLng, direction, mDriverAddress);
    }

    private void startListenLocation(){
        BaseApplication.getInstance().addLocationObserver(this);
    }

    private void stopListenLocation(){
        BaseApplication.getInstance().removeLocationObserver(this);
    }

    @Override
    public void onReceiveLocation(CommonLocation location) {
        // The address may be empty; markerDriver then substitutes the placeholder text.
        mDriverLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        mDriverAddress = location.getAddress();
        markerDriver(mDriverLatLng, mDriverDirection, mDriverAddress);
    }

    /**
     * 标记个人
     */
    private void markerDriver(LatLng latLng, float direp, String address) {
        // The lock is on the class object, so calls are serialised across every instance of this
        // activity.
        synchronized (CheckPosActivity.class) {
            if (latLng == null)
                return;

            if (direp < 0){
                direp = getPreferenceHelper().getLocationDirection();
            }

            if (TextUtils.isEmpty(address)){
                address = getString(R.string.text_get_loc);
            }

            if (mDriverMarker == null) {
                int driverDrawable = R.drawable.driver_icon_taxi;
                // The first draw creates the marker, centred on its position; rotate uses 360
                // minus the heading, so a heading of 90 gives 270.
                MarkerOptions driverOptions =
                        new MarkerOptions().position(latLng)
                                .icon(BitmapDescriptorFactory
                                        .fromResource(driverDrawable))
                                .anchor(0.5f, 0.5f)
                                .rotate(360 - direp)
                                .zIndex(7);

                mDriverMarker = mapFragment.addMarker(driverOptions);
            } else {
                // Later draws animate from the old position, then set the new position and
                // rotation directly.
                MarkerMoveUtil.moverMarker(mDriverMarker, mDriverMarker.getPosition(), latLng);
                mDriverMarker.setPosition(latLng);
                mDriverMarker.setRotate(360 - direp);
            }

            // 移动地图到当前位置
            mapFragment.animateCameraToLatLng(latLng, 15.5f);

            // 地址改变才会刷新信息窗口
            if (!address.equals(mLookForView.getText())) {
                mLookForView.setText(address);
                // The offset is minus half the icon bitmap's height, for example -40 for an
                // 80-pixel icon, matching the marker's 0.5 vertical anchor.
                int yOffset = - mDriverMarker.getIcon().getBitmap().getHeight() / 2;
                mapFragment.showInfoWindow(mLookForView, mDriverMarker, yOffset);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The same check as in onStart keeps the on and off LocToggleEvents paired.
        if (mDriver != null && !mDriver.isWork()) {
            EventUtil.sendNormalEvent(new LocToggleEvent(false));
        }
        stopListenSensor();
        stopListenLocation();
    }

    @Override
    public void onClick(View v) {
        // Tapping the position text closes the screen and returns to the previous one.
        if (v.getId() == R.id.tv_pos) {
            finish();
        }
    }

}
