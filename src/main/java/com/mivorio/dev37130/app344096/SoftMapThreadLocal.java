package com.mivorio.dev37130.app344096;

import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * Gives each thread its own softly held map, so get() never returns null, though the map inside
 * may be cleared.
 */
final class SoftMapThreadLocal extends ThreadLocal {
    protected final Object initialValue() {
        return new SoftReference(new HashMap());
    }
}
