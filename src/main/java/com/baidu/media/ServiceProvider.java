package com.baidu.media;

/**
 * Base of live-room component service interfaces (AI model, sport model, interact result...). It extends
 * {@link Marker21} so that such a service is found through ControllerProvider.getManager; it has no members
 * of its own (same role as {@link IComponentService}).
 */
public interface ServiceProvider extends Marker21 {
}
