/*
 * A ValueArgument that also supplies an untyped value through getValue.
 */
package com.baidu.media;

public interface ValueSource2 extends ValueArgument {
    Object getValue();
}
