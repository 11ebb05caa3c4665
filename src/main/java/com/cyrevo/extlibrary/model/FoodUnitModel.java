/*
 * Describes one unit a food can be measured in, with its metric label, scale, flag, quality and
 * min and max values.
 */
package com.cyrevo.extlibrary.model;

import com.google.gson.annotations.SerializedName;

public class FoodUnitModel extends IdModel {
	private static final long serialVersionUID = -1297913439007930856L;
    /**
     * Each JSON key matches its field name, so renaming a field leaves the key unchanged.
     */
    @SerializedName("id")
	public int id;
    @SerializedName("metric")
	public String metric;
    @SerializedName("scale")
	public int scale;
    @SerializedName("flag")
	public int flag;
	@SerializedName("quality")
	public int quality;
	@SerializedName("min")
	public int min;
	@SerializedName("max")
	public int max;

}
