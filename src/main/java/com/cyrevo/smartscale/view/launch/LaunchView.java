/*
 * Navigation callbacks a launch screen implements for welcome or main.
 */
package com.cyrevo.smartscale.view.launch;

public interface LaunchView {
    void navigateToWelcome();
    void navigateToMain();
}
