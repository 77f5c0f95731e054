package com.baidu.media;

/**
 * Typed reads of the settings in {@link ConfigEnvironment}: an unset property gives the default, a
 * value that does not parse or lies outside [min, max] is an error. The WithDefaults forms take a
 * mask of the arguments left out (bit 1: min, bit 2: max), which then default to 1 and MAX_VALUE.
 */
public final class ConfigValueParser {

    private ConfigValueParser() {
    }

    public static boolean getBooleanValue(String key, boolean defaultValue) {
        String value = ConfigEnvironment.getStringValue(key);
        return value != null ? Boolean.parseBoolean(value) : defaultValue;
    }

    public static long getLongValue(String key, long min, long max, long defaultValue) {
        String value = ConfigEnvironment.getStringValue(key);
        if (value == null) {
            return defaultValue;
        }
        long parsed;
        try {
            parsed = Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            throw new IllegalStateException("System property '" + key + "' has unrecognized value '" + value + "'");
        }
        if (parsed < min || parsed > max) {
            throw new IllegalStateException("System property '" + key + "' should be in range " + min + ".." + max
                    + ", but is '" + parsed + "'");
        }
        return parsed;
    }

    public static long getLongValueWithDefaults(String key, long min, long max, long defaultValue, int mask,
            Object marker) {
        if ((mask & 2) != 0) {
            min = 1L;
        }
        if ((mask & 4) != 0) {
            max = Long.MAX_VALUE;
        }
        return getLongValue(key, min, max, defaultValue);
    }

    public static int getIntValue(String key, int min, int max, int defaultValue) {
        return (int) getLongValue(key, min, max, defaultValue);
    }

    public static int getIntValueWithDefaults(String key, int min, int max, int defaultValue, int mask,
            Object marker) {
        if ((mask & 2) != 0) {
            min = 1;
        }
        if ((mask & 4) != 0) {
            max = Integer.MAX_VALUE;
        }
        return getIntValue(key, min, max, defaultValue);
    }
}
