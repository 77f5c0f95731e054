/*
 * Names two build kinds, SOURCE and BINARY, and has no fields or behaviour.
 */
package com.baidu.media;

public enum BuildType {
    SOURCE,
    BINARY,
}
