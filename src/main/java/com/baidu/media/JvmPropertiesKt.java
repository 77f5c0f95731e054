/*
 * Treats a segment as a plain field when it has no getter.
 */
package com.baidu.media;

public final class JvmPropertiesKt {
    public static final boolean isJavaField(Segment segment) {
        return segment.getGetter() == null;
    }
}
