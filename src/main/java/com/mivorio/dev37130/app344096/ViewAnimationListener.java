/*
 * Listens to a view's slide animation and sets the view GONE when it ends, so it no longer takes
 * space or touches; start and repeat are ignored.
 */
package com.mivorio.dev37130.app344096;

import android.view.View;
import android.view.animation.Animation;

/**
 * Hides the view when its slide ends, since a TranslateAnimation without fill-after snaps back.
 */
final class ViewAnimationListener implements Animation.AnimationListener {
    final View view;

    ViewAnimationListener(View view) {
        this.view = view;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }
}
