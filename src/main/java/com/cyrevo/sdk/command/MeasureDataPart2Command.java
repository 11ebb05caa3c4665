package com.cyrevo.sdk.command;

import com.cyrevo.sdk.DeviceState;

/**
 * Body data, part 2 of 2 (code 33, [4] = 2 parts, [5] = 2): [6..7] bone in 0.1 kg, [8..9] bmr in
 * kcal, [10] visceral fat level, [11] body age, [12..13] bmi in 0.1, [14] status (0 = measured).
 * getFrame is the acknowledgement of this part.
 */
public final class MeasureDataPart2Command extends BtCommand
{
	public MeasureDataPart2Command()
	{
		super(33);
	}

	@Override
	protected byte[] getPayload()
	{
		return new byte[]{2, 2};
	}

	public void parse(byte[] frame, DeviceState state)
	{
		state.bone = word(frame, 6) / 10f;
		state.bmr = word(frame, 8);
		state.kcal = state.bmr;
		state.visceralFat = frame[10] & 0xFF;
		state.age = frame[11] & 0xFF;
		state.bmi = word(frame, 12) / 10f;
		state.status = frame[14] & 0xFF;
	}
}
