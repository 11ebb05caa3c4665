package com.cyrevo.scale.sdk.data.model;

/**
 * App settings from common/getConfig.
 */
public class CommonConfig {
    public String urlBuy;

    @Override
    public String toString() {
        return "CommonConfig{urlBuy='" + urlBuy + "'}";
    }
}
