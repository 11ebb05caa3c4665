/*
 * Maps one food list entry from JSON, including nutrient values, image data, the available
 * FoodUnitModel units and selection fields, with calories offered at two scales.
 */
package com.cyrevo.extlibrary.model;

import com.google.gson.annotations.SerializedName;
import com.cyrevo.extlibrary.utils.Tools;

import java.util.List;

public class FoodListModel extends IdModel{
	private static final long serialVersionUID = -4260260122695586490L;
	@SerializedName("id")
	public int id;
	@SerializedName("name")
	public String name;
	@SerializedName("unit")
	public String unit;
	/**
	 * Nutrient values other than calories arrive as Strings here, so callers must parse them
	 * before doing arithmetic.
	 */
	@SerializedName("sodium")
	public String sodium;
	@SerializedName("sfa")
	public String sfa;
	@SerializedName("calories")
	private float calories;
	@SerializedName("carbohydrate")
	public String carbohydrate;
	@SerializedName("cholesterol")
	public String cholesterol;
	@SerializedName("disCut")
	public int disCut;
	@SerializedName("protein")
	public String protein;
	@SerializedName("sugar")
	public String sugar;
	@SerializedName("fibre")
	public String fibre;
	@SerializedName("mfa")
	public String mfa;
	@SerializedName("imageUrl")
	public String imageUrl;
	@SerializedName("imageBase64")
	public String imageBase64;
	@SerializedName("selectedCount") 
	public double selectedCount;
	@SerializedName("unitId") 
	public int unitId;
	@SerializedName("baseUrl") 
	public String baseUrl;
	@SerializedName("foodUnit") 
	public List<FoodUnitModel> foodUnit;
	@SerializedName("selectedUnit")
	public String selectedUnit;
	@SerializedName("baseWeight")
	public int baseWeight;
	
	/**
	 * Returns calories divided by 1000 through Tools.getFloat, so a stored 3500 gives 3.5.
	 */
	public float getBigCalories() {
		return Tools.getFloat(calories / 1000);
	}
	
	/**
	 * Returns the stored value unscaled, the same number passed to setCalories.
	 */
	public float getMinCalories() {
		return calories;
	}

	public void setCalories(float calories) {
		this.calories = calories;
	}

}
