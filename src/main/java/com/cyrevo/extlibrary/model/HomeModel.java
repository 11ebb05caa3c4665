/*
 * Holds the home summary of steps, sleep split, sport time and calorie totals, with the calorie
 * values read through getters that divide by 1000.
 */
package com.cyrevo.extlibrary.model;

import com.cyrevo.extlibrary.utils.Tools;

public class HomeModel extends IdModel {
	private static final long serialVersionUID = -1056760461222756762L;
	public int steps;
	private int stepsCal;
	public int sleep;
	public int deepSleep;
	public int shallowSleep;
	public int sportTime;
	public int awake;
	private int dietcal;
	/**
	 * sportCal is public, so reading the field gives the raw int while getSportCal gives it
	 * divided by 1000.
	 */
	public int sportCal;
	public String description = "";
	public int planSteps;
	public int planSleep;
	private float calories;
	public int activityBorn;
	private int planDiet;

	/**
	 * Dividing the int by 1000f forces float division, so 1500 gives 1.5; dividing by 1000 would
	 * truncate to 1.
	 */
	public float getActivityBorn() {
		return Tools.getFloat(activityBorn / 1000f);
	}

	public float getCalories() {
		return Tools.getFloat(calories / 1000);
	}

	public float getDietcal() {
		return Tools.getFloat(dietcal / 1000f);
	}

	public float getPlanDiet() {
		return Tools.getFloat(planDiet / 1000f);
	}

	public float getSportCal() {
		return Tools.getFloat(sportCal / 1000f);
	}

	public float getStepsCal() {
		return Tools.getFloat(stepsCal / 1000f);
	}

}
