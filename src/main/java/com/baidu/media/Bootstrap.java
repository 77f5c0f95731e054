/*
 * Offers a static start entry point whose body does nothing.
 */
package com.baidu.media;

public final class Bootstrap {
    // Intentionally empty.
    public static void start() {
    }
}
