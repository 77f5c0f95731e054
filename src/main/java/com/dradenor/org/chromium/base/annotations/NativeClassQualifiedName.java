package com.dradenor.org.chromium.base.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * On a native method taking a native pointer: the C++ class that pointer is an instance of, on
 * which the call is made (e.g. "CronetWebSocketAdapter").
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.SOURCE)
public @interface NativeClassQualifiedName {
    String value();
}
