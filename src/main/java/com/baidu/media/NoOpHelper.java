/*
 * Holds one static method that takes no arguments and does nothing.
 */
package com.baidu.media;

public final class NoOpHelper {
    public static void noop() {
    }
}
