// Stand-in for the com.animation.core animators (not served); see the class comment.
package com.animation.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the animation library's base animator (com.animation.core, not served): hands the
 * work on to an android ValueAnimator.
 */
public abstract class BaseAnimator {

    public TimeInterpolator interpolator;

    protected final ValueAnimator animator = new ValueAnimator();
    private final List<AnimationListener> listeners = new ArrayList<AnimationListener>();

    protected BaseAnimator() {
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (AnimationListener listener : new ArrayList<AnimationListener>(listeners)) {
                    listener.onAnimationEnd(BaseAnimator.this);
                }
            }
        });
    }

    public void setDuration(long duration) {
        animator.setDuration(duration);
    }

    public void addListener(AnimationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.start();
    }

    /**
     * True from start() until the end.
     */
    public boolean isAnimating() {
        return animator.isStarted();
    }
}
