// Stand-in for the com.animation.core animators (not served); see the class comment.
package com.animation.core;

/**
 * Stand-in for the animation library's listener (com.animation.core, not served): told when an
 * animator ends.
 */
public interface AnimationListener {
    void onAnimationEnd(BaseAnimator animation);
}
