/*
 * Declares three constants: two flexible variants, lower and upper, and one inflexible.
 */
package com.baidu.media;

public enum Flexibility {
    FLEXIBLE_LOWER,
    FLEXIBLE_UPPER,
    INFLEXIBLE
}
