/*
 * Carries one page of food list entries with the current page, the total page count and the image
 * base path. The data field is bound to the JSON key "data" through Gson's SerializedName.
 */
package com.cyrevo.extlibrary.api.response;

import com.google.gson.annotations.SerializedName;
import com.cyrevo.extlibrary.model.FoodListModel;

import java.util.List;

public class FoodListResponse extends Response {

	private static final long serialVersionUID = 6501019596102784713L;

	/**
	 * 图片基础路径
	 */
	public String baseUrl;
	
	/**
	 * page	int	当前页码
	 */
    public int page;
    /**
     * totalPage	int	页数
     */
    public int totalPage;
    
	/**
	 * 食物列表信息
	 */
    @SerializedName("data")
    public List<FoodListModel> data;
}
