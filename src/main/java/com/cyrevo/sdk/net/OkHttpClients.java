package com.cyrevo.sdk.net;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * The one shared OkHttp client of the app's HTTP calls.
 */
public final class OkHttpClients {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    static {
        CLIENT.setConnectTimeout(15, TimeUnit.SECONDS);
        CLIENT.setReadTimeout(30, TimeUnit.SECONDS);
        CLIENT.setWriteTimeout(30, TimeUnit.SECONDS);
    }

    private OkHttpClients() {
    }

    /**
     * Runs the call on the calling thread and returns the response, whatever its HTTP status.
     */
    public static Response execute(Request request) throws IOException {
        return CLIENT.newCall(request).execute();
    }
}
