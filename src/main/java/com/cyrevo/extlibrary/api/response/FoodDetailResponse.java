/*
 * Wraps a single FoodDetailModel in data, next to the inherited status fields.
 */
package com.cyrevo.extlibrary.api.response;

import com.cyrevo.extlibrary.model.FoodDetailModel;

public class FoodDetailResponse extends Response {
	
    private static final long serialVersionUID = -3362266936100242639L;
	
    /**
     * 返回数据
     */
    public FoodDetailModel data;
}
