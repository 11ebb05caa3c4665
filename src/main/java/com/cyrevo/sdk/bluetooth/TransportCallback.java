package com.cyrevo.sdk.bluetooth;

/**
 * Events of a BluetoothTransport. They may arrive on any thread.
 */
public interface TransportCallback
{
	void onConnectStart(String deviceName, String deviceAddress);

	void onConnectFailed(String deviceName, String deviceAddress);

	void onConnectTimeout(String deviceName, String deviceAddress);

	void onDisconnected(String deviceName, String deviceAddress);

	void onConnecting(String deviceName, String deviceAddress);

	void onConnected(String deviceName, String deviceAddress);

	void onReadWriteReady(boolean canRead, boolean canWrite);

	void onWriteSuccess(String tag, byte[] data);

	void onWriteFailed(String tag, byte[] data);

	/**
	 * data is one complete frame.
	 */
	void onDataReceived(String tag, byte[] data);
}
