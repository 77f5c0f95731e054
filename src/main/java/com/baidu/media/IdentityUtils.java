/*
 * Returns its argument unchanged, for any reference type T.
 */
package com.baidu.media;

public final class IdentityUtils {
    static <T> T identity(T t) {
        return t;
    }
}
