package com.baidu.media;

/**
 * Marker of live-room component service interfaces (AI companion, little star ...), as
 * IComponentService: it extends Marker21 so that such services can be looked up through
 * ControllerProvider.getManager. No members.
 */
public interface BaseService extends Marker21 {
}
