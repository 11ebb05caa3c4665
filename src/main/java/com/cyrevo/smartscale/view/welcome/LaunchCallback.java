/*
 * Receives the end of the launch tour and whether to skip login.
 */
package com.cyrevo.smartscale.view.welcome;

public interface LaunchCallback {
    void onLaunchFinished(boolean toMain);
}
