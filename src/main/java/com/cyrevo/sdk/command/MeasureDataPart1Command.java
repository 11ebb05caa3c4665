package com.cyrevo.sdk.command;

import com.cyrevo.sdk.DeviceState;

/**
 * Body data, part 1 of 2 (code 33, [4] = 2 parts, [5] = 1): words of 0.1 from byte 6 on for
 * weight (kg), fat, water and muscle (%). getFrame is the acknowledgement of this part.
 */
public final class MeasureDataPart1Command extends BtCommand
{
	public MeasureDataPart1Command()
	{
		super(33);
	}

	@Override
	protected byte[] getPayload()
	{
		return new byte[]{2, 1};
	}

	public void parse(byte[] frame, DeviceState state)
	{
		state.weight = word(frame, 6) / 10f;
		state.fat = word(frame, 8) / 10f;
		state.water = word(frame, 10) / 10f;
		state.muscle = word(frame, 12) / 10f;
	}
}
