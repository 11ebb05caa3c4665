/*
 * Handler for repeatWhen that ignores the notification observable it receives and returns the
 * wrapped subject, so each emission of that subject triggers a resubscription.
 */
package com.cyrevo.smartscale.view.main;

import rx.functions.Func1;
import rx.subjects.PublishSubject;

final class SubjectToObservableFunc implements Func1 {
    private final PublishSubject subject;

    private SubjectToObservableFunc(PublishSubject subject) {
        this.subject = subject;
    }

    public static Func1 create(PublishSubject subject) {
        return new SubjectToObservableFunc(subject);
    }

    @Override
    public Object call(Object throwable) {
        return this.subject;
    }
}
