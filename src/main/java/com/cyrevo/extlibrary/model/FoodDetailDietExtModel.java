/*
 * Pairs an intake string with the FoodDetailFoodStoreModel food it refers to.
 */
package com.cyrevo.extlibrary.model;

public class FoodDetailDietExtModel extends IdModel {
	private static final long serialVersionUID = 8014480379096870284L;
	public String intake;
	public FoodDetailFoodStoreModel foodStore;
	
}
