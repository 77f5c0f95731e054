package com.baidu.media;

/**
 * Declares no members. Implementing it adds only the type.
 */
public interface EmptyMarker {
}
