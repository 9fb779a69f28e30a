/*
 * Runs an equipment self-check screen that tests four items (network, stored GPS position, car
 * start and OBD) and marks each row as checked or wrong, with a summary on a dial. Nothing is
 * checked until the first location fix arrives through the location observer registered in
 * onStart. That callback runs the network and GPS checks synchronously, then starts the server
 * device check. Each failing item adds to mErrorCount. updateResultTV rebuilds the summary from
 * that count and from isCheckComplete, which turns true only when the server callback finishes,
 * whether it succeeds or fails. Tapping the GPS row opens the position screen.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.base.ILocationObserver;
import com.cyverio.dfcxdriver.beta.commonlib.event.LocToggleEvent;
import com.cyverio.dfcxdriver.beta.commonlib.model.CommonLocation;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.EventUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.StringUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.widgetlibrary.progress.DialProgressView;

import org.json.JSONObject;

/**
 * Registered under an ARouter path so other screens can open it by path string, the same way
 * onClick here opens the position screen.
 */
@Route(path = "/MenuSetting/CheckEquipmentActivity")
public class CheckEquipmentActivity extends ActionBarActivity implements View.OnClickListener, ILocationObserver{

    /**
     * Status icon and result text for each checked row; the icon switches between the uncheck,
     * check and wrong drawables.
     */
    private ImageView mNetworkIV, mGpsIV, mCarstartIV, mOBDIV;
    private TextView mNetworkTV, mGpsTV, mCarstartTV, mOBDTV;
    private DialProgressView mDialProgress;
    private TextView mProgressValueTV, mProgressResultTV;
    /**
     * Number of failed checks shown in the summary, for example 1 for network, 1 for GPS and 2
     * from a successful device answer, for at most 4, or 1 + 1 + 3 = 5 when the device request
     * fails.
     */
    private int mErrorCount = 0;
    /**
     * Turns true only in deviceComplete; updateResultTV uses it to choose between the in-progress
     * and the final summary text.
     */
    private boolean isCheckComplete = false;

    private ImageView mGpsArrowIV;
    /**
     * Spinners shown in place of each row's result text while that row is being checked.
     */
    private ImageView mNetworkLoadingIV, mGpsLoadingIV, mCarstartLoadingIV, mOBDLoadingIV;

    private LinearLayout mGpsWrongLL;

