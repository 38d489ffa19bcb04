/*
 * Declares an empty public interface with no methods.
 */
package com.mivorio.dev37130.app344096;

public interface Marker {
}
