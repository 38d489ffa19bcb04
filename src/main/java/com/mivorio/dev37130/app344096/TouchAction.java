/*
 * Five touch-action names: center, move, zoom, layout and reset.
 */
package com.mivorio.dev37130.app344096;

public enum TouchAction {
    Center,
    Move,
    Zoom,
    Layout,
    Reset
}
