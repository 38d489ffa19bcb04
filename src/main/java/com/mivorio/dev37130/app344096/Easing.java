package com.mivorio.dev37130.app344096;

/**
 * Simple easing equation for 1D animation.
 */
public final class Easing {
    /**
     * Cubic ease-out from 0 to c over the duration d, evaluated at time t.
     */
    public static float easeOutCubic(float t,  float c, float d) {
        // t/d-1 runs from -1 to 0, so t=0 gives 0 and t=d gives c. For example, t=d/2 gives
        // c*(1-0.125)=0.875c.
        return c*((t=t/d-1)*t*t + 1);
    }
}
