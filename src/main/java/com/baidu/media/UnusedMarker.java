/*
 * Declares an empty final class with no members and no behavior.
 */
package com.baidu.media;

public final class UnusedMarker {
}
