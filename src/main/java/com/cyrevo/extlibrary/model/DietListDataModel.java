/*
 * Holds one diet entry with nutrient totals, timing fields and a list of DietListDetailModel
 * items, keeping calories private behind accessors that scale it.
 */
package com.cyrevo.extlibrary.model;

import com.cyrevo.extlibrary.utils.Tools;

import java.util.List;

public class DietListDataModel extends IdModel {
	private static final long serialVersionUID = -1245865317063145416L;
	private float calories;
	public String description;
	public List<DietListDetailModel> detail;
	public int dietcount;
	public int dType = 1;
	public float carbohydrate;
	public float cholesterol;
	public float fibre;
	public float mfa;
	public float protein;
	public float sfa;
	public float sodium;
	public float sugar;
	public String id;
	public String datetime;
	public String time;
	public int minutes;

	/**
	 * Divides the stored value by 1000 before Tools.getFloat, so after setCalories(250000) this
	 * works from 250.0, not 250000.
	 */
	public float getCalories() {
		return Tools.getFloat(calories / 1000);
	}

	public void setCalories(float calories) {
		this.calories = calories;
	}

}
