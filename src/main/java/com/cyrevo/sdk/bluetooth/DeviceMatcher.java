/*
 * Tests one Bluetooth device and returns whether it is the one wanted.
 */
package com.cyrevo.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface DeviceMatcher
{
	boolean matches(BluetoothDevice device);
}