    /**
     * Makes the checks run only on the first location fix; it is never reset, so returning from
     * the position screen does not run them again.
     */
    private boolean isLocationEventBack = false;
    private RelativeLayout mGpsRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_checkequipment);
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so fixes reach this screen only while it is
        // started.
        startListenLocation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        stopListenLocation();
    }

    // 监听定位
    private void startListenLocation(){
        BaseApplication.getInstance().addLocationObserver(this);
    }

    private void stopListenLocation(){
        BaseApplication.getInstance().removeLocationObserver(this);
    }

    @Override
    public void onReceiveLocation(CommonLocation location) {
        // Every fix sends the off toggle, matching the on toggle sent from setDefaultView.
        EventUtil.sendNormalEvent(new LocToggleEvent(false));
        if (!isLocationEventBack) {
            isLocationEventBack = true;
            // Network and GPS are checked synchronously here, so their errors are already counted
            // before the server's device answer can arrive.
            checkNetwork();
            checkGPS();
            startDeviceCheck();
        }
    }

    private void initView(){
        setDefaultBar(getString(R.string.text_check_equipment));
        mNetworkIV = (ImageView) findViewById(R.id.iv_equipment_network_hook);
        mNetworkTV = (TextView) findViewById(R.id.tv_equipment_network_result);
        mGpsIV = (ImageView) findViewById(R.id.iv_equipment_gps_hook);
        mGpsTV = (TextView) findViewById(R.id.tv_equipment_gps_result);
        mCarstartIV = (ImageView) findViewById(R.id.iv_equipment_carstart_hook);
        mCarstartTV = (TextView) findViewById(R.id.tv_equipment_carstart_result);
        mOBDIV = (ImageView) findViewById(R.id.iv_equipment_obd_hook);
        mOBDTV = (TextView) findViewById(R.id.tv_equipment_obd_result);

        mNetworkLoadingIV = (ImageView) findViewById(R.id.iv_equipment_network_loading);
        mGpsLoadingIV = (ImageView) findViewById(R.id.iv_equipment_gps_loading);
        mCarstartLoadingIV = (ImageView) findViewById(R.id.iv_equipment_carstart_loading);
        mOBDLoadingIV = (ImageView) findViewById(R.id.iv_equipment_obd_loading);

        mDialProgress = (DialProgressView) findViewById(R.id.dialprogress_check_equipment);
        mDialProgress.beginContinue(true);
        AccelerateInterpolator interpolator = new AccelerateInterpolator();
        mDialProgress.setInterpolator(interpolator);
        mDialProgress.setOnValueChangeListener(new DialProgressView.OnValueChangeListener() {

            @Override
            public void onValueChange(float mValue) {
            }
        });

        mProgressValueTV = (TextView) findViewById(R.id.tv_progress_value);
        mProgressResultTV = (TextView) findViewById(R.id.tv_progress_result);

        // gps错误
        mGpsWrongLL = (LinearLayout) findViewById(R.id.ll_equipment_gps_wrong);
        mGpsArrowIV = (ImageView) findViewById(R.id.iv_equipment_gps_arrow);
        mGpsRl = (RelativeLayout) findViewById(R.id.rl_gps);

        // Each row starts in the unchecked state until a location fix starts the checks.
        setDefaultView();
    }

    /**
     * Puts every row in the unchecked state, sets the dial to 0, shows the loading text, and asks
     * for location with LocToggleEvent(true); the resulting fix is what triggers
     * onReceiveLocation.
     */
    private void setDefaultView(){
        mNetworkIV.setImageResource(R.drawable.ic_check_equipment_hook_uncheck);
        mNetworkTV.setText(getResources().getString(R.string.text_check_equipment_nocheck));
        mGpsIV.setImageResource(R.drawable.ic_check_equipment_hook_uncheck);
        mGpsTV.setText(getResources().getString(R.string.text_check_equipment_nocheck));
        mCarstartIV.setImageResource(R.drawable.ic_check_equipment_hook_uncheck);
        mCarstartTV.setText(getResources().getString(R.string.text_check_equipment_nocheck));
        mOBDIV.setImageResource(R.drawable.ic_check_equipment_hook_uncheck);
        mOBDTV.setText(getResources().getString(R.string.text_check_equipment_nocheck));
        mDialProgress.setmValue(0);

        mProgressResultTV.setText(getResources().getString(R.string.text_check_equipment_loading));

        EventUtil.sendNormalEvent(new LocToggleEvent(true));
    }

    /**
     * 开始检测终端设备
     */
    private void startDeviceCheck(){
        // These two spinners keep running until deviceComplete, which every path of
        // DeviceCheckCallback reaches.
        startLoadingAnimation(mCarstartLoadingIV, mCarstartTV);
        startLoadingAnimation(mOBDLoadingIV, mOBDTV);
        // The server gets the stored coordinates, the same preferences that checkGPS tests.
        String latitude = getPreferenceHelper().getLocationLatitude();
        String longitude = getPreferenceHelper().getLocationLongitude();
        getApi().deviceCheck(getPreferenceHelper().getToken(), getDbHelper().getDriver().getCarNum(), latitude, longitude,
                new DeviceCheckCallback());
    }

    /**
     * On success, a null answer, a thrown exception, an error code or a failure, the callback ends
     * in deviceComplete, so the spinners always stop and the summary switches to its final form.
     */
    class DeviceCheckCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject obj) {
           try{
               if (obj != null){
                   if (obj.has("startUp")){
                       obj.getInt("startUp");
                   }
                   if (obj.has("obdPosition")){
                       obj.getInt("obdPosition");
                   }
                   Driver driver = getDriver();

                   // Car start passes on the locally stored driver's car number being non-empty,
                   // not on anything read from the response.
                   if (!TextUtils.isEmpty(driver.getCarNum())){
                       mCarstartIV.setImageResource(R.drawable.ic_check_equipment_hook_check);
                       mCarstartTV.setText(getResources().getString(R.string.text_check_equipment_complete));
                   }else {
                       mCarstartIV.setImageResource(R.drawable.ic_check_equipment_hook_wrong);
                       mCarstartTV.setText(getResources().getString(R.string.text_check_equipment_carstart_no));
                       mErrorCount += 1;
                   }
                   addProgressValue();

                   // OBD passes on the stored driver's work flag.
                   if (driver.isWork()){
                       mOBDIV.setImageResource(R.drawable.ic_check_equipment_hook_check);
                       mOBDTV.setText(getResources().getString(R.string.text_check_equipment_complete));
                   }else {
                       mOBDIV.setImageResource(R.drawable.ic_check_equipment_hook_wrong);
                       mOBDTV.setText(getResources().getString(R.string.text_check_equipment_obd_no));
                       mErrorCount += 1;
                   }
                   addProgressValue();
                   deviceComplete();
                   mProgressResultTV.setText(getResources().getString(R.string.text_check_equipment_loading_complete));
               }else {
                   deviceCallBackError();
               }
           }catch (Exception e) {
               e.printStackTrace();
               deviceCallBackError();
           }
        }

        @Override
        public void onError(int errcode, String errmsg) {
            deviceCallBackError();
        }

        @Override
        public void onFailure(Throwable error) {
            deviceCallBackError();
        }
    }

    /**
     * 终端设备应答错误，添加3个hook错误
     */
    private void deviceCallBackError(){
        mDialProgress.setmValue(60);
        mErrorCount += 3;
        mCarstartIV.setImageResource(R.drawable.ic_check_equipment_hook_wrong);
        mCarstartTV.setText(getResources().getString(R.string.text_check_equipment_carstart_no));
        mOBDIV.setImageResource(R.drawable.ic_check_equipment_hook_wrong);
        mOBDTV.setText(getResources().getString(R.string.text_check_equipment_obd_no));
        deviceComplete();

        mProgressResultTV.setText(getResources().getString(R.string.text_check_equipment_loading_complete));
    }

    /**
     * 停止加载动画和progress，更新进度
     */
    private void deviceComplete(){
        // Set before updateResultTV so the summary switches to its final wording.
        isCheckComplete = true;
        mCarstartLoadingIV.setVisibility(View.GONE);
        mCarstartLoadingIV.clearAnimation();
        mCarstartTV.setVisibility(View.VISIBLE);

        mOBDLoadingIV.setVisibility(View.GONE);
        mOBDLoadingIV.clearAnimation();
        mOBDTV.setVisibility(View.VISIBLE);

        updateResultTV();
    }

    @Override
    public void onClick(View v) {
        // Both the whole GPS row and its error strip lead to the position screen; the strip gets
        // this listener only when the GPS check fails.
        if (v.getId() == R.id.rl_gps || v.getId() == R.id.ll_equipment_gps_wrong){// 点击查看定位
            ARouter.getInstance().build("/MenuSetting/CheckPosActivity").withTransition(R.anim.slide_in_right, R.anim.slide_out_left).navigation(this);
        }
    }

    /**
     * 更新检测结果显示
     */
    private void updateResultTV(){
        // When complete with errors, the error count (for example "2") is formatted into the
        // result string, and the character at that spot is coloured red and enlarged.
        if (isCheckComplete){
            mProgressResultTV.setVisibility(View.VISIBLE);
            mProgressResultTV.setText(getResources().getString(R.string.text_check_equipment_loading_complete));
            if (mErrorCount != 0) {
                mProgressValueTV.setTextColor(getResources().getColor(R.color.white));
                mProgressValueTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                String resultStr =
                        getResources().getString(R.string.text_check_equipment_result, mErrorCount + "");
                // 单独改变section为红色
                SpannableString spanStr = new SpannableString(resultStr);
                // The span covers the single character at index 2, a fixed position; it is not
                // computed from where the count lands in the formatted text.
                int start = 2;
                int end = 3;
                ForegroundColorSpan _ForegroundColorSpan =
                        new ForegroundColorSpan(getResources().getColor(R.color.color_ff3a05));
                spanStr.setSpan(_ForegroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 单独改变section为大字体
                AbsoluteSizeSpan _AbsoluteSizeSpan = new AbsoluteSizeSpan(24, true);
                spanStr.setSpan(_AbsoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                mProgressValueTV.setText(spanStr);
                mDialProgress.setProgressColor(getResources().getColor(R.color.color_ff3a05));
            }else{
                // With no errors, the result line is hidden, the success text is shown, and the
                // dial takes the theme colour instead of red.
                mProgressResultTV.setVisibility(View.GONE);
                mProgressValueTV.setText(getResources().getString(R.string.text_check_equipment_progress_success));
                mProgressValueTV.setTextColor(getResources().getColor(R.color.white));
                mDialProgress.setProgressColor(getResources().getColor(R.color.theme_text));
            }
        }else{
            // Before the device check finishes, a different string is used, the span sits at index
            // 3, and the dial colour is not changed.
            mProgressResultTV.setVisibility(View.VISIBLE);
            mProgressResultTV.setText(getResources().getString(R.string.text_check_equipment_loading));
            if (mErrorCount != 0) {
                mProgressValueTV.setTextColor(getResources().getColor(R.color.white));
                mProgressValueTV.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                String resultStr =
                        getResources().getString(R.string.text_check_equipment_loading_result, mErrorCount + "");
                // 单独改变section为红色
                SpannableString spanStr = new SpannableString(resultStr);
                int start = 3;
                int end = 4;
                ForegroundColorSpan _ForegroundColorSpan =
                        new ForegroundColorSpan(getResources().getColor(R.color.color_ff3a05));
                spanStr.setSpan(_ForegroundColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // 单独改变section为大字体
                AbsoluteSizeSpan _AbsoluteSizeSpan = new AbsoluteSizeSpan(24, true);
                spanStr.setSpan(_AbsoluteSizeSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mProgressValueTV.setText(spanStr);
            }else{
                mProgressValueTV.setText(getResources().getString(R.string.text_check_equipment_result_noerror));
            }
        }
    }

    /**
     * 设置progress值为25
     */
    private void addProgressValue(){
        // Each finished row calls this with the same value, not a running total; the checks can
        // call it up to four times.
        mDialProgress.setmValue(25);
    }

    /**
     * 检测网络是否可用
     */
    private void checkNetwork(){
        startLoadingAnimation(mNetworkLoadingIV, mNetworkTV);
        // Availability is read once, at the moment of the call, with no retry.
        if (!AndyUtils.isNetworkAvailable(this)){
            mNetworkIV.setImageResource(R.drawable.ic_check_equipment_hook_wrong);
            mNetworkTV.setText(getResources().getString(R.string.text_check_equipment_network_no));
            mErrorCount += 1;
        }else{
            mNetworkIV.setImageResource(R.drawable.ic_check_equipment_hook_check);
            mNetworkTV.setText(getResources().getString(R.string.text_check_equipment_complete));
        }
        addProgressValue();
        updateResultTV();
        mNetworkLoadingIV.setVisibility(View.GONE);
        mNetworkLoadingIV.clearAnimation();
        mNetworkTV.setVisibility(View.VISIBLE);
    }

    /**
     * 检测是否已获取定位信息
     */
    private void checkGPS(){
        startLoadingAnimation(mGpsLoadingIV, mGpsTV);
        String result = "";
        // GPS passes only if the stored address, latitude and longitude are all non-empty; the fix
        // just received is not read directly.
        if (StringUtils.isEmpty(getPreferenceHelper().getLocationAddress())
                || StringUtils.isEmpty(getPreferenceHelper().getLocationLatitude())
                || StringUtils.isEmpty(getPreferenceHelper().getLocationLongitude())){
            result = getResources().getString(R.string.text_check_equipment_gps_no);
            mGpsIV.setImageResource(R.drawable.ic_check_equipment_hook_wrong);
            // The error strip is clickable only in the failing case and is detached on success.
            mGpsWrongLL.setOnClickListener(this);
            mGpsArrowIV.setVisibility(View.GONE);
            mErrorCount += 1;
        }else{
            result = getResources().getString(R.string.text_check_equipment_complete);
            mGpsIV.setImageResource(R.drawable.ic_check_equipment_hook_check);
            mGpsWrongLL.setOnClickListener(null);
            mGpsArrowIV.setVisibility(View.GONE);
        }
        // The GPS row is clickable whatever the outcome.
        mGpsRl.setOnClickListener(this);
        addProgressValue();
        updateResultTV();
        mGpsTV.setText(result);
        mGpsLoadingIV.setVisibility(View.GONE);
        mGpsLoadingIV.clearAnimation();
        mGpsTV.setVisibility(View.VISIBLE);
    }

    /**
     * 开始加载动画
     * @param iv
     */
    private void startLoadingAnimation(final ImageView iv, TextView tv){
        tv.setVisibility(View.GONE);
        iv.setVisibility(View.VISIBLE);
        // Posting to mHandler makes the rotation start on a later pass of the message loop, not
        // inside this call.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                Animation animation = AnimationUtils.loadAnimation(CheckEquipmentActivity.this, R.anim.rotate_loading);
                iv.startAnimation(animation);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
