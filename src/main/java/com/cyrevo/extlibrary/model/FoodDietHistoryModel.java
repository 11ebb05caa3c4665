/*
 * Holds a food entry from diet history with owner, type, unit and nutrient values.
 */
package com.cyrevo.extlibrary.model;

import com.cyrevo.extlibrary.utils.Tools;

public class FoodDietHistoryModel extends IdModel {
	private static final long serialVersionUID = -1333600327124762381L;
	public int id;
	public String name;
	public int ownerId;
	private float calories;
	public float carbohydrate;
	public float cholesterol;
	public float fibre;
	public float mfa;
	public float protein;
	public float sfa;
	public float sodium;
	public float sugar;
	/**
	 * unit is a float here, while FoodListModel and FoodAddDietModel keep unit as a String.
	 */
	public float unit;
	public int typeId;
	
	public float getCalories() {
		return Tools.getFloat(calories / 1000);
	}

}
