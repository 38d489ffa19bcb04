/*
 * Shared static width and height, both zero until some code assigns them.
 */
package com.mivorio.dev37130.app344096;

public final class Metrics {
    static int width = 0;
    static int height = 0;
}
