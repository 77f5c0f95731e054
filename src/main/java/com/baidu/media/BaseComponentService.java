package com.baidu.media;

/**
 * Marker of live-room component service interfaces (class notes, collective speaking, stream
 * strategy ...), as IComponentService: it extends Marker21 so that such services can be looked up
 * through ControllerProvider.getManager. No members.
 */
public interface BaseComponentService extends Marker21 {
}
