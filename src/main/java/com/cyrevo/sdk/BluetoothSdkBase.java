/*
 * Client-side base that connects an app to BluetoothManagerService. serviceConnection is the
 * ServiceConnection to bind with. When the service connects, it stores the service and installs
 * the two listeners given to the constructor. Until then service is null, the command methods
 * return false and disconnect does nothing. unbindService detaches the listeners and releases the
 * binding.
 */
package com.cyrevo.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.cyrevo.sdk.command.ReadIdCommand;

public class BluetoothSdkBase
{
	public Context context;
	
	protected BluetoothManagerService service;

	ConnectionListener listener;

	DeviceListener deviceListener;
	
	public BluetoothSdkBase(Context context, ConnectionListener listener, DeviceListener deviceListener)
	{
		// Only the application context is kept, so no Activity is held, and unbindService uses
		// this same context.
		this.context = context.getApplicationContext();
		this.listener = listener;
		this.deviceListener = deviceListener;
	}
	
	public final ServiceConnection serviceConnection = new ServiceConnection()
	{
		@Override
		public final void onServiceConnected(ComponentName component, IBinder binder)
		{	
			Log.i("BluetoothSDKBase", "onServiceConnected");
			// The cast holds only for the in-process LocalBinder returned by
			// BluetoothManagerService.onBind.
			service = ((BluetoothManagerService.LocalBinder) binder).getService();

			service.connectionListener = listener;
			service.deviceListener = deviceListener;
		}
		
		@Override
		public final void onServiceDisconnected(ComponentName component)
		{
			Log.i("BluetoothSDKBase", "onServiceDisconnected");
			// The transport is disconnected and the queue cleared before the reference is dropped.
			service.disconnect();
			service = null;
		}
	};
	
	/**
	 * type and mode become MeasureCommand's first two values, with 0 as the third. Returns false
	 * only when no service is bound; otherwise the command is merely queued.
	 */
	public final boolean sendCommand(int type, int mode) throws PacketException
	{
		boolean success = true;
		if (service != null)
		{
			service.sendCommand(type, mode, 0);
		}
		else
		{
			success = false;
		}
		return success;
	}
	
	/**
	 * Same as sendCommand, but passes 1 as the third value.
	 */
	public final boolean sendCommandWithFlag(int type, int mode) throws PacketException
	{
		boolean success = true;
		if (service != null)
		{
			service.sendCommand(type, mode, 1);
		}
		else
		{
			success = false;
		}
		return success;
	}
	
	public final void disconnect()
	{
		if (service != null)
		{
			service.disconnect();
		}
	}
	
	public final void unbindService()
	{
		Log.i("BluetoothSDKBase", "UnbindService");
		if(service != null)
		{
			// The service keeps running as long as others are bound to it, so it is disconnected
			// first.
			service.disconnect();
			// The listeners are cleared so that late service events no longer reach them; the
			// device listener, which the service calls unchecked, becomes a no-op.
			service.connectionListener = null;
			service.deviceListener = new DeviceListenerAdapter() {};
			service = null;
		}
		try {
			// Context.unbindService throws IllegalArgumentException when this connection is not
			// bound, so a repeated call or a call before binding only prints the trace.
			context.unbindService(serviceConnection);
		}catch (IllegalArgumentException e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Queues a ReadIdCommand; the reply arrives later through deviceListener.onStringReceived.
	 * Returns false when no service is bound.
	 */
	public final boolean requestStatus() throws PacketException
	{
        boolean result = false;
		if (service != null) {
            ReadIdCommand readId = new ReadIdCommand();

            CmdQueue cmdQueue = service.cmdQueue;
            cmdQueue.addCommand(readId);

			result = true;
		}
		return result;
	}
}
