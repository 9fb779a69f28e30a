/*
 * Base activity that requests runtime permissions in fixed groups through AndPermission and turns
 * the results into two hooks that subclasses override. Each check method records the permissions
 * it asks for in a shared list, then sends a request tagged with its own request code. The system
 * result comes back through onRequestPermissionsResult, which hands it to AndPermission;
 * AndPermission then calls onSucceed or onFailed on this activity, and both forward to
 * permissionCallBack. When the user returns from the settings page opened by toSettingPermissions,
 * the recorded list is checked again and the outcome goes to settingCallBack.
 */
package com.yanzhenjie.permission.base;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;

public class BasePermissionActivity extends AppCompatActivity implements PermissionListener {


    /**
     * Each check method uses its own request code so permissionCallBack can tell which one
     * produced a result. These codes must stay different from each other and from
     * REQUEST_CODE_SETTING.
     */
    private static final int REQUEST_CODE_PERMISSION_INIT = 0X1001; // 必要权限
    private static final int REQUEST_CODE_PERMISSION_SD = 0X1002;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 0X1003;
    private static final int REQUEST_CODE_PERMISSION_AUDIO = 0X1004;
    private static final int REQUEST_CODE_PERMISSION_CAMERA = 0X1005;

    /**
     * Request code for the app settings page; onActivityResult only acts on this value.
     */
    private static final int REQUEST_CODE_SETTING = 101;
    /**
     * Permissions asked for by the most recent check method, kept so the return from settings can
     * recheck the same set. It is null until a check method has run.
     */
    private List<String> permissions;

    public void checkInitPermission() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        // Clearing first makes the list hold only the current request's permissions, not those of
        // earlier calls.
        permissions.clear();

        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        permissions.add(Manifest.permission.READ_PHONE_STATE);
        // Sent without a rationale listener; only the location and storage checks attach one.
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_INIT)
                .permission(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_PHONE_STATE)
                .send();
    }

    public void checkLocationPermission() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        permissions.clear();

        permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .rationale(rationaleListener)
                .send();
    }

    public void checkStoragePermission() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        permissions.clear();

        permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_SD)
                .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale(rationaleListener)
                .send();
    }


    public void checkAudioPermission() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        permissions.clear();

        permissions.add(Manifest.permission.RECORD_AUDIO);
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_AUDIO)
                .permission(Manifest.permission.RECORD_AUDIO)
                .send();
    }

    public void checkCameraPermission() {
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        permissions.clear();

        permissions.add(Manifest.permission.CAMERA);
        AndPermission.with(this)
                .requestCode(REQUEST_CODE_PERMISSION_CAMERA)
                .permission(Manifest.permission.CAMERA)
                .send();
    }

    /**
     * Empty hook for subclasses: restult is true when called from onSucceed and false from
     * onFailed, code is one of the request codes above, and the list holds the granted or denied
     * permissions.
     */
    public void permissionCallBack(boolean restult, int code, List<String> permissions) {

    }

    /**
     * Empty hook for subclasses, given whether AndPermission.hasPermission reports the recorded
     * permissions as granted after the user returns from settings.
     */
    public void settingCallBack(boolean setting) {

    }


    @Override
    public void onSucceed(int requestCode, List<String> grantedPermissions) {
        // 权限申请成功回调。
        permissionCallBack(true, requestCode, grantedPermissions);

    }

    @Override
    public void onFailed(int requestCode, List<String> deniedPermissions) {// 权限申请失败回调。
        permissionCallBack(false, requestCode, deniedPermissions);

    }

    /**
     * Opens the app's details settings page.
     */
    public void toSettingPermissions() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        // Started for a result so that onActivityResult runs when the user comes back and can
        // recheck the permissions.
        startActivityForResult(intent, REQUEST_CODE_SETTING);
    }


    /**
     * 重写该Activity与权限的回调
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // AndPermission matches these results and calls onSucceed or onFailed with this activity
        // as the listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are left to the base class.
        if (requestCode == REQUEST_CODE_SETTING) {
            // Rechecks only the list from the last check method, so the outcome covers just that
            // group.
            if (AndPermission.hasPermission(this, permissions)) {
                settingCallBack(true);
            } else {
                settingCallBack(false);
            }
        }
    }

    /**
     * 通用拒绝在此处提示，即什么权限都需要的弹框
     */
    private RationaleListener rationaleListener = new RationaleListener() {
        // Only the location and storage checks pass this listener; it shows AndPermission's
        // rationale dialog for the given Rationale.
        @Override
        public void showRequestPermissionRationale(int requestCode, final Rationale rationale) {
            // 权限申请被拒绝时，显示说明对话框
            AndPermission.rationaleDialog(BasePermissionActivity.this, rationale).show();
        }
    };
}
