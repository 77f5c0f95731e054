package com.baidu.media;

/**
 * How a type read from Java code is taken: as a plain type, or as the lower or the upper bound of its flexible
 * (nullable-or-not) range.
 */
public enum TypeFlexibility {
    INFLEXIBLE,
    FLEXIBLE_UPPER_BOUND,
    FLEXIBLE_LOWER_BOUND
}
