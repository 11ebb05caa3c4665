package com.cyrevo.scale.sdk.data.core;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URL of one data API call: GET {base}/{module}/{action}?k=v&... with the parameters in the order
 * they were put, each value URL-encoded as UTF-8. The base comes from the system property
 * smartscale.server (no trailing slash), read on every build; unset, it is http://api.example.
 */
public class ApiRequest {

    private static final String DEFAULT_BASE = "http://api.example";

    private final String module;
    private final String action;
    private final Map<String, String> params = new LinkedHashMap<>();

    public ApiRequest(String module, String action) {
        this.module = module;
        this.action = action;
    }

    /**
     * The value is sent as String.valueOf(value); null is sent empty.
     */
    public <V> void put(String key, V value) {
        params.put(key, value == null ? "" : String.valueOf(value));
    }

    public String buildUrl() {
        StringBuilder url = new StringBuilder(System.getProperty("smartscale.server", DEFAULT_BASE))
                .append('/').append(module).append('/').append(action);
        char separator = '?';
        for (Map.Entry<String, String> param : params.entrySet()) {
            url.append(separator).append(encode(param.getKey())).append('=').append(encode(param.getValue()));
            separator = '&';
        }
        return url.toString();
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
