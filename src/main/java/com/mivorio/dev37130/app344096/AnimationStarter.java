/*
 * Wraps one view and one animation in a Runnable, so the animation can be posted to a Handler and
 * started later on that handler's thread.
 */
package com.mivorio.dev37130.app344096;

import android.view.View;
import android.view.animation.Animation;

/**
 * Starts the animation on the view when the handler runs it.
 */
final class AnimationStarter implements Runnable {
    final View view;
    final Animation animation;

    AnimationStarter(View view, Animation animation) {
        this.view = view;
        this.animation = animation;
    }

    @Override
    public final void run() {
        this.view.startAnimation(this.animation);
    }
}
