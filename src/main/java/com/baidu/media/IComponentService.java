package com.baidu.media;

/**
 * Base of the live-room component service interfaces (IFinishClassService, ISwitchLectureComponentService
 * ...). It extends Marker21 so that such a service is found through ControllerProvider.getManager. It has
 * no members of its own.
 */
public interface IComponentService extends Marker21 {
}
