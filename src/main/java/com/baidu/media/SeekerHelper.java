package com.baidu.media;

import androidx.media3.extractor.BinarySearchSeeker;

public final class SeekerHelper {

    /**
     * The seeker argument is never read, so callers get no reset from this call.
     */
    public static void resetSeeker(BinarySearchSeeker.TimestampSeeker seeker) {
        // Intentionally does nothing.
    }
}
