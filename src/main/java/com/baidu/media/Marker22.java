/*
 * Empty interface with no members, usable only as a type marker.
 */
package com.baidu.media;

public interface Marker22 {
}
