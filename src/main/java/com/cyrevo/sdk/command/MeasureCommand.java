package com.cyrevo.sdk.command;

/**
 * The user packet (code 21): height in cm, age in years, and 1 for a man, else 0. The scale
 * replies with code 21 and one byte: 1 when it takes the user, anything else when it refuses.
 */
public final class MeasureCommand extends BtCommand
{
	public int value1;

	public int value2;

	public int value3;

	public MeasureCommand()
	{
		super(21);
	}

	@Override
	protected byte[] getPayload()
	{
		return new byte[]{(byte) value1, (byte) value2, (byte) value3};
	}

	public int parseResponse(byte[] frame, int defaultValue)
	{
		return parseResult(frame, defaultValue);
	}
}
