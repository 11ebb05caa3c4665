package com.cyrevo.smartscale.view.base;

import android.view.animation.Animation;

/**
 * AnimationListener whose methods do nothing; subclasses override what they need.
 */
public class SimpleAnimationListener implements Animation.AnimationListener {
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
