package com.baidu.media;

/**
 * Declares no members; only the type itself exists.
 */
public final class EmptyHolder {
}
