package com.cyrevo.scale.sdk.data.model;

/**
 * App settings from common/getConfig.
 */
public class CommonConfig {
    public String urlBuy;
    /** Newest app version offered, and where to get it. */
    public String version;
    public String downloadUrl;

    @Override
    public String toString() {
        return "CommonConfig{urlBuy='" + urlBuy + "'}";
    }
}
