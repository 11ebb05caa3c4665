package com.cyrevo.sdk.bluetooth;

import android.bluetooth.BluetoothDevice;

public interface ScanListener
{
	void onScanStart();

	/**
	 * deviceFound is null when no device matched.
	 */
	void onScanFinished(BluetoothDevice deviceFound);
}
