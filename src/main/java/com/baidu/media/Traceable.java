package com.baidu.media;

/**
 * Base of the chat component service contract: a live-room component service, found like the others through
 * ControllerProvider.getManager. It has no members of its own.
 */
public interface Traceable extends IComponentService {
}
