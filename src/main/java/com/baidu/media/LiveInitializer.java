/*
 * Offers a static init entry point whose body is empty and does nothing.
 */
package com.baidu.media;

public final class LiveInitializer {
    public static void init() {
    }
}
