/*
 * Performs one HTTP request for an ApiRequest each time the Observable is subscribed and turns the
 * reply into Rx signals. The URL comes from the request's core params, and the JSON body is
 * decoded with the subclass's result type. The reply's errorCode then decides between onNext
 * followed by onCompleted, or onError.
 */
package com.cyrevo.scale.sdk.data;

import android.util.Log;

import com.google.gson.Gson;
import com.cyrevo.scale.sdk.data.core.ApiException2;
import com.cyrevo.scale.sdk.data.model.BaseJsonModel;
import com.cyrevo.sdk.net.OkHttpClients;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

import rx.Observable;
import rx.Subscriber;

final class RequestOnSubscribe implements Observable.OnSubscribe {

    private final ApiRequest request;

    private RequestOnSubscribe(ApiRequest request) {
        this.request = request;
    }

    public static Observable.OnSubscribe of(ApiRequest request) {
        return new RequestOnSubscribe(request);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void call(Object o) {
        Subscriber subscriber = (Subscriber) o;
        // A subscriber that has already unsubscribed skips the network call entirely.
        if (subscriber.isUnsubscribed()) return;
        String targetUrl = request.params.buildUrl();
        Log.i(request.getLogTag(), String.format(
                "[m:%s][c:%s][url:%s]",
                request.getModule(),
                request.getAction(),
                targetUrl));

        // Request.Builder defaults to GET, so every parameter travels in the URL built above.
        Request req = new Request.Builder().url(targetUrl).build();
        try {
            Response execute = OkHttpClients.execute(req);
            if (execute.isSuccessful()) {
                Gson gson = new Gson();
                BaseJsonModel result;
                try {
                    // The body is closed in finally, so it is released even when Gson throws on a
                    // malformed body.
                    result = gson.fromJson(
                            execute.body().charStream(), request.getResultType());
                } finally {
                    execute.body().close();
                }
                // errorCode 0 is success: the inner result is emitted, then completion is
                // signalled. Any other code becomes an ApiException2 carrying the server's code
                // and message.
                if (result.errorCode == 0) {
                    subscriber.onNext(result.result);
                    subscriber.onCompleted();
                } else {
                    subscriber.onError(new ApiException2(result.errorCode, result.msg));
                }
            } else {
                // -9999: HTTP response was not successful
                execute.body().close();
                subscriber.onError(new ApiException2(-9999, ""));
            }
        } catch (IOException e) {
            // The IOException is passed on unwrapped, so ApiCallback reports it with code -9998.
            subscriber.onError(e);
        }
    }
}
