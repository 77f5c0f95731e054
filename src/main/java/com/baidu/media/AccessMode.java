/*
 * Enum with two constants for choosing between read-only and mutable access.
 */
package com.baidu.media;

public enum AccessMode {
    READ_ONLY,
    MUTABLE
}
