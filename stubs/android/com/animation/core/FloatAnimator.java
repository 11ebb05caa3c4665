// Stand-in for the com.animation.core animators (not served); see the class comment.
package com.animation.core;

import android.animation.ValueAnimator;

/**
 * Stand-in for the animation library's float animator (com.animation.core, not served).
 */
public class FloatAnimator extends BaseAnimator {

    public interface UpdateListener {
        void onAnimationUpdate(FloatAnimator animator);
    }

    public void setFloatValues(float from, float to) {
        animator.setFloatValues(from, to);
    }

    public void addUpdateListener(final UpdateListener listener) {
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                listener.onAnimationUpdate(FloatAnimator.this);
            }
        });
    }

    /**
     * The current value, a Float.
     */
    public Object getAnimatedValue() {
        return animator.getAnimatedValue();
    }
}
