/*
 * Driver settings screen. Each row either opens another screen through onClick, flips one of two
 * toggles, or starts the safe-exit flow. The speech toggle and the floating-window toggle store
 * their state in preferences through their listeners. The floating window also needs the overlay
 * permission: it is requested through the system settings and checked again in onActivityResult,
 * and the screen may also ask for permission to start from the background. Safe exit is refused
 * while an order is in progress; otherwise it reports the driver's last known position with a
 * work-status update and logs out once the server accepts it.
 */
package com.cyverio.menusetting.driver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.model.LatLng;
import com.cyverio.dfcxdriver.beta.WindowManager.WindowController;
import com.cyverio.dfcxdriver.beta.WindowManager.WindowUtil;
import com.cyverio.dfcxdriver.beta.activity.SimpleWebViewActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.ServerApiUrl;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.RomUtil;
import com.cyverio.dfcxdriver.beta.commonlib.utils.TTSUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import org.json.JSONObject;

/**
 * 设置
 */
@Route(path = "/MenuSetting/SettingActivity")
public class SettingActivity extends ActionBarActivity implements View.OnClickListener {


    private RelativeLayout reDel; //注销
    private RelativeLayout rlNavi;//导航设置
    private RelativeLayout rlWending;//使用说明
    private RelativeLayout rlAbout;//关于
    private RelativeLayout rlSpeech;//语音
    private RelativeLayout rlWangyueche;//网约车协议
    private TextView tvSafeExit; //安全退出
    private ToggleButton tgSpeech;//语音开关
    private ToggleButton tgSpeech1;//悬浮窗开关
    String title;
    private TextView tvCarProtocol;//协议名称
    protected Driver mDriver;//司机信息
    private RelativeLayout rlProtocol;//用户协议
    private RelativeLayout rlPrivacy;//隐私政策
    private RelativeLayout rlComplaint;//违章处理
    private RelativeLayout rlTariffStandard;//收费标准
    private RelativeLayout rlOrderBroadCast;
    /**
     * Saves the voice setting, and turning it off also closes the TTS engine. It runs both on a
     * user tap and when onCreate restores a stored value that differs from the toggle's current
     * state.
     */
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            Log.e("SettingDebug", "SettingActivity : onCheckedChanged==>" + Build.MANUFACTURER);
            if (isChecked) {
                getPreferenceHelper().putSpeechOpen(true);

            } else {
                getPreferenceHelper().putSpeechOpen(false);
                TTSUtils.getInstance().closeTTS();
            }
        }
    };
    /**
     * Stores the flag before checking the permission. Without overlay permission it opens the
     * system settings and leaves the rest to onActivityResult. With permission it shows the thumb
     * window at once and then checks whether background start is allowed.
     */
    private CompoundButton.OnCheckedChangeListener mOnFloatWindowChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            Log.e("SettingDebug", "SettingActivity : onCheckedChanged==>" + isChecked);
            if (isChecked) {
                getPreferenceHelper().putFloatWindowOpen(true);
                //判断悬浮窗权限是否已经开启
                if (!WindowUtil.canOverDraw(SettingActivity.this)) {
                    WindowUtil.jump2Setting(SettingActivity.this, REQUEST_CODE);
                } else {
                    WindowController.getInstance().showThumbWindow();
                    redirectToOpenBgToStartSetting();
                }

            } else {
                getPreferenceHelper().putFloatWindowOpen(false);
                WindowController.getInstance().destroyThumbWindow();
            }
        }
    };

    /**
     * Returns at once when RomUtil reports background start as allowed. Otherwise the dialog's
     * confirm button opens this app's settings page through RomUtil, and cancel just closes the
     * dialog.
     */
    public void redirectToOpenBgToStartSetting() {
        if (RomUtil.isBackgroundStartAllowed(this)) {
            return;
        }
        new AlertDialog.Builder(this).setTitle("提示").setMessage("使用悬浮窗功能需要权限管理中设置后台弹出界面，允许应用在后台弹出")
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RomUtil.toSelfSetting(SettingActivity.this);
                    }
                }).setNegativeButton("取消", null).show();
    }
    /**
     * Links the settings trip started by the floating-window listener to the result handled in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 101;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == REQUEST_CODE) {
            // Overlay permission is granted by the user only from API 23 on, so below that there
            // is nothing to recheck.
            if (android.os.Build.VERSION.SDK_INT < 23) {
                return;
            } else {
                // Checked again after returning from settings, since the user may have left the
                // permission off; the window is shown only if the permission is now granted.
                if (!WindowUtil.canOverDraw(this)) {
                    ToastUtils.info("悬浮窗权限未开启，请在设置中手动打开");
                } else {
                    WindowController.getInstance().showThumbWindow();

                }
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initView();
        // Read after initView. Without a driver the screen logs out, closes, and returns before
        // any toggle is restored.
        mDriver = getDbHelper().getDriver();

        if (mDriver == null) {
            ToastUtils.error(getString(R.string.text_user_data_error));
            logout();
            finish();
            return;
        }
        // A remark value of 1 hides the ride-hailing protocol row.
        if (mDriver.getRemark() == 1){
            rlWangyueche.setVisibility(View.GONE);
        }

        // title was filled in initView, so initView must run before this call.
        setDefaultBar(title);


        // The listeners are already attached, and CompoundButton notifies only on an actual
        // change. From an unchecked state, a stored true fires the listener again, while a stored
        // false does not.
        if (getPreferenceHelper().getSpeechOpen()) {
            tgSpeech.setChecked(true);
        } else {
            tgSpeech.setChecked(false);
        }

        // For the floating window, a stored true that changes the toggle runs the whole listener
        // on each open. It shows the thumb window, or sends the user to the permission settings if
        // overlay permission is missing.
        if (getPreferenceHelper().getFloatWindowOpen()) {
            tgSpeech1.setChecked(true);
        } else {
            tgSpeech1.setChecked(false);
        }
        tvCarProtocol.setText(R.string.action_wangyueche);
        rlNavi.setVisibility(View.VISIBLE);


    }

    private void initView() {
        rlTariffStandard = (RelativeLayout) findViewById(R.id.rl_tariff_standard);
        rlTariffStandard.setOnClickListener(this);
        rlComplaint = (RelativeLayout) findViewById(R.id.rl_complaint);
        rlComplaint.setOnClickListener(this);
        tgSpeech = (ToggleButton) findViewById(R.id.tg_speech);
        tgSpeech1 = (ToggleButton) findViewById(R.id.tg_speech1);
        tgSpeech.setOnCheckedChangeListener(mOnCheckedChangeListener);
        tgSpeech1.setOnCheckedChangeListener(mOnFloatWindowChangeListener);
        rlSpeech = (RelativeLayout) findViewById(R.id.rl_speech);
        rlSpeech.setOnClickListener(this);
        rlNavi = (RelativeLayout) findViewById(R.id.rl_navi);
        rlNavi.setOnClickListener(this);
        rlWending = (RelativeLayout) findViewById(R.id.rl_wending);
        rlWending.setOnClickListener(this);
        rlWangyueche = (RelativeLayout) findViewById(R.id.rl_wangyueche);
        rlWangyueche.setOnClickListener(this);
        rlAbout = (RelativeLayout) findViewById(R.id.rl_about);
        rlAbout.setOnClickListener(this);
        reDel = (RelativeLayout) findViewById(R.id.rl_del);
        reDel.setOnClickListener(this);
        rlPrivacy = (RelativeLayout) findViewById(R.id.rl_Privacy);
        rlPrivacy.setOnClickListener(this);
        rlProtocol = (RelativeLayout) findViewById(R.id.rl_Protocol);
        rlProtocol.setOnClickListener(this);
        tvSafeExit = (TextView) findViewById(R.id.tv_safe_exit);
        tvSafeExit.setOnClickListener(this);
        tvCarProtocol = (TextView) findViewById(R.id.tv_car_protocol);

        title = getString(R.string.title_setting);
        // The rl_speech1 row is tied to tgSpeech1, the floating-window switch, in onClick.
        rlOrderBroadCast = (RelativeLayout)findViewById(R.id.rl_speech1);
        rlOrderBroadCast.setOnClickListener(this);






    }

    @Override
    public void onClick(View v) {
        // Each branch either picks a target screen, with an optional extras bundle, or acts
        // directly. Only a non-null target leads to navigation below.
        Class target = null;
        Bundle b = null;
        if (v.getId() == R.id.rl_tariff_standard) {
            target = VehicleListActivity.class;
        }else  if (v.getId() == R.id.rl_complaint) {
            target = AppealActivity.class;
        }else if (v.getId() == R.id.rl_del) {
            target = AccountDelActivity.class;
        } else if (v.getId() == R.id.rl_speech) {
            // Flipping the toggle runs its change listener, so tapping the row has the same effect
            // as tapping the switch.
            tgSpeech.setChecked(!tgSpeech.isChecked());
        }else if (v.getId() == R.id.rl_speech1) {
            tgSpeech1.setChecked(!tgSpeech1.isChecked());
        }  else if (v.getId() == R.id.rl_navi) {
            target = NaviSettingActivity.class;
        } else if (v.getId() == R.id.rl_wending) {
            target = DirectionForUseActivity.class;
        } else if (v.getId() == R.id.rl_wangyueche) {
            target = NetCallCarProtocolActivity.class;
        } else if (v.getId() == R.id.rl_about) {
            target = AboutActivity.class;
        } else if (v.getId() == R.id.rl_Privacy) {
            target = SimpleWebViewActivity.class;
            // The privacy policy and the user agreement share SimpleWebViewActivity and differ
            // only in the title and url extras.
            b = new Bundle();
            b.putString("title", "隐私政策");
            b.putString("url", ServerApiUrl.getPrivacyPolicyUrl());
        } else if (v.getId() == R.id.rl_Protocol) {
            target = SimpleWebViewActivity.class;
            b = new Bundle();
            b.putString("title", "用户协议");
            b.putString("url", ServerApiUrl.getUserProtocolUrl());
        } else if (v.getId() == R.id.tv_safe_exit) {
            safeExit();
        }
        if (target != null) {
            Intent intent = new Intent(this, target);
            // Only the usage-instructions screen is told it was opened from here, through this
            // class's simple name.
            if (target.equals(DirectionForUseActivity.class)) {
                intent.putExtra("from", SettingActivity.class.getSimpleName());
            }
            if (b != null)
                intent.putExtras(b);
            startActivity(intent);
            // The new screen slides in from the right while this one slides out to the left.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }

    }

    private void safeExit() {
        //有进行中的行程时不允许退出
        if (getDbHelper().getCurrentOrder() != null) {
            // The dialog only explains the refusal and closes; no request is sent.
            showInfoDialog(mContext.getResources().getString(R.string.dialog_zebra_tip), mContext.getResources().getString(R.string.text_logout_has_current_order), new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sweetAlertDialog) {
                    sweetAlertDialog.dismissWithAnimation();
                }
            }, 3);
            return;
        }

        // -1 for both coordinates is sent when no stored location is available from the
        // preferences.
        double lat = -1;
        double lng = -1;
        LatLng driverLatLng = AndyUtils.getDriverLatLng(getPreferenceHelper());
        if (driverLatLng != null) {
            lat = driverLatLng.latitude;
            lng = driverLatLng.longitude;
        }
        // Copied to final locals because the anonymous listener below captures them.
        final double finalLat = lat;
        final double finalLng = lng;
        showOKCancelDialog(getString(R.string.dialog_safety_exit), getString(R.string.text_logout), getString(R.string.dialog_confirm), new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
                // The progress dialog stays open until GrabOrderApiCallback dismisses it in any of
                // its three outcomes. The work-status argument sent here is 0.
                showProgressDialog(getString(R.string.dialog_driver_off_working));
                getApi().updateDriverWorkStatus(getPreferenceHelper().getToken(), mDriver.getPhone(), 0, finalLat, finalLng, new GrabOrderApiCallback());
            }
        }, -1);

    }

    /**
     * Handles the work-status request from safeExit. Success closes the progress dialog and logs
     * out. Error and failure close the dialog and show the server message or the exception
     * message, falling back to the generic failure string when that text is empty, and the driver
     * stays logged in.
     */
    class GrabOrderApiCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            SettingActivity.this.dismissProgressDialog();
            SettingActivity.this.logout();
        }

        @Override
        public void onError(int errCode, String msg) {
            super.onError(errCode, msg);
            SettingActivity.this.dismissProgressDialog();
            ToastUtils.error(TextUtils.isEmpty(msg) ? SettingActivity.this.getString(R.string.toast_handle_failed) : msg);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            SettingActivity.this.dismissProgressDialog();
            String errMsg = throwable.getMessage();
            ToastUtils.error(TextUtils.isEmpty(errMsg) ? SettingActivity.this.getString(R.string.toast_handle_failed) : errMsg);
        }
    }
}
