/*
 * Carries one page of food list entries with the current page, the total page count and the image
 * base path.
 */
package com.cyrevo.extlibrary.api.response;

import com.cyrevo.extlibrary.model.FoodListModel;

import java.util.List;

public class InquiryFoodResponse extends Response {
	
    private static final long serialVersionUID = 3220704602020246078L;

    public String baseUrl;
    public int page;
    public int totalPage;
    public List<FoodListModel> data;
    
}
