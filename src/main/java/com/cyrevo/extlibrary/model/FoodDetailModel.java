/*
 * Holds a food's nutrient values, a diet count and its dietExt list of FoodDetailDietExtModel
 * links.
 */
package com.cyrevo.extlibrary.model;

import com.cyrevo.extlibrary.utils.Tools;

import java.util.List;

public class FoodDetailModel extends IdModel {
	private static final long serialVersionUID = -3340955112400422124L;
	private float calories;
	public float carbohydrate;
	public float cholesterol;
	public int dietCount;
	public List<FoodDetailDietExtModel> dietExt;
	public float fibre;
	public float mfa;
	public float protein;
	public float sfa;
	public float sodium;
	public float sugar;

	/**
	 * Returns the private calories divided by 1000 through Tools.getFloat; no setter exists in
	 * this class.
	 */
	public float getCalories() {
		return Tools.getFloat(calories / 1000);
	}

}
