/*
 * Matches an input line case-insensitively against a stored string and carries an x and y offset
 * with it.
 */
package com.baidu.media;

public class LineMatcher {
    public final float offsetY;
    public final float offsetX;
    private final String value;

    /**
     * The constructor takes offsetY before offsetX.
     */
    public LineMatcher(String value, float offsetY, float offsetX) {
        this.value = value;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    public boolean matchesLine(String in) {
        if (value.equalsIgnoreCase(in)) {
            return true;
        }
        // Example: a stored "OK\r" matches input "ok" once the stored carriage return is dropped;
        // only the stored value is trimmed, never the input.
        if (value.endsWith("\r")) {
            // Ignore a trailing carriage return.
            if (value.substring(0, value.length() - 1).equalsIgnoreCase(in)) {
                return true;
            }
        }
        return false;
    }
}
