/*
 * Declares an empty public final class with no members.
 */
package com.mivorio.dev37130.app344096;

public final class GestureState {
}
