package com.baidu.media;

/**
 * Has no fields or methods; it carries no state.
 */
public final class EmptyHolder {
}
