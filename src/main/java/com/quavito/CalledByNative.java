// The project's copy of WebRTC's marker annotation (org.webrtc.CalledByNative): marks methods that native code calls.
package com.quavito;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Marks a constructor or method that native code calls; the value names the nested class it belongs to. */
@Target({ElementType.CONSTRUCTOR, ElementType.METHOD})
@Retention(RetentionPolicy.CLASS)
public @interface CalledByNative {
    String value() default "";
}
