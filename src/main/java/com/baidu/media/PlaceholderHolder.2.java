package com.baidu.media;

/**
 * A final class with no members, so it holds no state.
 */
public final class PlaceholderHolder {
}
