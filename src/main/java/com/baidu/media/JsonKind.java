/*
 * Two shapes a JSON value can take: object or array.
 */
package com.baidu.media;

public enum JsonKind {
    OBJECT,
    ARRAY
}
