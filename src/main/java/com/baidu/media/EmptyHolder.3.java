package com.baidu.media;

/**
 * Final and memberless, so it carries no state and cannot be extended.
 */
public final class EmptyHolder {
}
