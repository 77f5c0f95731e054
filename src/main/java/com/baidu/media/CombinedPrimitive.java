/*
 * Marker interface that merges combined callbacks and state change listening into one type.
 */
package com.baidu.media;

public interface CombinedPrimitive extends CombinedCallbacks, StateChangeListener {
}
