package com.cyrevo.sdk;

/**
 * One measurement as the scale reports it in two parts: weight, fat, water and muscle in part 1,
 * the rest in part 2. Percentages for fat, water and muscle; kg for weight and bone; kcal for bmr.
 */
public final class DeviceState
{
	public int status;

	public float weight;

	public float fat;

	public float water;

	public float muscle;

	public float bone;

	public float bmi;

	public int bmr;

	public int visceralFat;

	/**
	 * Body age in years.
	 */
	public int age;

	/**
	 * The energy figure the scale reports, i.e. bmr.
	 */
	public int kcal;

	@Override
	public String toString()
	{
		return String.format("DeviceState[status:%s,weight:%s,fat:%s,water:%s,muscle:%s,bone:%s,bmi:%s,bmr:%s,visceralFat:%s,age:%s,kcal:%s]",
				status, weight, fat, water, muscle, bone, bmi, bmr, visceralFat, age, kcal);
	}
}
