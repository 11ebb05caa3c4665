/*
 * Holds one eaten food to submit, with intake, nutrient values and calories read scaled.
 */
package com.cyrevo.extlibrary.model;

import com.cyrevo.extlibrary.utils.Tools;

public class SubmitEatModel extends IdModel {

	private static final long serialVersionUID = -3003617723450880274L;
	public int id;
	public String name;
	private float calories;
	public float carb;
	public float chols;
	public float sfa;
	public float mfa;
	public float protein;
	public float sodium;
	public float fibre;
	public float sugar;
	public float intake;
	/**
	 * No setter exists here; the getter divides the private calories by 1000, so 800 gives 0.8.
	 */
	public float getCalories() {
		return Tools.getFloat(calories / 1000);
	}
	
}
