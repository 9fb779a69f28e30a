package com.yanzhenjie.permission;

import java.util.List;

/**
 * Receives the outcome of a permission request: onSucceed when every permission asked for is
 * granted, onFailed with the ones still denied otherwise.
 */
public interface PermissionListener {

    void onSucceed(int requestCode, List<String> grantedPermissions);

    void onFailed(int requestCode, List<String> deniedPermissions);
}
