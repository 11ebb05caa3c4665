/*
 * Checked exception thrown by BluetoothManagerService.writeBytes when the transport reports a
 * failed write.
 */
package com.cyrevo.sdk;

public final class PacketException extends Exception
{
}
