/*
 * Provides one static method with an empty body, so calling it has no effect.
 */
package com.baidu.media;

public final class NoOpHelper2 {
    public static void doNothing() {
    }
}
