/*
 * Logs a driver in with account and password, or goes straight to MenuStartActivity when the
 * preferences already mark a login. A button tap sends the login request, and FastLoginCallback
 * parses the driver and token from the response. Only when both are present does continueLogin
 * save the driver, store the token and login flag, and open the start screen. Errors clear the
 * stored preferences and show a message chosen by error code.
 */
package com.cyverio.menusetting.driver.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseActivity;
import com.cyverio.dfcxdriver.beta.commonlib.retrofit.CallbackHandler;
import com.cyverio.dfcxdriver.beta.commonlib.utils.AndyUtils;
import com.cyverio.dfcxdriver.beta.commonlib.utils.ToastUtils;
import com.cyverio.dfcxdriver.beta.greendao.Driver;
import com.cyverio.menusetting.driver.R;
import com.cyverio.menusetting.driver.utils.MenuParseUtils;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;

import org.json.JSONObject;

public class MenuLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText account;
    private EditText psw;
    private Button btn;

    protected Driver driver;
    protected String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the layout is set; when already logged in, it starts the start screen and
        // finishes this one.
        redirectIfLogin();
        setContentView(R.layout.activity_menu_login);
        initView();
    }

    private void initView() {
        account = findViewById(R.id.account);
        psw = findViewById(R.id.psw);
        btn = findViewById(R.id.btn);
        btn.setOnClickListener(this);
    }


    public void redirectIfLogin() {
        if (getPreferenceHelper().getIsLogin()) {
            Intent intent = new Intent(this, MenuStartActivity.class);

            startActivity(intent);
            finish();
        }
    }

    public void test() {
        String account2 = account.getText().toString();
        String password = psw.getText().toString();

        // Sends the typed account and password with the platform name, app version, device token
        // and a fixed 1; FastLoginCallback handles the reply.
        getApi().login(account2, password, "android", AndyUtils.getVersion(this), AndyUtils.getDeviceToken(this), 1, new FastLoginCallback());
    }


    private void continueLogin() {
        // Updates the stored driver if one exists, otherwise inserts the new one.
        if (getDbHelper().getDriver() != null)
            getDbHelper().updateDriver(driver);
        else
            getDbHelper().insertDriver(driver);
        getPreferenceHelper().putToken(token);
        // The login flag set here is what redirectIfLogin checks on the next launch.
        getPreferenceHelper().putIsLogin(true);
        Intent i = new Intent(this, MenuStartActivity.class);
        startActivity(i);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn) {
            test();
        }
    }

    class FastLoginCallback extends CallbackHandler {

        @Override
        public void onSuccess(JSONObject response) {
            driver = MenuParseUtils.parseDriver(response);
            token = MenuParseUtils.parseToken(response);
            // Both a parsed driver and a non-empty token are required; otherwise the login counts
            // as a data error.
            if (driver != null && !TextUtils.isEmpty(token)) {
                continueLogin();
            } else {
                dismissProgressDialog();
                ToastUtils.success(getString(R.string.toast_login_fail_data_error));
            }
        }

        @Override
        public void onError(int errorCode, String errorMsg) {
            dismissProgressDialog();
            // Any server error clears the preference store before the message is shown.
            getPreferenceHelper().clear();
            // Code 40028 gets a dialog with the server's message and a button that only dismisses
            // it. Four other codes get fixed messages, and any other code shows the server's
            // message.
            if (errorCode == 40028) {
                showOKCancelDialog(getResources().getString(R.string.dialog_zebra_tip), errorMsg, getResources().getString(R.string.text_call_custom_service), new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog mSweetDialog) {
                        mSweetDialog.dismissWithAnimation();
                    }
                }, 3);
            } else if (errorCode == 40012) {
                ToastUtils.error("请输入正确的手机号码");
            } else if (errorCode == 40014) {
                ToastUtils.error("验证码已过期");
            } else if (errorCode == 40025) {
                ToastUtils.error("不存在该手机号用户");
            } else if (errorCode == 40022) {
                ToastUtils.error("验证码登录失败");
            } else {
                ToastUtils.error(errorMsg);
            }
        }

        @Override
        public void onFailure(Throwable arg0) {
            dismissProgressDialog();
            ToastUtils.error(getString(R.string.toast_login_fail));
        }
    }
}
