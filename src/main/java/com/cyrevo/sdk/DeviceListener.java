/*
 * Receives decoded device data and reset notices, posted on BluetoothManagerService's handler.
 */
package com.cyrevo.sdk;

public interface DeviceListener
{
	void onFloatReceived(int stableFlag, float weight);
	
	void onStateChanged(DeviceState state);
	
	void onReset();
	
	void onStringReceived(String value);
	
	void onByteReceived(int value);
}
