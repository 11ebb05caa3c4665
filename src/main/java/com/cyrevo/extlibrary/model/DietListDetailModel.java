/*
 * Holds one food item inside a diet entry, with its intake, unit, image link and a few nutrient
 * values.
 */
package com.cyrevo.extlibrary.model;

import com.cyrevo.extlibrary.utils.Tools;

public class DietListDetailModel extends IdModel{
	private static final long serialVersionUID = 4972161310372488772L;
	public float calories;
	public int id;
	public int fid;
	public int dietId;
	public String name;
	public String unit;
	public float intake;
	public String imageUrl;
	public float protein;
	public float sfa;
	public float fibre;
	
	/**
	 * calories is public here, so reading the field gives the raw value while this getter gives it
	 * divided by 1000.
	 */
	public float getCalories() {
		return Tools.getFloat(calories/1000);
	}
	public void setCalories(float calories) {
		this.calories = calories;
	}	
}
