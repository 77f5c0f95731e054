/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.baidu.media;

public final class EmptyMarker5 {
}
