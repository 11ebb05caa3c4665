/*
 * Concrete SDK that sets up SdkCore scanning with DeviceFilter and ScanCallback. When a scan ends
 * with a device, the callback picks a BLE or SPP transport by device name and connects it through
 * the bound service. It then points the shared CmdQueue at that transport. The service must
 * already be bound when the scan finishes, or the device found is ignored. filterAddress narrows
 * matching to one address.
 */
package com.cyrevo.sdk;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.util.Log;

import com.cyrevo.sdk.bluetooth.DeviceMatcher;
import com.cyrevo.sdk.bluetooth.ScanListener;
import com.cyrevo.sdk.bluetooth.ble.BleTransport;
import com.cyrevo.sdk.scan.SdkCore;
import com.cyrevo.sdk.spp.SppTransport;

/**
 * 
 * 新版本的蓝牙SDK
 * 
 */
public final class NewBluetoothSdk extends BluetoothSdkBase
{
	public SdkCore sdkCore;
	
	/**
	 * Compared with the device address lowercased, so it only matches when written in lower case;
	 * empty means match by name.
	 */
	public String filterAddress = "";
	
	/**
	 * The same listener passed to the base class, used here for scan events, which are called
	 * directly rather than posted through a Handler.
	 */
	ConnectionListener listener2;

	public NewBluetoothSdk(Context context, ConnectionListener connectionListener2, DeviceListener deviceListener)
	{
		super(context, connectionListener2, deviceListener);
		sdkCore = SdkCore.getInstance();
		listener2 = connectionListener2;
		sdkCore.init(context, new DeviceFilter(), new ScanCallback());
	}
	
	private final class ScanCallback implements ScanListener
	{
		@Override
		public final void onScanStart()
		{
			Log.i("BluetoothSDKNew", "扫描开始");
			listener2.onScanStart();
		}

		@Override
		public final void onScanFinished(BluetoothDevice deviceFound)
		{
			listener2.onScanFinished(deviceFound != null);
			Log.i("BluetoothSDKNew", String.format("扫描结束：是否发现设备：%s", deviceFound != null));
			if (deviceFound != null && service != null) {
				String name = deviceFound.getName();
				String address = deviceFound.getAddress();

				// If the device is already connected at the same address, only ready is signalled
				// again; no new connection is made.
				if (service.deviceAddress.equals(address) && service.isConnected()) {
					if (null != service.connectionListener) {
						service.connectionListener.onReadWriteReady(true, true);
					}
				} else {
					if (service.isConnected()) {
						service.disconnect();
					}

					// Commands queued for the previous device are dropped so they are not written
					// to the new one.
					service.cmdQueue.clearQueue();

					if (null != name && BluetoothManagerService.SDK_DEVICE_NAMES_LOW_POWER.contains(name)) {
						Log.i("BluetoothManagerService", String.format("使用低耗蓝牙连接到设备：%s[%s]", name, address));
						// Only the BLE path disconnects an existing transport before replacing it.
						if (service.transport != null) {
							service.transport.disconnect();
						}
						service.transport = new BleTransport(service.getApplicationContext(), service.transportCallback);
					} else if (null != name && BluetoothManagerService.SDK_DEVICE_NAMES_SPP.contains(name)) {
						service.transport = new SppTransport(service.transportCallback);
						Log.i("BluetoothManagerService", String.format("使用SPP蓝牙连接到设备：%s[%s]", name, address));
					} else {
						// An unlisted name ends here, before any connect, so deviceAddress and the
						// queue's transport keep their old values.
						return;
					}

					service.transport.connect(address);

					// The address is recorded as soon as the connect starts, so a later scan of
					// the same connected device takes the early branch above.
					service.deviceAddress = address;
					service.deviceName = name;

					// From here on, queued commands are written through the new transport.
					service.cmdQueue.transport = service.transport;
				}
			}
		}
	}
	
	private final class DeviceFilter implements DeviceMatcher
	{
		@Override
		public final boolean matches(BluetoothDevice device)
		{
			// A non-empty filterAddress replaces name matching, so any device name is accepted at
			// that address.
			if (filterAddress != null && filterAddress.length() > 0)
			{
				return device.getAddress().toLowerCase().equals(filterAddress);
			}
			else {
				String name = device.getName();
				return name != null && (BluetoothManagerService.SDK_DEVICE_NAMES_LOW_POWER.contains(name) || BluetoothManagerService.SDK_DEVICE_NAMES_SPP.contains(name));
			}
		}
	}

	public final boolean isDs710(){
		// False before the service binds or before any connect, since deviceName starts empty;
		// otherwise it compares against one name from the low-power list.
		return service != null && service.deviceName.equals("ixd-ds710-01");
	}
}
