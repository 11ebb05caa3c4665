/*
 * Reacts to each value from the main screen's back-key stream. The value 1, from the first back
 * press, shows the exit hint and pushes 0 into exitSubject, which returns 0 through a 2000 ms
 * delay. The value 0 fires retrySubject, which drives repeatWhen. The value 2, from a second
 * press, finishes the activity.
 */
package com.cyrevo.smartscale.view.main;

import android.widget.Toast;

import com.cyrevo.smartscale.R;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

final class ExitOrRetryAction implements Action1 {
    private final MainActivityBase activity;
    private final PublishSubject exitSubject;
    private final PublishSubject retrySubject;

    private ExitOrRetryAction(MainActivityBase activity, PublishSubject retrySubject, PublishSubject exitSubject) {
        this.activity = activity;
        this.retrySubject = retrySubject;
        this.exitSubject = exitSubject;
    }

    public static Action1 create(MainActivityBase activity, PublishSubject retrySubject, PublishSubject exitSubject) {
        return new ExitOrRetryAction(activity, retrySubject, exitSubject);
    }

    @Override
    public void call(Object integer) {
        // Any value other than 0, 1 or 2 is ignored, and a non-Integer argument fails the cast.
        if (((Integer) integer).intValue() == 0) {
            this.retrySubject.onNext("");
        } else if (((Integer) integer).intValue() == 1) {
            this.exitSubject.onNext(Integer.valueOf(0));
            Toast.makeText(this.activity, this.activity.getString(R.string.hs_main_exit), Toast.LENGTH_SHORT).show();
        } else if (((Integer) integer).intValue() == 2) {
            this.activity.finish();
        }
    }
}
