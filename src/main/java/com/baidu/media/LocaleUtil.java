package com.baidu.media;

import java.util.Locale;

/**
 * Locale helpers of the date-format cache.
 */
public final class LocaleUtil {

    private LocaleUtil() {
    }

    /** The given locale, or the default locale when it is null. */
    public static Locale toLocale(Locale locale) {
        return locale != null ? locale : Locale.getDefault();
    }
}
