/*
 * Holds one page of diet records with the period's total calorie intake, the base path for images
 * and a meal-time object.
 */
package com.cyrevo.extlibrary.api.response;

import com.cyrevo.extlibrary.model.DietListDataModel;
import com.cyrevo.extlibrary.model.DinnerTimeModel;

import java.util.List;

public class DietListResponse extends Response {

	private static final long serialVersionUID = 294038838414800641L;

	/* 时段饮食总热量
*/	public String intakecal;
	/* 当前页
*/	public int page;
	/**
	 * 图片基础路径
	 */
	public String baseUrl;

	/**
	 * 饮食的记录目录
	 */
	public List<DietListDataModel> data;
	
	/**
	 * 早晚餐对象
	 */
	public DinnerTimeModel dinnerTime;
}
