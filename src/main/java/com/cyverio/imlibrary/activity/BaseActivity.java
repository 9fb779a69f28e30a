/*
 * Base activity for the IM screens. Each instance is subscribed to the default EventBus from
 * onCreate until onDestroy, and isRunning tracks whether it is started. It keeps at most one
 * SweetAlertDialog at a time in sweetAlertDialog, and onDestroy closes any dialog still showing.
 * Permission results go to AndPermission, and toSettingPermissions opens the system app-details
 * page.
 */
package com.cyverio.imlibrary.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.cyverio.imlibrary.R;
import com.cyverio.widgetlibrary.dialog.SweetAlertDialog;
import com.yanzhenjie.permission.AndPermission;

import de.greenrobot.event.EventBus;

public class BaseActivity extends AppCompatActivity {

    /**
     * True only between onStart and onStop.
     */
    private boolean isRunning = false;

    protected SharedPreferences mPreferences;

    /**
     * Permission last passed to toSettingPermissions, kept so later code can tell which permission
     * the settings trip was for.
     */
    protected String mPermission;

    protected SweetAlertDialog sweetAlertDialog;

    /**
     * Distinct request codes let results of different requests be told apart.
     */
    protected static final int REQUEST_CODE_SETTING = 10001;
    protected static final int REQUEST_CODE = 10002;
    protected static final int REQUEST_CODE_WRITE_EXTERNAL_STORAGE = 10003;

    /**
     * Registers as a sticky subscriber, so the latest sticky event of each handled type is
     * delivered at once. It then opens the private preferences file named "beta".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //注册订阅者
        EventBus.getDefault().registerSticky(this);
        mPreferences = getSharedPreferences("beta", Context.MODE_PRIVATE);

    }

    public boolean isRunning(){
        return isRunning;
    }

    @Override
    protected void onStart() {
        super.onStart();
        isRunning = true;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isRunning = false;
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes, so its window is not left attached to
        // a destroyed activity.
        if (sweetAlertDialog != null && sweetAlertDialog.isShowing()) {
            sweetAlertDialog.dismiss();
        }
        super.onDestroy();
        //取消注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Receives every posted event on the main thread, since Object matches all event types. It is
     * empty here, for subclasses to override.
     */
    public void onEventMainThread(Object event) {
    }

    public void toSettingPermissions(String permission) {
        mPermission = permission;

        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points the settings screen at this app's own details page.
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivityForResult(settingsIntent, REQUEST_CODE_SETTING);
    }

    public void settingCallBack(boolean isResult) {

    }

    public void showInfoDialog(String title, String content, SweetAlertDialog.OnSweetClickListener sweetClickListener, boolean yesAndNo) {
        // Shows nothing once the activity is finishing.
        if (isFinishing())
            return;
        // The earlier dialog animates out and is replaced by the new one.
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(content);
        // yesAndNo sets whether the back key can dismiss the dialog.
        sweetAlertDialog.setCancelable(yesAndNo);
        sweetAlertDialog.show();
        sweetAlertDialog.setConfirmClickListener(sweetClickListener);
    }

    /**
     * Unlike showInfoDialog, this does not check isFinishing. It returns the shown dialog so
     * callers can keep or dismiss it.
     */
    protected Dialog showTwoChoiceDialog(String title, CharSequence content, String OKbutton,
                                         SweetAlertDialog.OnSweetClickListener sweetAlertClickListener1, String cancelButton, SweetAlertDialog.OnSweetClickListener onClickListener, boolean yesAndNo) {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(content);
        sweetAlertDialog.setCancelText(cancelButton);
        sweetAlertDialog.setConfirmText(OKbutton);
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setCancelClickListener(onClickListener);
        sweetAlertDialog.setConfirmClickListener(sweetAlertClickListener1);
        sweetAlertDialog.setCancelable(yesAndNo);
        sweetAlertDialog.show();

        return sweetAlertDialog;
    }

    public Dialog showOKCancelDialog(String title, String content, String ConfirmText,
                                     SweetAlertDialog.OnSweetClickListener confirmClickListener, boolean yesAndNo) {
        if (sweetAlertDialog != null) {
            sweetAlertDialog.dismissWithAnimation();
        }
        sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.NORMAL_TYPE);
        sweetAlertDialog.setTitleText(title);
        sweetAlertDialog.setContentText(content);
        // The cancel label comes from resources, and no cancel listener is set here.
        sweetAlertDialog.setCancelText(getString(R.string.cancel));
        sweetAlertDialog.setConfirmText(ConfirmText);
        sweetAlertDialog.showCancelButton(true);
        sweetAlertDialog.setConfirmClickListener(confirmClickListener);
        sweetAlertDialog.setCancelable(yesAndNo);
        sweetAlertDialog.show();

        return sweetAlertDialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to AndPermission so requests made through it get their grant outcome.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }


}
