/*
 * Pairs the context used for the account lookup with the callback that ends the tour.
 */
package com.cyrevo.smartscale.view.welcome;

import android.content.Context;

public final class LaunchConfig {
    Context context;
    LaunchCallback callback;

    public LaunchConfig(Context context, LaunchCallback callback) {
        this.context = context;
        this.callback = callback;
    }
}
