/*
 * Maps a food-add record from the JSON keys named in @SerializedName onto fields, with calories
 * private and read scaled.
 */
package com.cyrevo.extlibrary.model;

import com.google.gson.annotations.SerializedName;
import com.cyrevo.extlibrary.utils.Tools;

public class FoodAddModel extends IdModel {
	private static final long serialVersionUID = -5030586071703126156L;
	@SerializedName("id")
	public String id;
	@SerializedName("name")
	public String name;
	@SerializedName("image")
	public String image;
	@SerializedName("intake")
	public String intake;
	/**
	 * The JSON key fills the raw number, so deserialized calories keep it as sent and only
	 * getCalories divides it by 1000.
	 */
	@SerializedName("calories")
	private float calories;
	@SerializedName("description")
	public String description;
	@SerializedName("unitId")
	public int unitId;

	public void setCalories(float calories) {
		this.calories = calories;
	}

	public float getCalories() {
		return Tools.getFloat(calories / 1000);
	}
	

}
