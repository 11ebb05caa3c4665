/*
 * Static helpers that combine two bytes into a 16-bit value and format byte arrays for log output.
 */
package com.cyrevo.sdk;

public final class ByteUtils
{
	/**
	 * Masking keeps negative bytes from sign-extending; for example, makeWord(0x01, (byte) 0xF4)
	 * gives 256 + 244 = 500.
	 */
	public static int makeWord(int highByte, int lowByte)
	{
		return ((highByte & 0xFF) << 8) + (lowByte & 0xFF);
	}
	
	/**
	 * Returns "NULL" for an empty array. Otherwise %02X on a Byte prints two unsigned hex digits,
	 * so {0x0A, (byte) 0xFF} gives "0AFF".
	 */
	public static String toHex(byte[] bytes)
	{
		String result;
		if (bytes.length == 0)
		{
			result = "NULL";
		}
		else
		{
			StringBuilder sb = new StringBuilder(bytes.length);
			for (byte b : bytes)
			{
				sb.append(String.format("%02X", b));
			}
			result = sb.toString();
		}
		return result;
	}
	
	/**
	 * Each byte is written as index:hex plus a trailing space, so {0x0A, (byte) 0xFF} gives "0:0A
	 * 1:FF ". A null or empty array gives "NULL".
	 */
	public static String toDebugString(byte[] bytes)
	{
		String result;
		if (bytes == null || bytes.length == 0)
		{
			result = "NULL";
		}
		else
		{
			StringBuilder sb = new StringBuilder(bytes.length);
			for (int i = 0; i < bytes.length; ++i)
			{
				sb.append(String.format("%s:%02X ", i, bytes[i]));
			}
			result = sb.toString();
		}
		return result;
	}
}
