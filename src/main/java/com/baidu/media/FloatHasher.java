/*
 * Returns a float's boxed hash, which equals Float.floatToIntBits of the value.
 */
package com.baidu.media;

public final class FloatHasher extends BaseTask {
    public static int hashFloat(float value) {
        return Float.valueOf(value).hashCode();
    }
}
