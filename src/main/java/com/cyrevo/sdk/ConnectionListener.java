/*
 * Callbacks for connection and scan events; BluetoothManagerService posts the connection events,
 * and NewBluetoothSdk calls the scan events directly.
 */
package com.cyrevo.sdk;

public interface ConnectionListener
{
	void onConnected(String deviceName);

	void onDisconnected();

	void onConnectFailed();

	void onReadWriteReady(boolean canRead, boolean canWrite);

    void onScanStart();

	void onScanFinished(boolean deviceFound);
}
