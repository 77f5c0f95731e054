package com.baidu.media;

/**
 * Marker of the live-room component service interfaces (IControlBarComponentService,
 * IRedBagComponentService ...). It extends Marker21 so that such services can be looked up
 * through ControllerProvider.getManager. It has no members.
 */
public interface ComponentService extends Marker21 {
}
