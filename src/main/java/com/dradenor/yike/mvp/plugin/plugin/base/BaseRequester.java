/*
 * Marker type for plugin requesters; extending Serializable allows implementations to be
 * serialized.
 */
package com.dradenor.yike.mvp.plugin.plugin.base;

import java.io.Serializable;

public interface BaseRequester extends Serializable {
}
