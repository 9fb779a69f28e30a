/*
 * Lets the driver delete their account. The screen shows the driver's phone number and asks for
 * confirmation. It then sends an account-delete request with the stored token while a progress
 * dialog is shown, and logs out on success. On error or failure it shows a toast instead.
 */
package com.cyverio.menusetting.driver.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyverio.dfcxdriver.beta.commonlib.base.ActionBarActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.menusetting.driver.R;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import org.json.JSONObject;

public class AccountDelActivity extends ActionBarActivity {

    TextView tvPhone;
    TextView tvDel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_del);

        initView();
        getData();
    }

    private void getData() {
        // mDriver is a field inherited from the base activity, filled from getDriver before its
        // phone number is shown.
        mDriver = getDriver();
        tvPhone.setText(mDriver.getPhone());
    }

    private void initView() {
        setDefaultBar("账号注销");
        tvPhone = findViewById(R.id.tv_phone);
        tvDel = findViewById(R.id.tv_safe_del);
        tvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOKCancelDialog("注销账号", "确认注销司机账号吗？", getString(R.string.dialog_confirm), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        showProgressDialog("注销中···");
                        // DelCallback closes the progress dialog that is opened just before this
                        // request.
                        getApi().accountDel(getPreferenceHelper().getToken(), new DelCallback());
                    }
                }, -1);
            }
        });
    }

    /**
     * Each of the three outcomes dismisses the progress dialog first. Only success logs out, and
     * the other two leave the user on this screen.
     */
    class DelCallback extends CallbackHandler {
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            dismissProgressDialog();
            logout();
        }

        @Override
        public void onError(int errorCode, String message) {
            super.onError(errorCode, message);
            dismissProgressDialog();
            // An empty server message is replaced by the generic failed-handling text.
            ToastUtils.error(TextUtils.isEmpty(message) ? getString(R.string.toast_handle_failed) : message);
        }

        @Override
        public void onFailure(Throwable throwable) {
            super.onFailure(throwable);
            dismissProgressDialog();
            // The throwable message may be null, and TextUtils.isEmpty treats null as empty, so
            // the generic text is used.
            String message = throwable.getMessage();
            ToastUtils.error(TextUtils.isEmpty(message) ? getString(R.string.toast_handle_failed) : message);
        }
    }
}
