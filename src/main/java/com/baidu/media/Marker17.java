/*
 * Declares an empty interface with no methods, usable only as a type tag.
 */
package com.baidu.media;

public interface Marker17 {
}
