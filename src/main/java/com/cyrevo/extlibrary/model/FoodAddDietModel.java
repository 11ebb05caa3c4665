/*
 * Describes a food to add to a diet, with name, unit, icon source and calories behind plain
 * accessors.
 */
package com.cyrevo.extlibrary.model;

import com.cyrevo.extlibrary.utils.Tools;

public class FoodAddDietModel extends IdModel {
	private static final long serialVersionUID = -5404995838818601221L;
	private float calories;
	private String iconSrc;
	private String name;
	private String unit;

	/**
	 * Only calories is transformed: the stored value is divided by 1000, so a set value of 1200
	 * reads from 1.2, while the other getters return their fields unchanged.
	 */
	public float getCalories() {
		return Tools.getFloat(calories / 1000);
	}

	public String getIconSrc() {
		return iconSrc;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}
	public void setCalories(float calories) {
		this.calories = calories;
	}




	public void setIconSrc(String iconSrc) {
		this.iconSrc = iconSrc;
	}




	public void setName(String name) {
		this.name = name;
	}




	public void setUnit(String unit) {
		this.unit = unit;
	}


}
