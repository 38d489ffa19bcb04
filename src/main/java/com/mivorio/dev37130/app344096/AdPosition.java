/*
 * Names the three directions a banner may slide away in.
 */
package com.mivorio.dev37130.app344096;

/**
 * Where a BaseSlideView slides out of sight: DOWN below its bottom edge, UP above its top edge,
 * NONE not at all.
 */
public enum AdPosition {
    NONE,
    DOWN,
    UP
}
