package com.baidu.media;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Human-readable name of a live-room component service implementation, as ComponentLabel.
 * Documentation only: nothing reads it at run time.
 */
@Documented
@Target(ElementType.TYPE)
public @interface ComponentDisplayName {
    String name();
}
