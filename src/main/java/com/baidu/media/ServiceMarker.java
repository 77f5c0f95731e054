package com.baidu.media;

/**
 * Marker of the live-room component service interfaces: an implementation registered with the
 * room's component service registry is looked up by its service interface.
 */
public interface ServiceMarker {
}
