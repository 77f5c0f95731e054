/*
 * Extends TypedElement with property queries for lateinit, const, external and the compile-time
 * value.
 */
package com.baidu.media;

public interface PropertyDescriptor extends TypedElement {
    boolean isLateinit();

    ValueWrapper2<?> getCompileTimeValue();

    boolean isConst();

    boolean isExternal();
}
