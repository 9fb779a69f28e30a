/*
 * Emergency alarm screen for the driver. It shows the current time and the driver's latest located
 * address, and once the call button is confirmed it reports an alarm record to the server and then
 * starts a phone call to 110. Location comes through the application-wide observer list while the
 * screen is started, and onReceiveLocation stores the coordinates and address that addAlarmLog
 * later sends. When the driver is not at work, onStart and onStop send a matching pair of location
 * on and off events so that a fix can be obtained just for this screen.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.base.ILocationObserver;
import com.cyverio.dfcxdriver.beta.commonlib.event.LocToggleEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.CommonLocation;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.menusetting.driver.R;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

@Route(path = "/MenuSetting/PoliceActivity")
public class PoliceActivity extends ActionBarActivity implements View.OnClickListener, ILocationObserver {

    private Button mCallBtn;
    /**
     * Null when the screen was opened without an order, and passed as it is to the emergency
     * request.
     */
    private Long orderId = null;

    private LatLng mDriverLatLng;
    private TextView mLocationTV;
    private String mDriverAddress;
    private TextView mDateTime;


    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_police);
        // -1 marks a missing extra, so a launch without "orderId" ends up with null rather than
        // -1.
        orderId = getIntent().getLongExtra("orderId", -1L);
        if (orderId == -1) {
            orderId = null;
        }
        setDefaultBar(getString(R.string.text_police_title));
        initView();
        initData();
        // Read after the views are set up and before onStart, which uses it to decide whether to
        // toggle location.
        mDriver = getDriver();
    }

    private void initView() {
        mCallBtn = (Button) findViewById(R.id.btn_police_phonecall);
        mCallBtn.setOnClickListener(this);
        mLocationTV = (TextView) findViewById(R.id.tv_address);
        mDateTime = (TextView) findViewById(R.id.tv_date_time);
    }

    private void initData(){
        // Renders a four-digit year, a two-digit month and day with Chinese unit characters, and
        // 24-hour hours and minutes. The time is taken once, when the screen is created, and is
        // not refreshed.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
        Date date = new Date(System.currentTimeMillis());
                // System.currentTimeMillis()获得当前时间的毫秒值
        mDateTime.setText(simpleDateFormat.format(date));
    }

    /**
     * Sends the token, the optional order id, the address and the coordinates. Until the first
     * location has arrived the alarm record is skipped, while the call below still goes ahead.
     */
    private void addAlarmLog() {
        // 尚未定位时不上报报警记录
        if (mDriverLatLng == null) {
            return;
        }
        getApi().emergency(getPreferenceHelper().getToken(), orderId, mDriverAddress, mDriverLatLng.latitude, mDriverLatLng.longitude, new AlarmCallBack());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_police_phonecall) {
            showOKCancelDialog(getString(R.string.dialog_zebra_tip), getString(R.string.text_call_police), getString(R.string.dialog_confirm), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismiss();
                    addAlarmLog();
                    // The alarm request is started before the call. The request is asynchronous,
                    // so the dial does not wait for its result.
                    AndyUtils.call("110", PoliceActivity.this);
                }
            });
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // If the driver is off duty, location is switched on at every start so this screen can
        // get a fix. onStop sends the matching off event.
        if (mDriver != null) {
            if (!mDriver.isWork()) {
                EventUtil.sendNormalEvent(new LocToggleEvent(true));
            }
        }
        // Registered on every start and removed in onStop, so location updates reach this screen
        // only while it is started.
        startListenLocation();
    }

    private void startListenLocation() {
        BaseApplication.getInstance().addLocationObserver(this);
    }

    private void stopListenLocation() {
        BaseApplication.getInstance().removeLocationObserver(this);
    }

    @Override
    public void onReceiveLocation(CommonLocation mCommonLocation) {
        // Stores the newest fix. addAlarmLog reads these fields, so a report uses the latest
        // location received.
        mDriverLatLng = new LatLng(mCommonLocation.getLatitude(), mCommonLocation.getLongitude());
        mDriverAddress = mCommonLocation.getAddress();
        markerDriver(mDriverLatLng, mDriverAddress);
    }

    private void markerDriver(LatLng latLng, String address) {
        // An empty address shows the text_get_loc string instead. setText is skipped when the
        // label already holds the same text, so repeated identical fixes do not rewrite it.
        synchronized (PoliceActivity.class) {
            if (latLng == null) return;
            String newText;
            if (TextUtils.isEmpty(address)) {
                newText = getString(R.string.text_get_loc);
            } else {
                newText = address;
            }
            if (!newText.equals(mLocationTV.getText().toString()))
                mLocationTV.setText(newText);

        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mDriver != null) {
            if (!mDriver.isWork()) {
                EventUtil.sendNormalEvent(new LocToggleEvent(false));
            }
        }
        stopListenLocation();
    }

    /**
     * Adds nothing to the base handler: success, error and failure all go to CallbackHandler, and
     * the screen does not react to the outcome.
     */
    private class AlarmCallBack extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
        }

        @Override
        public void onError(int statusCode, String error) {
            super.onError(statusCode, error);
        }

        @Override
        public void onFailure(Throwable e) {
            super.onFailure(e);
        }
    }

}
