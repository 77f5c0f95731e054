package com.baidu.media;

/**
 * Has no members, and being final it cannot be subclassed.
 */
public final class EmptyPlaceholder {
}
