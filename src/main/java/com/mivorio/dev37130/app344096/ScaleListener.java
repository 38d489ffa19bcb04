/*
 * Called on each two-pointer move; returning true advances the tracker's baseline event.
 */
package com.mivorio.dev37130.app344096;

public interface ScaleListener {
    boolean onScale(MultiTouchTracker scaler);
}
