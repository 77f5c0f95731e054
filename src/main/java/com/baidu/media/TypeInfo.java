package com.baidu.media;

/** The type of an object, as {@link Typed#getType} gives it. */
public interface TypeInfo {
}
