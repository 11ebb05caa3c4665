/*
 * Holds a food category's name, image, numeric id, child value and a separate String typeId.
 */
package com.cyrevo.extlibrary.model;

public class FoodTypeModel extends IdModel {
	private static final long serialVersionUID = -6339193311246023251L;
	public String name;
	public String image;
	public int id;
	public int child;
	public String typeId;
	
}
