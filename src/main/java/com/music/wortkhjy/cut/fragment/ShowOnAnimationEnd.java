/*
 * Animation callback that makes its view visible when the animation ends and ignores start and
 * repeat; slideInAnimate uses it so the panel stays shown after sliding in.
 */
package com.music.wortkhjy.cut.fragment;

import android.view.View;
import android.view.animation.Animation;

public final class ShowOnAnimationEnd implements Animation.AnimationListener {
    final View view;

    ShowOnAnimationEnd(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
