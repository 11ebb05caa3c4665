package com.cyrevo.scale.sdk.data.core;

/**
 * A failed data API call: the server's errorCode and msg, or -9999 for a non-2xx HTTP answer.
 */
public class ApiException2 extends RuntimeException {

    public final int code;

    public ApiException2(int code, String msg) {
        super(msg);
        this.code = code;
    }
}
