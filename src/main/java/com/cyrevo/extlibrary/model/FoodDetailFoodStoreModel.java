/*
 * Holds a stored food's name and nutrient values.
 */
package com.cyrevo.extlibrary.model;

import com.cyrevo.extlibrary.utils.Tools;

public class FoodDetailFoodStoreModel extends IdModel {

	private static final long serialVersionUID = -3864373596848029065L;
	public String name;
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
	 * With no setter, calories can't be assigned through this class; the getter returns it divided
	 * by 1000, so 500 gives 0.5.
	 */
	public float getCalories() {
		return Tools.getFloat(calories / 1000);
	}

}
