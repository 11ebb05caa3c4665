/*
 * A Subscriber base that turns every error into onFailure(code, msg). onNext and onCompleted do
 * nothing by default, so a subclass overrides onNext to receive the decoded result.
 */
package com.cyrevo.scale.sdk.data;

import com.cyrevo.scale.sdk.data.core.ApiException2;

import rx.Subscriber;

public abstract class ApiCallback<T> extends Subscriber<T> {
    /**
     * Final, so subclasses see failures only through onFailure. An IOException passed on by
     * RequestOnSubscribe falls into the -9998 branch.
     */
    @Override
    public final void onError(Throwable e) {
        if (e instanceof ApiException2) {
            ApiException2 exception = (ApiException2) e;
            onFailure(exception.code, exception.getMessage());
        } else {
            // -9998: failure outside the API's own error codes
            onFailure(-9998, e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onNext(T t) {

    }

    protected abstract void onFailure(int code, String msg);
}
