/*
 * Declares an empty final class that holds no state or behaviour.
 */
package com.baidu.media;

public final class EmptyMarkerFive {
}
