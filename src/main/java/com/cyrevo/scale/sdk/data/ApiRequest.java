/*
 * Base of every request type. A subclass names its module and action, adds parameters through
 * putParam, and observe() wraps the request in an Observable that RequestOnSubscribe runs.
 */
package com.cyrevo.scale.sdk.data;

import java.lang.reflect.Type;

import rx.Observable;
import rx.schedulers.Schedulers;

abstract class ApiRequest<T> {

    /**
     * Built during superclass construction by calling the abstract getModule and getAction.
     * Overrides must therefore return values that need no subclass fields, as the constants shown
     * do.
     */
    protected com.cyrevo.scale.sdk.data.core.ApiRequest params
            = new com.cyrevo.scale.sdk.data.core.ApiRequest(getModule(), getAction());

    protected ApiRequest() {
    }

    protected abstract String getModule();

    protected final <V> void putParam(String key, V value) {
        params.put(key, value);
    }

    protected abstract String getAction();

    protected abstract Type getResultType();

    protected abstract String getLogTag();

    /**
     * The Observable is cold: nothing is sent until subscription, and each subscription repeats
     * the HTTP call on a fresh Schedulers.newThread thread.
     */
    public Observable<T> observe() {
        return Observable
                .create(RequestOnSubscribe.of(this))
                .subscribeOn(Schedulers.newThread())
                ;
    }
}
