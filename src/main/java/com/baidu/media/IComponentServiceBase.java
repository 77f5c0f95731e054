package com.baidu.media;

/**
 * Base of a live-room service interface found through ControllerProvider.getManager; the same role as
 * {@link IComponentService}, which it extends. It has no members of its own.
 */
public interface IComponentServiceBase extends IComponentService {
}
