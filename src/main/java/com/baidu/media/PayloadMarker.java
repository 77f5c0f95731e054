/*
 * Marker interface with no methods; implementing it only tags a type.
 */
package com.baidu.media;

public interface PayloadMarker {
}
