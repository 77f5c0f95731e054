/*
 * Enum with three constants, RUNTIME, BINARY and SOURCE, and no fields or methods.
 */
package com.baidu.media;

public enum ExecutionMode {
    RUNTIME,
    BINARY,
    SOURCE,
}
