/*
 * Accepts every scale step, so the tracker moves its baseline event on each move.
 */
package com.mivorio.dev37130.app344096;

public class DefaultScaleListener implements ScaleListener {
    @Override
    public boolean onScale(MultiTouchTracker detector) {
        return true;
    }
}
