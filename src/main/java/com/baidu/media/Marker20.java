/*
 * Declares an interface with no members at all.
 */
package com.baidu.media;

public interface Marker20 {
}
