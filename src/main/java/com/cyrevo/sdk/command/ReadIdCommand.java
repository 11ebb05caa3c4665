package com.cyrevo.sdk.command;

import java.nio.charset.Charset;

/**
 * Reads the scale's id (code 29). The reply carries the id as ASCII text.
 */
public final class ReadIdCommand extends BtCommand
{
	public ReadIdCommand()
	{
		super(29);
	}

	public String parseResponse(byte[] frame, String defaultValue)
	{
		if (frame.length <= 5)
		{
			return defaultValue;
		}
		return new String(frame, 4, frame.length - 5, Charset.forName("US-ASCII"));
	}
}
