/*
 * Gives every ConnectionListener method an empty body, so an app subclass overrides only the
 * events it needs.
 */
package com.cyrevo.sdk;

public abstract class ConnectionListenerAdapter implements ConnectionListener
{
	@Override
	public void onConnected(String deviceName)
	{
	}

	@Override
	public void onDisconnected()
	{

	}

    @Override
    public void onConnectFailed() {

    }

    @Override
	public void onReadWriteReady(boolean canRead, boolean canWrite)
	{
	}

    @Override
    public void onScanStart() {
    }

	@Override
	public void onScanFinished(boolean hasFound)
	{
	}
}
