package com.baidu.media;

/**
 * Marker of live-room component service interfaces, as ComponentService: it extends Marker21 so
 * the services can be looked up through ControllerProvider.getManager. No members.
 */
public interface ComponentServiceMarker extends Marker21 {
}
