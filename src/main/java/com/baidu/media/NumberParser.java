package com.baidu.media;

/**
 * Parses numbers from strings (query parameters, message fields, ids); the "Safe" variants give 0 instead
 * of failing.
 */
public final class NumberParser {

    private NumberParser() {
    }

    /** The number in the (trimmed) string, or null when it is null or not a number. */
    public static Double parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The int in the (trimmed) string; throws NumberFormatException when it is not one. */
    public static int parseInt(String text) {
        if (text == null) {
            throw new NumberFormatException("null");
        }
        return Integer.parseInt(text.trim());
    }

    /** The int in the string, or 0 when it is null or not an int. */
    public static int parseIntSafe(String text) {
        try {
            return parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The long in the string, or 0 when it is null or not a long. */
    public static long parseLongSafe(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
