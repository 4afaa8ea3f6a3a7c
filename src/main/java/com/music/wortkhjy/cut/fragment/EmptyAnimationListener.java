/*
 * Animation callback that ignores start, repeat and end; slideOutAnimate passes a new instance
 * because the slide-out needs no follow-up work.
 */
package com.music.wortkhjy.cut.fragment;

import android.view.animation.Animation;

public final class EmptyAnimationListener implements Animation.AnimationListener {
    EmptyAnimationListener() {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
