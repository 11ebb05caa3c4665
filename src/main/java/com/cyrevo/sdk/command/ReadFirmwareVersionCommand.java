package com.cyrevo.sdk.command;

/**
 * Reads the scale's firmware version (code 30). The reply carries one result byte.
 */
public final class ReadFirmwareVersionCommand extends BtCommand
{
	public ReadFirmwareVersionCommand()
	{
		super(30);
	}

	public int parseResponse(byte[] frame, int defaultValue)
	{
		return parseResult(frame, defaultValue);
	}
}
