package com.baidu.media;

/** Closes resources, letting a close failure propagate. */
public final class AutoCloseHelper {

    private AutoCloseHelper() {
    }

    /** Closes the resource; null is ignored. */
    public static void close(AutoCloseable closeable) throws Exception {
        if (closeable != null) {
            closeable.close();
        }
    }
}
