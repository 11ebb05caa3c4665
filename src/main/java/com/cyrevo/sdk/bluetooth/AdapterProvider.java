/*
 * Gets the Bluetooth adapter through the BluetoothManager system service, and falls back to the
 * static default adapter when that service is not returned.
 */
package com.cyrevo.sdk.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public final class AdapterProvider
{
	/**
	 * null when the device has no Bluetooth.
	 */
	public static BluetoothAdapter getAdapter(Context context)
	{
		BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		if (manager != null)
		{
			return manager.getAdapter();
		}
		return BluetoothAdapter.getDefaultAdapter();
	}
}
