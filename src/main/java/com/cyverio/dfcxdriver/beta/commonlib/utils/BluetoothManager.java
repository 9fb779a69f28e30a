/*
 * Prepares the phone's Bluetooth for a shake feature by renaming the adapter to FILTER_KEY plus an
 * encoded form of a given name. It also makes the device discoverable and starts a connectable BLE
 * advertisement that carries that name and serUuid. initBmkpBluetooth runs these steps after
 * fetching the default adapter. resetBluetooth and resetAndCloseBluetooth undo them: they stop the
 * advertisement and restore the name saved before the first rename, then either end
 * discoverability or turn the adapter off. The singleton's adapter, callback, saved name and
 * isCanDis flag carry the state between these calls.
 */
package com.cyverio.dfcxdriver.beta.commonlib.utils;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.Log;

import com.cyverio.dfcxdriver.beta.commonlib.base.BaseApplication;

import java.lang.reflect.Method;
import java.util.UUID;

/**
 * BLE相关
 */

public class BluetoothManager {
    /**
     * Tag shared by LogHelper and android.util.Log messages.
     */
    private static final String TAG = "cyverio-" + BluetoothManager.class.getSimpleName();
    // 搜索设备过滤关键字
    private final String FILTER_KEY = "cyverio-";
    // 加密密钥
    private static int[] key = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    // 基准位数
    private static int baseLocation = 49;
    // UUID
    public static final UUID serUuid = UUID.fromString("00001811-0000-1000-8000-00805f9b34fb");
    // 广播设置
    private AdvertiseSettings advertiseSettings;
    // LE广播
    private AdvertiseData advertiseData;
    // 广播回调
    private AdvertiseCallback advertiseCallback;
    // 蓝牙适配器
    private BluetoothAdapter mBluetoothAdapter;

    // 本机蓝牙名称
    private String deviceBlueName = "";
    // 是否能被发现
    private boolean isCanDis = false;

    public BluetoothManager() {
    }

    // 单例模式
    private static BluetoothManager instance;

    // 判断手机是否支持Shake
    public static boolean isBluetoothSupportForShake() {
        // Requires Lollipop, the first level with the BluetoothLeAdvertiser API used in
        // openAdvertising, and also requires the BLE system feature on the application's package
        // manager.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && BaseApplication.getInstance().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Lazily creates one shared instance; the public constructor still allows separate instances
     * with their own state.
     */
    public static BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    /**
     * 摇一摇初始化蓝牙
     *
     * @param blueName 蓝牙名称
     */
    public void initBmkpBluetooth(final Context context, final String blueName) {
        // Must run first because every later step reads mBluetoothAdapter; without an adapter the
        // whole method does nothing.
        initBluetooth();
        if (isBluetoothSupported()) {
            // Discoverability, renaming and advertising happen only if the adapter is already on.
            // When it is off, this call only asks to enable it, so a second call is needed after
            // it turns on.
            if (mBluetoothAdapter.isEnabled()) {
                setDiscoverableTimeout(context, 0);
                setBlueName(blueName);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    openAdvertising(context);
                }

            }
            // Runs in both branches but only acts when the adapter is off.
            enableBluetooth();
        }
    }

    /**
     * 初始化蓝牙
     */
    public void initBluetooth() {
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * 判断蓝牙是否打开
     */
    public boolean isEnabled() {
        return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled();
    }

    /**
     * 判断蓝牙在这个手机是否支持
     */
    public boolean isBluetoothSupported() {
        return mBluetoothAdapter != null;
    }

    /**
     * 开启蓝牙适配器
     */
    private void enableBluetooth() {
        if (mBluetoothAdapter != null && !mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.enable();
        }
    }

    /**
     * 关闭蓝牙适配器
     */
    private void disableBluetooth() {
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled()) {
            mBluetoothAdapter.disable();
        }
    }

    /**
     * 修改本机蓝牙名称
     */
    public void setBlueName(String blueName) {
        if (mBluetoothAdapter == null) {
            return;
        }
        // The original name is saved only while deviceBlueName is still empty, so repeated renames
        // never overwrite the name the reset methods restore.
        if (TextUtils.isEmpty(deviceBlueName)) {
            deviceBlueName = mBluetoothAdapter.getName();
        }
        if (!TextUtils.isEmpty(blueName)) {
            // A null or empty blueName leaves the current name unchanged; otherwise the new name
            // is FILTER_KEY followed by the encrypt output.
            blueName = FILTER_KEY + encrypt(blueName);
            mBluetoothAdapter.setName(blueName);
            LogHelper.info(TAG, "bluetoothName" + blueName);
        }
    }

