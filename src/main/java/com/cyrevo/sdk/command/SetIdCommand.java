package com.cyrevo.sdk.command;

/**
 * Sets the scale's id (code 28). The reply carries one result byte.
 */
public final class SetIdCommand extends BtCommand
{
	public SetIdCommand()
	{
		super(28);
	}

	public int parseResponse(byte[] frame, int defaultValue)
	{
		return parseResult(frame, defaultValue);
	}
}
