/*
 * Declares an empty interface with no methods or constants.
 */
package com.baidu.media;

public interface Marker19 {
}
