package com.cyrevo.sdk.command;

import com.cyrevo.sdk.ByteUtils;

/**
 * A frame, either way: [0] = 0xA5, [1] = total length, [2] = 0, [3] = command code, then the
 * payload from byte 4, and last the checksum (sum of all bytes before it, low 8 bits). getFrame
 * gives the frame the app writes for this command: a request, or the acknowledgement of a frame
 * the scale sent. Multi-byte values are big-endian words.
 */
public abstract class BtCommand
{
	public static final int HEAD = 0xA5;

	private final int code;

	protected BtCommand(int code)
	{
		this.code = code;
	}

	public String getName()
	{
		return getClass().getSimpleName();
	}

	/**
	 * Empty for a plain request or acknowledgement.
	 */
	protected byte[] getPayload()
	{
		return new byte[0];
	}

	public byte[] getFrame()
	{
		byte[] payload = getPayload();
		byte[] frame = new byte[payload.length + 5];
		frame[0] = (byte) HEAD;
		frame[1] = (byte) frame.length;
		frame[3] = (byte) code;
		System.arraycopy(payload, 0, frame, 4, payload.length);
		int sum = 0;
		for (int i = 0; i < frame.length - 1; i++)
		{
			sum += frame[i];
		}
		frame[frame.length - 1] = (byte) sum;
		return frame;
	}

	/**
	 * The first payload byte of a reply (its result), or defaultValue when the reply has none.
	 */
	protected static int parseResult(byte[] frame, int defaultValue)
	{
		return frame.length > 5 ? frame[4] & 0xFF : defaultValue;
	}

	/**
	 * The big-endian word at frame[index], frame[index + 1].
	 */
	protected static int word(byte[] frame, int index)
	{
		return ByteUtils.makeWord(frame[index], frame[index + 1]);
	}
}
