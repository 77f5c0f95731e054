package com.baidu.media;

/**
 * Has no members; only its type or identity can carry meaning.
 */
public final class EmptyMarker {
}
