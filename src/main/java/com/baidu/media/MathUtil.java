package com.baidu.media;

public final class MathUtil {

    /**
     * Gets a float representing the distance between two points
     */
    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x1 - x2;
        float y = y1 - y2;
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Round to closest
     */
    public static int round(float r) {
        // Rounds half away from zero: 2.5 gives 3, and -2.5 gives -3.
        return (int) ((r < 0.f) ? (r - 0.5f) : (r + 0.5f));
    }

    /**
     * Gets a float representing the distance between two points
     */
    public static float distance(int x1, int y1, int x2, int y2) {
        int x = x1 - x2;
        int y = y1 - y2;
        // The sum of squares is int math and overflows above 2^31 - 1, e.g. when both differences
        // are 32768.
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Sums an array of integers.
     */
    public static int sum(int[] integers) {
        int total = 0;
        for (int i = 0; i < integers.length; i++) {
            // Overflow wraps silently; an empty array returns 0.
            total += integers[i];
        }
        return total;
    }
}
