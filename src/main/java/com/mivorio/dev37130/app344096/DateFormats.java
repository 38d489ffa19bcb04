/*
 * Hands out SimpleDateFormat instances cached per thread and per pattern, all set to UTC, so no
 * two threads share a format object.
 */
package com.mivorio.dev37130.app344096;

import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

final class DateFormats {
    private static final ThreadLocal<SoftReference<Map<String, SimpleDateFormat>>> cache = new SoftMapThreadLocal();

    public static SimpleDateFormat getFormat(String pattern, boolean useDefaultLocale) {
        Map<String, SimpleDateFormat> formats = cache.get().get();
        // The map is held softly and can be cleared by the collector; a new one then replaces it
        // for this thread.
        if (formats == null) {
            formats = new HashMap<String, SimpleDateFormat>();
            cache.set(new SoftReference<Map<String, SimpleDateFormat>>(formats));
        }

        // The key is the pattern alone, so the first call for a pattern on a thread fixes its
        // locale for later calls on that thread.
        SimpleDateFormat format = formats.get(pattern);
        if (format == null) {
            if(useDefaultLocale) {
                format = new SimpleDateFormat(pattern, Locale.getDefault());
            } else {
                format = new SimpleDateFormat(pattern, Locale.US);
            }
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            formats.put(pattern, format);
        }

        return (format);
    }
}
