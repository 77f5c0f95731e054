package com.baidu.media;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a preference enum (every key) or a single key of it whose value is reset to its default
 * when the user logs out. Read at runtime by AccountChangeCleaner.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface ClearOnLogout {
}
