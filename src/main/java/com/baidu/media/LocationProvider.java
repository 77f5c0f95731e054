/*
 * Declares a single method returning the location as an EmptyMarker13.
 */
package com.baidu.media;

public interface LocationProvider {
    EmptyMarker13 getLocation();
}
