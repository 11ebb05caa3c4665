/*
 * Holds the context and LaunchView that the launch helpers read; it has no logic of its own.
 */
package com.cyrevo.smartscale.view.launch;

import android.content.Context;

public final class LaunchPresenter {

    Context context;
    LaunchView view;

    public LaunchPresenter(Context context,LaunchView view) {
        this.context = context;
        this.view = view;
    }

}
