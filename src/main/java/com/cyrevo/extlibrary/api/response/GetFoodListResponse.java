/*
 * Carries a page of food list entries. Unlike the similar responses it has no base path, and it
 * keeps page numbers as strings.
 */
package com.cyrevo.extlibrary.api.response;

import com.cyrevo.extlibrary.model.FoodListModel;

import java.util.List;

public class GetFoodListResponse extends Response {

	private static final long serialVersionUID = 6367268949128968369L;

	/**
	 * 当前页数
	 */
	public String page;
	/**
	 * 总页数
	 */
	public String totalPage;

		/**
		 * 食物列表
		 */
		public List<FoodListModel> data;
	
}
