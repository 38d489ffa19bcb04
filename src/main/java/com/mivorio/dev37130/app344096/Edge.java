/*
 * Three constants naming no edge, the left edge or the right edge.
 */
package com.mivorio.dev37130.app344096;

enum Edge {
    NONE,
    LEFT,
    RIGHT
}
