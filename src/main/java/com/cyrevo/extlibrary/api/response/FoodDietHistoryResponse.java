package com.cyrevo.extlibrary.api.response;

import com.cyrevo.extlibrary.model.FoodListModel;

import java.util.List;

/**
 * page and totalPage are ints and stay 0 when the response leaves them out.
 */
public class FoodDietHistoryResponse extends Response {

	private static final long serialVersionUID = 8168508321488957547L;
	/**
	 * 图片路径
	 */
	public String baseUrl;
	
	/**
	 * page	int	分页当前页
	 */
	public int page;
	/**
	 * totalPage	int	總頁數
	 */
	public int totalPage;
    /**
	 * Data	List<FoodListModel>	Data
	 */
	public List<FoodListModel> data;
	
}
