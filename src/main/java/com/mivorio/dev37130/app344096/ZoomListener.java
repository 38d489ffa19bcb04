/*
 * Declares the single callback through which each step of a pinch is delivered.
 */
package com.mivorio.dev37130.app344096;

/**
 * Receives a pinch as the ratio of the new span to the previous one, about the focus point.
 */
interface ZoomListener {
    boolean onScale(float scale, float focusX, float focusY);
}
