package com.cyrevo.sdk.util;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.cyrevo.sdk.bluetooth.AdapterProvider;

public final class BluetoothAdapterHelper
{
	/**
	 * null when the device has no Bluetooth.
	 */
	public static BluetoothAdapter getAdapter(Context context)
	{
		return AdapterProvider.getAdapter(context);
	}
}
