/*
 * Carries a HomeModel in data together with the base path for its images.
 */
package com.cyrevo.extlibrary.api.response;

import com.cyrevo.extlibrary.model.HomeModel;

public class HomeResponse extends Response {
	
    private static final long serialVersionUID = -1271878522069065232L;

    /**
     * data	>>	返回数据
     */
    public  HomeModel data;
    
    /**
     * 图片基础路径
     */
    public String baseUrl;
    
}
