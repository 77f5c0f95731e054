/*
 * Generic helpers that return null or their argument unchanged, typed to any T.
 */
package com.baidu.media;

public final class GenericUtils {

    static <T> T nullValue() { return null; }
    static <T> T identity(T v) { return v; }
}
