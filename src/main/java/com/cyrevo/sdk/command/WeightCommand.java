package com.cyrevo.sdk.command;

/**
 * A live weight from the scale (code 32): [4] = 1 once the weight is stable, else 0; [5..6] =
 * weight in 0.1 kg. getFrame is the acknowledgement (code 32, no payload).
 */
public final class WeightCommand extends BtCommand
{
	public static final class WeightValues
	{
		public int stableFlag;

		public float weight;
	}

	public WeightCommand()
	{
		super(32);
	}

	public void parse(byte[] frame, WeightValues values)
	{
		values.stableFlag = frame[4] & 0xFF;
		values.weight = word(frame, 5) / 10f;
	}
}