    /**
     * 打开蓝牙可见
     */
    public void setDiscoverableTimeout(Context context, int timeout) {
        // isCanDis makes this run once until closeBluetoothDiscoverable clears it, so later calls
        // are no-ops even if the first attempt only opened the fallback screen.
        if (isBluetoothSupported() && !isCanDis) {
            try {
                // The adapter methods are looked up by reflection, and the timeout, 0 when called
                // from initBmkpBluetooth, is forwarded to both calls.
                Method setDiscTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
                setDiscTimeout.setAccessible(true);
                Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
                setScanMode.setAccessible(true);
                setDiscTimeout.invoke(mBluetoothAdapter, timeout);
                setScanMode.invoke(mBluetoothAdapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE, timeout);
            } catch (Exception e) {
                e.printStackTrace();
                //此类型手机需要针对不同手机，做适配
                Intent discoverabVleIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
                discoverabVleIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0);
                context.startActivity(discoverabVleIntent);
            } finally {
                // Set in finally, so the flag becomes true whether the reflective call or the
                // fallback intent was used.
                isCanDis = true;
            }
        }
    }

    /**
     * 关闭打开蓝牙可见
     */
    private void closeBluetoothDiscoverable() {
        isCanDis = false;
        try {
            Method setDiscTimeout = BluetoothAdapter.class.getMethod("setDiscoverableTimeout", int.class);
            setDiscTimeout.setAccessible(true);
            Method setScanMode = BluetoothAdapter.class.getMethod("setScanMode", int.class, int.class);
            setScanMode.setAccessible(true);
            // Timeout 1 and SCAN_MODE_CONNECTABLE keep the device connectable but no longer
            // discoverable; any failure is only printed.
            setDiscTimeout.invoke(mBluetoothAdapter, 1);
            setScanMode.invoke(mBluetoothAdapter, BluetoothAdapter.SCAN_MODE_CONNECTABLE, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * + 需要权限:
     * android.permission.BLUETOOTH_ADMIN
     * + 重置设置蓝牙
     */
    public void resetBluetooth(Context context) {
        // +关闭蓝牙广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (advertiseCallback != null) {
                // Stopping uses the callback stored by openAdvertising, because the advertiser
                // identifies a running advertisement by its callback.
                closeAdvertising(context, advertiseCallback);
            }
        }

        if (mBluetoothAdapter != null && !TextUtils.isEmpty(deviceBlueName)) {
            mBluetoothAdapter.setName(deviceBlueName);
        }
        // Unlike resetAndCloseBluetooth, this leaves the adapter on and only drops
        // discoverability.
        closeBluetoothDiscoverable();
    }

    public void startScan() {
        if (isBluetoothSupported()) {
            // Cancels any discovery already running so that a fresh one starts.
            stopScan();
            mBluetoothAdapter.startDiscovery();
        }
    }

    public void stopScan() {
        if (isBluetoothSupported()) {
            if (mBluetoothAdapter.isDiscovering()) {
                mBluetoothAdapter.cancelDiscovery();
            }
        }
    }

    public class BluetoothNotExistException extends RuntimeException {
    }

    public void resetAndCloseBluetooth(Context context) {
        // +关闭蓝牙广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (advertiseCallback != null) {
                closeAdvertising(context, advertiseCallback);
            }
        }

        if (mBluetoothAdapter != null && !TextUtils.isEmpty(deviceBlueName)) {
            mBluetoothAdapter.setName(deviceBlueName);
        }
        // Turns the adapter off instead of only ending discoverability.
        disableBluetooth();
    }

    /**
     * 开启蓝牙广播
     */
    public void openAdvertising(final Context context) {
        if (isBluetoothSupported() && isBLESupported(context)) {
            BluetoothLeAdvertiser advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser != null) {
                // Including the device name puts the encoded name set by setBlueName into each
                // advertisement, alongside serUuid.
                advertiseData = new AdvertiseData.Builder()
                        .setIncludeDeviceName(true)
                        .addServiceUuid(new ParcelUuid(serUuid))
                        .build();

                // Timeout 0 means no time limit, so the advertisement runs until closeAdvertising
                // stops it.
                advertiseSettings = new AdvertiseSettings.Builder()
                        .setConnectable(true)
                        .setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_BALANCED)
                        .setTimeout(0)
                        .build();
                // Kept in a field so the reset methods can pass the same callback to
                // stopAdvertising; start results are only logged.
                advertiseCallback = new AdvertiseCallback() {
                    @Override
                    public void onStartSuccess(AdvertiseSettings settingsInEffect) {
                        Log.v(TAG, "广播成功。");
                    }

                    @Override
                    public void onStartFailure(int errorCode) {
                        Log.v(TAG, "广播失败。参数：" + errorCode);
                    }
                };
                advertiser.startAdvertising(advertiseSettings, advertiseData, advertiseCallback);
            } else {
                Log.e(TAG, "Bluetooth LE advertising not supported");
            }
        }
    }

    /**
     * 关闭蓝牙广播
     */
    private void closeAdvertising(Context context, AdvertiseCallback mAdvertiseCallback) {
        if (mBluetoothAdapter != null && isBLESupported(context)) {
            BluetoothLeAdvertiser advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
            if (advertiser != null) {
                advertiser.stopAdvertising(mAdvertiseCallback);
            } else {
                Log.e(TAG, "Bluetooth LE advertising not supported");
            }
        }
    }


    // 当前蓝牙是否支持蓝牙BLE
    public boolean isBLESupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 加密字符串 s为加密字符串 key为加密密钥，其长度应和s的长度一至 Key和S以ASCII的方式运算加密
     */
    public String encrypt(String s) {
        try {
            StringBuffer bf = new StringBuffer();
            char[] charArray = s.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                // Each character is shifted up by the key entry at its position plus baseLocation.
                // A string longer than the key array throws inside the try, and because s is only
                // reassigned after the loop, the input comes back unchanged.
                bf.append(asciiToString(charArray[i] + (key[i] + baseLocation)));
            }
            s = bf.toString();

        } catch (Exception e) {
        }
        return s;
    }

    // 解密字符串
    private static String decrypt(String s) {
        try {
            StringBuffer bf = new StringBuffer();
            char[] charArray = s.toCharArray();
            for (int i = 0; i < charArray.length; i++) {
                // Reverses encrypt by subtracting the same per-position amount; the same length
                // limit applies.
                bf.append(asciiToString(charArray[i] - (key[i] + baseLocation)));
            }
            s = bf.toString();
        } catch (Exception e) {
        }
        return s;
    }

    /**
     * ASCII码转字符
     */
    private static char asciiToString(int value) {
        // Parses the decimal text of value back into an int and casts it, so the result equals
        // (char) value.
        return (char) Integer.parseInt(String.valueOf(value));
    }

    public static void main(String[] args) {
        System.out.print(decrypt("ejkfjpliqgf"));
    }
}
