/*
 * The fields have getters but no setters or constructor, so they can be set only by reflection, as
 * JSON mappers do.
 */
package com.cyrevo.scale.sdk.data.model;

/**
 * One product of product/list.
 */
public class ProductShow {
    private String title;
    private String describe;
    private String imageUrl;
    private String urlBuy;

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrlBuy() {
        return urlBuy;
    }
}
