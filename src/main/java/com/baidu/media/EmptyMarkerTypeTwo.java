/*
 * Final class with no members beyond the implicit default constructor.
 */
package com.baidu.media;

public final class EmptyMarkerTypeTwo {
}
