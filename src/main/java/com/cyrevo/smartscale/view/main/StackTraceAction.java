/*
 * Shared, stateless Rx error handler that prints the stack trace of any throwable it receives;
 * MainActivityBase's exit stream uses it.
 */
package com.cyrevo.smartscale.view.main;

import rx.functions.Action1;

final class StackTraceAction implements Action1<Throwable> {
    private static final StackTraceAction INSTANCE = new StackTraceAction();

    private StackTraceAction() {
    }

    public static Action1<Throwable> getInstance() {
        return INSTANCE;
    }

    @Override
    public void call(Throwable throwable) {
        throwable.printStackTrace();
    }
}
