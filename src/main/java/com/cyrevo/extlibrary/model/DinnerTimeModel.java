/*
 * Holds six time strings and, unlike the other models, is not Serializable and has no pk.
 */
package com.cyrevo.extlibrary.model;

public class DinnerTimeModel {
	public String dt1;
	public String dt2;
	public String dt3;
	public String dt4;
	public String dt5;
	public String dt6;
}
