/*
 * Types implementing this report their TypeInfo through getType.
 */
package com.baidu.media;

public interface Typed {
    TypeInfo getType();
}
