/*
 * Joins two marker interfaces into one type, adding no members.
 */
package com.baidu.media;

public interface CombinedCallbacks extends Marker10, CallbackMarker {
}
