/*
 * Carries food category entries with an image base path. Here page and totalPage are strings, so
 * callers must parse them before doing any arithmetic.
 */
package com.cyrevo.extlibrary.api.response;

import com.cyrevo.extlibrary.model.FoodTypeModel;

import java.util.List;

public class FoodTypeResponse extends Response {

	private static final long serialVersionUID = 3503772442613770859L;

	/**
	 * 图片基础路径
	 */
	public String baseUrl;
	
    /**
     * 当前页
     */
    public String page;
    /**
     * 页数
     */
    public String totalPage;
	
    /**
     * Data	List<FoodTypeModel>	食物分类列表信息
     */
    public List<FoodTypeModel> data;
    /**
     * This empty constructor adds nothing beyond the implicit default one.
     */
    public FoodTypeResponse(){
    	
    }
}
