package com.baidu.media;

/**
 * A marker interface with no members; implementing it only tags a type as a callback.
 */
public interface CallbackMarker {
}
