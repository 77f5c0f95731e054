package com.baidu.media;

/**
 * Final and memberless, so it holds no state and cannot be subclassed.
 */
public final class EmptyHolder {
}
