package com.cyrevo.sdk.command;

/**
 * Resets the scale (code 31). The reply carries one result byte.
 */
public final class ResetCommand extends BtCommand
{
	public ResetCommand()
	{
		super(31);
	}

	public int parseResponse(byte[] frame, int defaultValue)
	{
		return parseResult(frame, defaultValue);
	}
}
