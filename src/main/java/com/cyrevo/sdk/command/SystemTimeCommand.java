package com.cyrevo.sdk.command;

import java.util.Calendar;

/**
 * The phone's time for the scale (code 34): year of the century, month, day, hour, minute, second.
 */
public final class SystemTimeCommand extends BtCommand
{
	public SystemTimeCommand()
	{
		super(34);
	}

	@Override
	protected byte[] getPayload()
	{
		Calendar now = Calendar.getInstance();
		return new byte[]{(byte) (now.get(Calendar.YEAR) % 100), (byte) (now.get(Calendar.MONTH) + 1),
				(byte) now.get(Calendar.DAY_OF_MONTH), (byte) now.get(Calendar.HOUR_OF_DAY),
				(byte) now.get(Calendar.MINUTE), (byte) now.get(Calendar.SECOND)};
	}
}
