/*
 * Screen where the driver picks an order-listening mode, one of three radio buttons coded as 1, 2
 * or 3, and which business types to serve, then saves both to the server. On create it loads the
 * stored Driver, checks the radio button for the saved mode (2 when none is stored) and requests
 * the selectable business list. That list becomes a grid of check boxes whose toggles keep
 * businessIds in sync. Saving asks for confirmation and then sends mode and the joined
 * businessIds. On success the new mode is written to the local Driver and the screen closes;
 * cancel, error and failure re-apply the stored mode to the radio buttons.
 */
package com.cyverio.dfcxdriver.beta.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.cyverio.dfcxdriver.beta.R;
import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ViewGuard;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.dfcxdriver.beta.model.BusinessType;
import com.cyverio.dfcxdriver.beta.utills.ParseUtil;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered under this ARouter path so it can be opened by path instead of by class.
 */
@Route(path = "/NewDriver/ChangeModeActivity")
public class ChangeModeActivity extends ActionBarActivity implements RadioGroup.OnCheckedChangeListener {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    @BindView(R.id.rb_sso)
    RadioButton rbSso;
    @BindView(R.id.rb_yyo)
    RadioButton rbYyo;
    @BindView(R.id.rb_qbo)
    RadioButton rbQbo;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.gl_car_type)
    GridLayout glCarType;

    /**
     * The current radio choice in the 1/2/3 coding; this value is sent on save.
     */
    private int mode;
    /**
     * The mode stored on the Driver, or 2 when none is stored; used to reset the radio buttons.
     */
    private int oldMode;
    /**
     * Seeded in initCarTypeView from the preselected types and then changed by the check-box
     * listeners; as a set, adding an id twice has no effect.
     */
    private Set<Long> businessIds = new HashSet<>();
    private Driver mDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mode);
        ButterKnife.bind(this);
        ViewGuard.guard(tvSave);
        mDriver = getDbHelper().getDriver();
        // The driver's phone is needed for every request here, so without a Driver the screen logs
        // out and closes; the return stops initView from running.
        if (mDriver == null) {
            ToastUtils.error(getString(R.string.text_user_data_error));
            logout();
            finish();
            return;
        }
        initView();
    }

    private void initView() {
        setDefaultBar(getString(R.string.text_change_mode_title));
        setLeftLayout("", R.drawable.icon_back_black, -1, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        setRightLayout(getString(R.string.text_valuation), -1, -1, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/MenuSetting/VehicleListActivity")
                        .withTransition(R.anim.slide_in_right,R.anim.slide_out_left)
                        .navigation(ChangeModeActivity.this);
            }
        });
        initModeView();
        radioGroup.setOnCheckedChangeListener(this);
        radioGroup.setClickable(true);
        tvSave.setVisibility(View.VISIBLE);
        rbSso.setEnabled(true);
        rbQbo.setEnabled(true);
        rbYyo.setEnabled(true);
        // Each branch of DriverSelectableBusinessListCallback dismisses this dialog.
        showProgressDialog(getString(R.string.dialog_data_loading));
        getApi().queryDriverSelectableBusinessList(getPreferenceHelper().getToken(),
                mDriver.getPhone(), new DriverSelectableBusinessListCallback());
    }

    /**
     * Also called after cancel, error and failure to revert the radio buttons. Each setChecked
     * fires onCheckedChanged, which sets mode too. A stored value outside 1 to 3 checks no button,
     * but mode still takes that value.
     */
    private void initModeView() {
        if (mDriver.getListenMode() == null) {
            oldMode = 2;
        } else {
            oldMode = mDriver.getListenMode();
        }
        // 1: rbSso, 2: rbQbo, 3: rbYyo
        switch (oldMode) {
            case 1:
                rbSso.setChecked(true);
                break;
            case 3:
                rbYyo.setChecked(true);
                break;
            case 2:
                rbQbo.setChecked(true);
                break;
        }
        mode = oldMode;
    }

    /**
     * Builds one check box per business type. Types marked selected == 1 start checked with their
     * id added to businessIds. The type matching the driver's own businessId is made unclickable,
     * so it stays checked.
     */
    private void initCarTypeView(List<BusinessType> businessTypes) {
        for (final BusinessType businessType : businessTypes) {
            // initCheckBox
            CheckBox checkBox = new CheckBox(this);
            checkBox.setText(String.valueOf(businessType.getBusinessName()));
            checkBox.setTextSize(15);
            checkBox.setPadding(15, 0, 15, 0);
            checkBox.setTextColor(Color.BLACK);
            // With no button drawable there is no check mark; the checked state shows only through
            // the selector background.
            checkBox.setButtonDrawable(null);
            checkBox.setGravity(Gravity.CENTER);
            checkBox.setBackgroundResource(R.drawable.bg_change_cartype_selector);
            if (businessType.getSelected() == 1) {
                checkBox.setChecked(true);
                businessIds.add(businessType.getBusinessId());
                // Compares the driver's boxed businessId with the type id narrowed to int.
                if (mDriver.getBusinessId().equals(businessType.getBusinessId().intValue())) {
                    checkBox.setClickable(false);
                }
            } else {
                checkBox.setChecked(false);
            }
            // Attached after the initial setChecked, so the starting state does not fire it and
            // the id is added by hand above instead.
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        businessIds.add(businessType.getBusinessId());
                    } else {
                        businessIds.remove(businessType.getBusinessId());
                    }
                }
            });

            // initLayoutParams
            int width = getWindowManager().getDefaultDisplay().getWidth();
            // Each box is a quarter of the screen width; for example, a 1080px display gives 270px
            // boxes, plus the 10px side margins set below.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width / 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Built from the linear params to carry over the width and height.
            GridLayout.LayoutParams lp4 = new GridLayout.LayoutParams(lp);
            lp4.rightMargin = 10;
            lp4.leftMargin = 10;
            lp4.topMargin = 15;
            lp4.bottomMargin = 15;
            checkBox.setLayoutParams(lp4);

            glCarType.addView(checkBox);
        }
    }

    /**
     * Maps the checked button to the mode code; it also runs for the programmatic setChecked calls
     * in initModeView.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_sso:
                mode = 1;
                break;
            case R.id.rb_yyo:
                mode = 3;
                break;
            case R.id.rb_qbo:
                mode = 2;
                break;
        }
    }

    /**
     * Confirm sends the current mode and businessIds joined by AndyUtils.setToString. Cancel only
     * re-applies the stored mode to the radio buttons and leaves businessIds as edited.
     */
    @OnClick(R.id.tv_save)
    public void click(View view) {
        showTwoChoiceDialog(getString(R.string.dialog_zebra_tip), getString(R.string.text_change_mode_content), getString(R.string.dialog_confirm),
                new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        showProgressDialog(getString(R.string.dialog_operating));
                        getApi().updateListenMode(getPreferenceHelper().getToken(), mDriver.getPhone(),
                                mode, AndyUtils.setToString(businessIds), new UpdateListenModeCallback());
                    }
                }, getString(R.string.text_cancel), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        initModeView();
                    }
                }, 3);
    }

    /**
     * Hides the car-type label and grid whenever the list is absent, cannot be parsed, or the
     * request fails, so no empty section is shown.
     */
    private class DriverSelectableBusinessListCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject object) {
            super.onSuccess(object);
            dismissProgressDialog();
            try {
                if (object.has("businessList")) {
                    List<BusinessType> businessTypeList = ParseUtil.parseBusinessType(object);
                    initCarTypeView(businessTypeList);
                } else {
                    tvCarType.setVisibility(View.GONE);
                    glCarType.setVisibility(View.GONE);
                }
            } catch (JSONException e) {
                LogHelper.e("tag", "parsebusinessTypeList error: " + e.getMessage());
                ToastUtils.error(getString(R.string.toast_load_data_failed));
                tvCarType.setVisibility(View.GONE);
                glCarType.setVisibility(View.GONE);
            }
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
            dismissProgressDialog();
            if (errorCode != 40001) {
                ToastUtils.error(getString(R.string.toast_load_data_failed));
            }
            tvCarType.setVisibility(View.GONE);
            glCarType.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_load_data_failed));
            tvCarType.setVisibility(View.GONE);
            glCarType.setVisibility(View.GONE);
        }
    }

    /**
     * On success the chosen mode is stored before initModeView runs, so the reset reads the new
     * mode back. On error and failure initModeView restores the previously stored mode.
     */
    private class UpdateListenModeCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject object) {
            super.onSuccess(object);
            dismissProgressDialog();
            ToastUtils.info(getString(R.string.toast_handle_success));
            // Only the mode is saved locally; businessIds go only to the server.
            mDriver.setListenMode(mode);
            getDbHelper().updateDriver(mDriver);
            initModeView();
            finish();
        }

        @Override
        public void onError(int errorCode, String msg) {
            super.onError(errorCode, msg);
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_handle_failed));
            initModeView();
        }

        @Override
        public void onFailure(Throwable error) {
            super.onFailure(error);
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_handle_failed));
            initModeView();
        }
    }
}
