package com.dradenor.fusesearch.utils;

import java.io.Closeable;

/**
 * Stream helpers of the fuse search utils: close a stream quietly (null-safe, errors only logged).
 */
public class IOUtils {

    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
