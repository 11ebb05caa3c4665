package com.cyrevo.sdk.bluetooth;

/**
 * One link to a scale. Events of the link go to the TransportCallback given to the transport.
 */
public interface BluetoothTransport
{
	void connect(String address);

	void disconnect();

	/**
	 * Writes one complete frame; false when the link cannot take it.
	 */
	boolean write(byte[] frame);

	boolean isConnected();
}
