package com.baidu.media;

/**
 * Has no members, so it only exists as a type.
 */
public final class EmptyPlaceholder {
}
