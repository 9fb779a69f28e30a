package com.cyverio.menusetting.driver.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

import com.cyverio.dfcxdriver.beta.commonlib.AppConfig;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.menusetting.driver.R;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All clicks on the icon, the update row, the toggle and the app-type row go to one onClick that
 * branches by view id.
 */
public class AboutActivity extends ActionBarActivity implements View.OnClickListener {

    private TextView tvPhone;
    private TextView tvNet;
    private TextView tvVersion;
    private View lineChuck;
    private ToggleButton tgChuck;
    private RelativeLayout rlChuck;
    private ImageView ivAppIcon;
    private RelativeLayout rlCheckUpdate;
    private View lineBuildTime;
    private TextView tvBuildTime;
    private TextView tvCompany;
    private RelativeLayout rlAppType;
    private TextView tvAppType;
    private View lineAppType;
    private RelativeLayout rlBuildTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }

    private void initView() {
        tvPhone = findViewById(R.id.tv_service_phone);
        tvNet = findViewById(R.id.tv_net);
        tvVersion = findViewById(R.id.tv_version);
        lineChuck = findViewById(R.id.line_chuck);
        tgChuck = findViewById(R.id.tg_chuck);
        rlChuck = findViewById(R.id.rl_chuck);
        ivAppIcon = findViewById(R.id.iv_app_icon);
        rlCheckUpdate = findViewById(R.id.rl_check_update);
        ivAppIcon.setOnClickListener(this);
        rlCheckUpdate.setOnClickListener(this);
        tgChuck.setOnClickListener(this);
        rlBuildTime = findViewById(R.id.rl_build_time);
        lineBuildTime = findViewById(R.id.line_build_time);
        tvBuildTime = findViewById(R.id.tv_build_time);
        lineAppType = findViewById(R.id.line_app_type);
        rlAppType = findViewById(R.id.rl_app_type);
        rlAppType.setOnClickListener(this);
        tvAppType = findViewById(R.id.tv_app_type);
        tvCompany = findViewById(R.id.tv_company);
        setDefaultBar(getString(R.string.title_about));
        tvPhone.setText(getString(R.string.label_service_phone));
        tvCompany.setText(getString(R.string.label_copyright));

        // The HTML anchor becomes a link span, and LinkMovementMethod is needed for a tap on the
        // TextView to open it.
        Spanned spanned = Html.fromHtml("<a href='http://www.app.example'>app.example</a>");
        tvNet.setText(spanned);
        tvNet.setMovementMethod(LinkMovementMethod.getInstance());
        if (!AppConfig.getInstance().isBuildRelease()) {
            lineAppType.setVisibility(View.VISIBLE);
            rlAppType.setVisibility(View.VISIBLE);
            String appName;
            // Labels are chosen by comparing against the AppConfig constants, and any value other
            // than the first three shows the release label.
            if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
                appName = getString(R.string.text_dev);
            } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
                appName = getString(R.string.text_preview);
            } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
                appName = getString(R.string.text_prerelease);
            } else {
                appName = getString(R.string.text_release);
            }
            tvAppType.setText(appName);
        } else {
            lineAppType.setVisibility(View.GONE);
            rlAppType.setVisibility(View.GONE);
        }
        tvVersion.setText(AndyUtils.getVersion(this));
        // The inspector row appears once the tap counter has reached 0 or in any non-release
        // build. Otherwise it stays in its layout default state.
        if (getPreferenceHelper().getDebugOpenNum() == 0 || !AppConfig.getInstance().isBuildRelease()) {
            lineChuck.setVisibility(View.VISIBLE);
            rlChuck.setVisibility(View.VISIBLE);
            if (getPreferenceHelper().getChuckOpen()) {
                tgChuck.setChecked(true);
            } else {
                tgChuck.setChecked(false);
            }
            // In non-release builds the switch is forced on and made unclickable, overriding the
            // stored preference read just above.
            if (!AppConfig.getInstance().isBuildRelease()) {
                tgChuck.setChecked(true);
                tgChuck.setClickable(false);
            }
        }
        if (!AppConfig.getInstance().isBuildRelease()) {
            lineBuildTime.setVisibility(View.VISIBLE);
            rlBuildTime.setVisibility(View.VISIBLE);

            // The build time is taken as epoch milliseconds and formatted in the device's default
            // time zone, for example 0 shows as 1970-01-01 plus the local offset.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(AppConfig.getInstance().getBuildTime());
            String str = formatter.format(curDate);
            tvBuildTime.setText(str);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_app_icon) {
            debugOpen();
        } else if (v.getId() == R.id.rl_check_update) {
            checkUpdate(true, true, true);
        } else if (v.getId() == R.id.tg_chuck) {
            tgChuck();
        } else if (v.getId() == R.id.rl_app_type) {
            setAppType();
        }
    }

    private void setAppType() {
        // Item order is dev, preview, release, prerelease. The choiceItem mapping below and the
        // which mapping in the listener must follow the same order.
        final String[] items = {getString(R.string.text_dev), getString(R.string.text_preview), getString(R.string.text_release),getString(R.string.text_prerelease)};
        int choiceItem;
        if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.DEV_APP_TYPE_CONFIG) {
            choiceItem = 0;
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PREVIEW_APP_TYPE_CONFIG) {
            choiceItem = 1;
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.RELEASE_APP_TYPE_CONFIG) {
            choiceItem = 2;
        } else if (AppConfig.getInstance().getAppTypeConfig() == AppConfig.PRERELEASE_APP_TYPE_CONFIG) {
            choiceItem = 3;
        } else {
            // With -1 no item starts checked, which happens when the current type matches none of
            // the four constants.
            choiceItem = -1;
        }
        AlertDialog datePickerDialog = new AlertDialog.Builder(this)
                .setTitle(getString(R.string.text_choose_app_type))
                .setSingleChoiceItems(items, choiceItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picking an item closes the list at once, so this is a single tap choice
                        // with no confirm button.
                        dialog.dismiss();
                        int appType;
                        if (which == 0) {
                            appType = AppConfig.DEV_APP_TYPE_CONFIG;
                        } else if (which == 1) {
                            appType = AppConfig.PREVIEW_APP_TYPE_CONFIG;
                        } else if (which == 2) {
                            appType = AppConfig.RELEASE_APP_TYPE_CONFIG;
                        } else if (which == 3) {
                            appType = AppConfig.PRERELEASE_APP_TYPE_CONFIG;
                        } else {
                            appType = -1;
                        }
                        // Reselecting the stored type does nothing. A real change is persisted and
                        // services are stopped. Dismissing the info dialog closes the app, because
                        // AppConfig only reads the type through initAppConfig.
                        if (appType != getPreferenceHelper().getAppType()) {
                            getPreferenceHelper().setAppType(appType);
                            stopAllService();
                            showInfoDialog(getString(R.string.dialog_zebra_tip), getString(R.string.text_app_type_has_changed), new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                }
                            }, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    AboutActivity.this.closeApp(true);
                                }
                            }, true);
                        }
                    }
                })
                .create();
        datePickerDialog.show();
    }

    /**
     * Each icon tap lowers the stored counter by one. At values from 1 to 4 a toast shows the
     * value before it is lowered, for example 3 shows 3 and stores 2. Values of 5 or more are
     * lowered silently. When the counter reads 0 the debug mode turns on: crash details appear,
     * the inspector is switched on and shown, and the server API is rebuilt. The counter is not
     * lowered again after that, so later taps repeat the 0 branch.
     */
    private void debugOpen() {
        if (getPreferenceHelper().getDebugOpenNum() == 0) {
            ToastUtils.info(getString(R.string.text_had_opened_debug));
            CustomActivityOnCrash.setShowErrorDetails(true);
            getPreferenceHelper().putChuckOpen(true);
            lineChuck.setVisibility(View.VISIBLE);
            rlChuck.setVisibility(View.VISIBLE);
            ((BaseApplication) getApplication()).initServerApi();
        } else if (getPreferenceHelper().getDebugOpenNum() < 5) {
            ToastUtils.info(String.format(getString(R.string.text_opening_debug), String.valueOf(getPreferenceHelper()
                    .getDebugOpenNum())));
            getPreferenceHelper().putDebugOpenNum(getPreferenceHelper().getDebugOpenNum() - 1);
        } else {
            getPreferenceHelper().putDebugOpenNum(getPreferenceHelper().getDebugOpenNum() - 1);
        }
    }

    /**
     * Stores the toggle's new checked state, then rebuilds the server API so it takes up the
     * changed inspector flag.
     */
    private void tgChuck() {
        if (tgChuck.isChecked()) {
            getPreferenceHelper().putChuckOpen(true);
        } else {
            getPreferenceHelper().putChuckOpen(false);
        }
        ((BaseApplication) getApplication()).initServerApi();
    }
}
