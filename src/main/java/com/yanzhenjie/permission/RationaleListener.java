package com.yanzhenjie.permission;

/**
 * Called instead of the system dialog when a permission was declined before, so the screen can
 * explain why it needs it and then resume or cancel.
 */
public interface RationaleListener {

    void showRequestPermissionRationale(int requestCode, Rationale rationale);
}
