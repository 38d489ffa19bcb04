/*
 * Base for views that slide out of a container. A subclass supplies a layout id, an enabled flag
 * and setupView. show inflates the layout, adds it to the container and, for the DOWN and UP
 * positions, schedules a delayed slide. onAttach, onStart and onStop are empty hooks for
 * subclasses to override.
 */
package com.mivorio.dev37130.app344096;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public abstract class BaseSlideView {
    boolean shown = false;
    GestureState state;

    /**
     * Returns null when the subclass is disabled, the inflater is null or inflation gives nothing;
     * setupView runs only on a freshly inflated view.
     */
    public View createView(LayoutInflater layoutInflater) {
        View view = null;
        final int layoutId = getLayoutId();

        if(isEnabled() && layoutInflater != null) {
            view = layoutInflater.inflate(layoutId, null);

            if(view != null) {
                setupView(view);
            }
        }

        return(view);
    }

    protected void onAttach(Activity activity) {
    }

    protected abstract boolean isEnabled();

    /**
     * Returns true once the view is added, whether or not an animation is scheduled; position must
     * be non-null, because switching on a null enum throws NullPointerException.
     */
    public boolean show(Activity activity, ViewGroup container, AdPosition position) {
        boolean result = false;

        if(activity != null && container != null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            View view = createView(inflater);

            if(view != null) {
                container.addView(view);
                result = true;
                switch(position) {
                    case DOWN:
                        if(ActivityChecks.canAnimate(activity)) {
                            Handler handler = new Handler();
                            // Moves the view down by its own full height, since the last argument,
                            // 1, is relative to itself; UP uses -1 to move it up by its height.
                            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
                            animation.setDuration(500);
                            animation.setInterpolator(new AccelerateInterpolator(1));
                            animation.setAnimationListener(new ViewAnimationListener(view));
                            // The 500 ms slide starts 20000 ms after show returns; positions other
                            // than DOWN and UP get no animation.
                            handler.postDelayed(new AnimationStarter(view, animation), 20000);
                        }
                        break;
                    case UP:
                        if(ActivityChecks.canAnimate(activity)) {
                            Handler handler = new Handler();
                            Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
                            animation.setDuration(500);
                            animation.setInterpolator(new AccelerateInterpolator(1));
                            animation.setAnimationListener(new ViewAnimationListener(view));
                            handler.postDelayed(new AnimationStarter(view, animation), 20000);
                        }
                        break;
                }
            }
        }

        return (result);
    }

    protected abstract boolean setupView(View view);

    protected abstract int getLayoutId();

    protected void onStart(Activity activity) {
    }

    protected void onStop(Activity activity) {
    }
}
