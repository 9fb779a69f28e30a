/*
 * Reacts to Bluetooth adapter state changes, and each time the adapter turns on it reapplies the
 * app's Bluetooth setup through BluetoothManager. The name passed to the constructor is applied as
 * the Bluetooth name on every switch to STATE_ON. The other states are only logged, and other
 * broadcast actions fall through the switch untouched.
 */
package com.cyverio.dfcxdriver.beta.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.cyverio.dfcxdriver.beta.commonlib.utils.BluetoothManager;
import com.cyverio.dfcxdriver.beta.commonlib.utils.LogHelper;

public class BluetoothReceiver extends BroadcastReceiver {

    /**
     * Fixed at construction and reapplied on each switch to STATE_ON, so the adapter takes this
     * name again even after it is turned off and on.
     */
    private final String name;

    public BluetoothReceiver(String name) {
        this.name = name;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // A switch on a String calls equals on the action, so the action must not be null.
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // The fallback 0 matches none of the four STATE_ constants, which run from 10 to
                // 13, so a missing extra does nothing.
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0)) {
                    case BluetoothAdapter.STATE_OFF:
                        LogHelper.d("tag","BluetoothReceiver---------STATE_OFF");
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        LogHelper.d("tag","BluetoothReceiver---------STATE_TURNING_ON");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        LogHelper.d("tag","BluetoothReceiver---------STATE_ON");
                        // The discoverable timeout, the name and advertising are set in this
                        // order, and only once the adapter is fully on.
                        BluetoothManager.getInstance().setDiscoverableTimeout(context,0);
                        BluetoothManager.getInstance().setBlueName(name);
                        // The BLE advertising APIs exist only from Android 5.0 (API 21), so older
                        // devices get the timeout and name but no advertising.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            BluetoothManager.getInstance().openAdvertising(context);
                        }
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        LogHelper.d("tag","BluetoothReceiver---------STATE_TURNING_OFF");
                        break;
                }

                break;
        }
    }
}
