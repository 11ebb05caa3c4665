/*
 * Gives every DeviceListener method an empty body; unbindService installs an anonymous subclass as
 * a do-nothing listener.
 */
package com.cyrevo.sdk;

public abstract class DeviceListenerAdapter implements DeviceListener
{
	@Override
	public void onReset()
	{
	}

	@Override
	public void onByteReceived(int value)
	{
	}

	@Override
	public void onFloatReceived(int stableFlag, float weight)
	{
	}

	@Override
	public void onStateChanged(DeviceState state)
	{
	}

	@Override
	public void onStringReceived(String value)
	{
	}
}
