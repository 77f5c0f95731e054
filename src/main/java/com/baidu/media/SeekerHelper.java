package com.baidu.media;

public final class SeekerHelper {

    /**
     * The seeker (a BinarySearchSeeker.TimestampSeeker, protected in media3 so typed Object here) is never read, so callers get no reset from this call.
     */
    public static void resetSeeker(Object seeker) {
        // Intentionally does nothing.
    }
}
