/*
 * Declares an empty final class that holds no state and defines nothing.
 */
package com.baidu.media;

public final class EmptyMarker25 {
}
